/*
 * Shows mosques around the device on a map. A single location fix is taken the first time the page
 * becomes visible and again whenever refresh is tapped. The fix stores the coordinates, clears the
 * map and starts four nearby searches at growing radii. Meanwhile a reverse geocode fills in the
 * city name and then asks for the map, whose ready callback centers the camera. Each search
 * response turns its results into distance-labelled markers, drawn only while the running flag,
 * set from the lifecycle callbacks forwarded to the MapView, is true.
 */
package com.pelvevan.sigmaprayertimes.fragments.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment;
import com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse.NearByMosqueResponse;
import com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse.Result;
import com.pelvevan.sigmaprayertimes.utils.SystemUtil;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MosqueFragment extends BaseFragment implements OnMapReadyCallback {

    private TextView mCityName;
    private ImageButton mRefreshBtn;

    private MapView mMapView;
    private GoogleMap mMap;
    private long radius = 1000;

    /**
     * Null until the first fix; it decides whether becoming visible fetches a location and is the
     * origin for marker distances.
     */
    private Location mCurrentLocation;
    /**
     * 0.0 on either axis is read by onMapReady as no location yet.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mosque, container, false);
        initViews(view);
        setupMapView(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search responses that arrive while the fragment is paused are dropped instead of drawn.
        setRunning(true);
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        setRunning(false);
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view belongs to this view hierarchy, so it is torn down with the view.
        mMapView.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mCurrentLocation == null) {
                getCurrentLocation();
            }
        }
    }

    private void initViews(View view) {
        mMapView = view.findViewById(R.id.mapview);
        mCityName = view.findViewById(R.id.tv_city);
        mRefreshBtn = view.findViewById(R.id.btn_refresh);
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(getActivity(), "Refreshing", Toast.LENGTH_SHORT).show();
                getCurrentLocation();
            }
        });
    }

    private void getCurrentLocation() {
        if (getActivity() != null && !SystemUtil.isGPSEnabled(getActivity())) {
            // With GPS off, no fix is requested at all.
            Toast.makeText(getActivity(), "Turn On your GPS", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // oneFix delivers a single update and then stops listening.
            SmartLocation.with(getActivity()).location().oneFix().start(new OnLocationUpdatedListener() {

                @Override
                public void onLocationUpdated(Location location) {
                    if (location != null) {
                        if (getActivity() != null) {
                            SmartLocation.with(getActivity()).geocoding().reverse(location, new OnReverseGeocodingListener() {
                                @Override
                                public void onAddressResolved(Location original, List<Address> list) {
                                    // Only the first address is used; when none comes back, the
                                    // city label stays as it was and the map is not requested from
                                    // here.
                                    if (list.size() > 0) {
                                        String cityName = list.get(0).getLocality();
                                        mCityName.setText(cityName);
                                        // This is the only path that reaches onMapReady, so the
                                        // camera is centered only after a successful geocode.
                                        mMapView.getMapAsync(MosqueFragment.this);
                                    }
                                }
                            });
                        }

                        // Set right away, before the geocode result, so onMapReady finds them
                        // filled in.
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        mCurrentLocation = location;
                        // Removes markers left from an earlier fix before this fix's searches add
                        // theirs; the map runs its callbacks in the order they are asked.
                        mMapView.getMapAsync(map -> map.clear());
                        // Radii are in meters; each response adds its own markers independently,
                        // in whatever order they arrive.
                        callGetNearByMosqueAPI(latitude, longitude, 1000);
                        callGetNearByMosqueAPI(latitude, longitude, 2000);
                        callGetNearByMosqueAPI(latitude, longitude, 5000);
                        callGetNearByMosqueAPI(latitude, longitude, 10000);
                    }
                }
            });

        } catch (Exception e) {
            // The error is logged to Crashlytics and the user only sees a toast.
            FirebaseCrashlytics.getInstance().recordException(e);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Unable to get mosques", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void setupMapView(Bundle savedInstanceState) {
        // MapView does not follow the fragment lifecycle by itself. onCreate is forwarded here by
        // hand, and onResume, onPause and onDestroy from the fragment's own callbacks.
        mMapView.onCreate(savedInstanceState);

        try {
            // A failure here is only printed; map setup goes on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Google Place API nearby search
    private void callGetNearByMosqueAPI(Double latitude, Double longitude, int radius) {
        // The location is sent as one "lat,lng" string, e.g. 24.86,67.01, with the radius in
        // meters and the place type mosque.
        Constant.URL.getAPIService(getActivity()).getNearByMosques(
                "YOUR_API_KEY",
                latitude + "," + longitude, radius, "mosque")
                .enqueue(new Callback<NearByMosqueResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<NearByMosqueResponse> call, @NonNull Response<NearByMosqueResponse> response) {
                        // An error body with no parsed body counts as failure; any other response
                        // is treated as holding results.
                        if (response.errorBody() != null && response.body() == null) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to get near mosques", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isRunning()) {
                                // Responses arriving while paused are discarded, not queued.
                                showMosqueMarkers(response.body().getResults());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NearByMosqueResponse> call, @NonNull Throwable t) {
                        // The failure toast is shown only while resumed and attached.
                        if (isRunning() && getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to get near mosques", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showMosqueMarkers(List<Result> mosqueList) {
        if (mCurrentLocation == null && mMap == null) {
            return;
        }

        for (Result result : mosqueList) {
            com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse.Location location = result.getGeometry().getLocation();
            String mosquesName = result.getName();

            Location targetLocation = new Location("Point B");//provider name is unecessary
            targetLocation.setLatitude(location.getLat());
            targetLocation.setLongitude(location.getLng());
            // Straight-line distance in meters, truncated to a whole number.
            int distance = (int) mCurrentLocation.distanceTo(targetLocation);

            LatLng latLng = new LatLng(location.getLat(), location.getLng());
            // Worked example: 2750 m gives integer division 2, so the title reads "Name, 2km"; 640
            // m stays "Name, 640m".
            mosquesName = distance >= 1000 ? mosquesName + ", " + distance / 1000 + "km" : mosquesName + ", " + distance + "m";
            try {
                MarkerOptions mosqueMarker = new MarkerOptions().position(latLng).title(mosquesName);
                if (getActivity() != null) {
                    // The pin drawable is looked up by name at run time in the app's own package.
                    mosqueMarker.icon(BitmapDescriptorFactory.fromResource(getResources()
                            .getIdentifier("ic_map_pin", "drawable", getActivity().getPackageName())));
                    // A response that comes before the map is ready adds its markers once it is.
                    mMapView.getMapAsync(map -> map.addMarker(mosqueMarker));
                }
            } catch (Exception e) {
                // A result that fails to become a marker is logged, and the loop moves on to the
                // next one.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so later calls can reach the map directly; marker drawing goes through getMapAsync
        // instead.
        mMap = googleMap;
        if (latitude != 0.0d && longitude != 0.0d) {
            // For showing a move to my location button
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);
            LatLng currentLocation = new LatLng(latitude, longitude);
            // Zoom level 13 centered on the fix.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(currentLocation, 13);
            mMap.animateCamera(center);

        } else {
            // Reached when either stored coordinate is still 0.0.
            Toast.makeText(getActivity(), "Unable to get location", Toast.LENGTH_SHORT).show();
        }

    }
}
