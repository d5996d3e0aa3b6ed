/*
 * Shows today's prayer timetable for the user's city and counts down to the end of the current
 * slot. The last city, country and a cached month of daily timings come from preferences.
 * getCurrentDayTimesV2 picks today's entry and builds six start/end pairs. initNamazDataV1 turns
 * those pairs into list items, and getCurrentNamaz marks the current slot or a restricted period,
 * which sets the theme, cover, list and timer. When today is missing or the city changes, a
 * location fix is reverse-geocoded and the month is fetched from the API, whose reply re-enters
 * getCurrentDayTimesV2. Checked prayers are read from and written to Firebase under the user id
 * and a date key; isRunning gates every asynchronous callback.
 */
package com.pelvevan.sigmaprayertimes.fragments.home;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.activities.LoginActivity;
import com.pelvevan.sigmaprayertimes.activities.NamazHistoryActivity;
import com.pelvevan.sigmaprayertimes.adapters.RVNamazListAdapter;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment;
import com.pelvevan.sigmaprayertimes.models.Namaz;
import com.pelvevan.sigmaprayertimes.models.NamazRecord;
import com.pelvevan.sigmaprayertimes.models.timingresponse.MonthlyData;
import com.pelvevan.sigmaprayertimes.models.timingresponse.TimingResponseV2;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;
import com.pelvevan.sigmaprayertimes.utils.JobSchedulingUtil;
import com.pelvevan.sigmaprayertimes.utils.NamazUtil;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;
import com.pelvevan.sigmaprayertimes.utils.SystemUtil;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NamazTimingFragment extends BaseFragment implements RVNamazListAdapter.RVNamazListCallback, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private LinearLayout container;
    private String mCurrentCity;
    private String mCurrentCountry;
    private TextView mCityName;
    private TextView mRemainingNamazName;
    private TextView mTodayDate;
    private TextView mHijriDate;
    private RecyclerView mRecyclerView;
    private TextView mRemainingHours;
    private TextView mRemainingSeconds;
    /**
     * Rebuilt from scratch by each initNamazDataV1 call; its index order must match mNamazNames,
     * mNamazImages, mNamazCovers and the cases in the theme and alarm-image switches.
     */
    private ArrayList<Namaz> mNamazList = new ArrayList<>();
    /**
     * Index of the current slot in mNamazList, or -1 when no slot holds the current time; it
     * selects the theme colours and the cover image.
     */
    private int mCurrentNamazIndex = 0;
    /**
     * Set through setRestrictedTime only; true after Fajr has started while the time is inside no
     * slot, or inside the ishraq window checked in getCurrentNamaz.
     */
    private boolean isRestrictedTime = false;
    private Namaz mCurrentNamaz;
    private RVNamazListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Five per-prayer flags handed to the adapter; replaced by today's Firebase record and reset
     * to all false on the logout broadcast.
     */
    private boolean[] mTodayOfferNamaz = {false, false, false, false, false};
    /**
     * Both TypedArrays are read by slot index and recycled in onDestroy, so nothing may read them
     * after that.
     */
    private TypedArray mNamazImages;
    private TypedArray mNamazCovers;
    private String[] mNamazNames;
    private ImageView mCoverImageView;
    /**
     * Only one countdown runs at a time; every new one cancels the previous instance first.
     */
    private CountDownTimer mTimer;
    private static final int PERMISSIONS_REQUEST_LOCATION_CODE = 2132;
    /**
     * Becomes 1 after the first denied permission result; from then on no new prompt is shown and
     * no further denial toast appears.
     */
    private int permissionDenied = 0;
    /**
     * Set in onCreate and used only for writes; reads build their own reference in
     * frGetTodayNamazRecord.
     */
    private DatabaseReference mRefNamaz;

    /**
     * One entry per day of the fetched month, either from the API or parsed back from the
     * "NamazTimingData" preference.
     */
    private List<MonthlyData> namazTimeDataV1 = new ArrayList<>();

    private PreferencesUtil preferencesUtil;
    /**
     * Today's entry in namazTimeDataV1, or null when no readable date matched; onResume uses null
     * as the cue to fetch again.
     */
    private MonthlyData mCurrentNamazItem;
    private FusedLocationProviderClient mFusedLocationClient;
    private ImageView ivHistory;
    /**
     * Registered in onResume and unregistered in onPause; it clears the offered flags and redraws
     * the list when "user-logged-out" arrives.
     */
    private BroadcastReceiver mBcrLoggedOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTodayOfferNamaz = new boolean[]{false, false, false, false, false};
            setupRecyclerViewAdapter();
        }
    };
    private Toolbar mToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private TextView tvName;
    private TextView tvNamazTime;
    /**
     * Tracks whether the compact toolbar is shown, so that the hide branch runs once per
     * collapse-to-expand change.
     */
    private boolean isShow = true;
    /**
     * -1 until the first offset callback, which stores the app bar's total scroll range once.
     */
    private int scrollRange = -1;


    /**
     * Read from AppPreferance; it is sent with the API request and chooses how the Isha start is
     * adjusted.
     */
    private int type = -1;

    /**
     * Creates the "prayer_time_start" channel with the bundled azan sound on Android O and later.
     * Android keeps the importance and sound of a channel that already exists, so repeating this
     * in each onCreateView does not change them.
     */
    private void creatNamazStartNotificationChanel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The URI is made from the package name and the raw resource id, which is the form a
            // channel needs to play a bundled sound.
            Uri sound = Uri.parse("android.resource://" + requireActivity().getPackageName() + "/" + R.raw.azan);

            CharSequence name = "PrayerStartReminderChannel";
            String description = "Channel for Prayer Reminder";
            String channelId = "prayer_time_start";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(true);
            if (sound != null) {
                // Marks the azan as speech used for a notification, so the system plays it on the
                // notification volume stream.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                mChannel.setSound(sound, audioAttributes);
            }

            NotificationManager notificationManager = requireActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Creates the "prayer_time" channel, which has the same importance and vibration but no custom
     * sound.
     */
    private void creatNotificationChanel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "PrayerReminderChannel";
            String description = "Channel for Prayer Reminder";
            String channelId = "prayer_time";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(true);

            NotificationManager notificationManager = getActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_namaz_timing, container, false);
        preferencesUtil = new PreferencesUtil(requireContext());

        // The type is read before any timings are computed, because getCurrentDayTimesV2 uses it
        // to shift the Isha start.
        type = AppPreferance.getInt(getActivity());
        creatNotificationChanel();
        creatNamazStartNotificationChanel();

        mNamazNames = getActivity().getResources().getStringArray(R.array.namaz_names);
        mNamazImages = getActivity().getResources().obtainTypedArray(R.array.namaz_images);
        mNamazCovers = getActivity().getResources().obtainTypedArray(R.array.namaz_cover_images);
        // A null or empty stored value leaves the field null, which later sends the screen down
        // the location path.
        String lastKnownCity = preferencesUtil.getString("lastKnownCity");
        if (!TextUtils.isEmpty(lastKnownCity)) {
            mCurrentCity = lastKnownCity;
        }

        String lastKnownCountry = preferencesUtil.getString("lastKnownCountry");
        if (!TextUtils.isEmpty(lastKnownCountry)) {
            mCurrentCountry = lastKnownCountry;
        }


        String namazTimingData = preferencesUtil.getString("NamazTimingData");
        if (namazTimingData != null) {
            try {
                // The TypeToken keeps the generic element type so Gson builds MonthlyData objects;
                // if parsing throws, namazTimeDataV1 keeps its empty initial list.
                Type listType = new TypeToken<List<MonthlyData>>() {
                }.getType();
                namazTimeDataV1 = new Gson().fromJson(namazTimingData, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Views must exist before the adapter is set up or today's times are computed, because
        // both write into them.
        initViews(root);
        registerInfoUpdateReceiver();
        // With no city, country or cached month, only the list is drawn. With all three present,
        // today's slots are computed straight from the cache without a network call.
        if (mCurrentCity == null || mCurrentCountry == null || namazTimeDataV1.size() <= 0) {
            setupRecyclerViewAdapter();
        } else {
            getCurrentDayTimesV2();
        }

        // Posted so that it runs after the first layout. The non-touch nested scroll lets the
        // collapsing app bar react to the programmatic smooth scroll to item 4.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!mRecyclerView.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    mRecyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, 2);
                }

                mRecyclerView.smoothScrollToPosition(4);
            }
        });
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, so that checkbox writes always have a reference.
        mRefNamaz = FirebaseUtil.getNamazHistoryRef(NamazApp.getDatabase());
    }

    private void registerInfoUpdateReceiver() {
        // Registered once per view creation and removed in onDestroy; both calls go through
        // getInfoUpdateReceiver, so they use the same object.
        IntentFilter filter = new IntentFilter(Constant.UPDATE_NAMAZ_TIME);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(getInfoUpdateReceiver(), filter);
    }

    private void unRegisterInfoUpdateReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(getInfoUpdateReceiver());
    }


    private BroadcastReceiver infoUpdateReceiver;
    private boolean isBraodCastRecieved = false;

    /**
     * Creates the receiver lazily and reuses it, because unregistering needs the same instance
     * that was registered.
     */
    public BroadcastReceiver getInfoUpdateReceiver() {
        if (infoUpdateReceiver == null) {

            infoUpdateReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Without a city, country or month data there is nothing to refetch, so a
                    // location refresh runs instead.
                    if (mCurrentCity == null || mCurrentCountry == null || namazTimeDataV1.size() <= 0) {
                        getUserCurrentLocation();
                    } else {
                        // The flag tells initNamazDataV1 to redraw the list even when the new
                        // timings fall in a restricted period.
                        isBraodCastRecieved = true;
                        type = AppPreferance.getInt(getActivity());
                        Log.e("onBroadCast: ", type + "");
                        // Names are reloaded here so that the rebuilt list uses the current
                        // resource strings.
                        mNamazNames = getActivity().getResources().getStringArray(R.array.namaz_names);
                        getNamazApiData();
                    }
                }
            };
        }
        return infoUpdateReceiver;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isRunning turns false here, so location, geocoding, API and Firebase callbacks that
        // finish later return without touching views.
        setRunning(false);
        // The countdown stops with the tab; onResume rebuilds today's list, which starts it again.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Saving runs before the alarm step, so the cached month matches what the next resume will
        // read.
        saveDataToPrefs();
          /*
            Set Next Namaz Alarm
             */
        Map<String, Object> params = NamazUtil.getNotificationNamaz(getActivity(), mNamazList);
        if (params != null) {
            String namazName = (String) params.get("namazName");
            String message = (String) params.get("message");
            Date date = (Date) params.get("date");
            boolean isStartTime = (boolean) params.get("isStartTime");

            JobSchedulingUtil.scheduleTask(getActivity(), date, message, namazName, isStartTime);
        }
        // Registration and unregistration of the logout receiver are paired between onResume and
        // onPause.
        unRegisterLocalBroadCastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added again on each resume, on top of the one added in initViews.
        appBarLayout.addOnOffsetChangedListener(this);
        setRunning(true);
        // Redraws the city, both dates and the slots from cached data first, so the screen is
        // filled before any network or location result arrives.
        showInitialData();
        // A known city whose month lacks today triggers a direct fetch. In every other case (today
        // found, or city unknown) a location refresh runs, which may find a new city.
        if (mCurrentCity != null && mCurrentCountry != null && mCurrentNamazItem == null) {
            getNamazApiData();
        } else {
            getUserCurrentLocation();
        }
        registerLocalBroadCastReceiver();
        // Loaded on each resume so that checkboxes reflect the server, including changes made on
        // another screen.
        frGetTodayNamazRecord();

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_LOCATION_CODE) {
            // After a grant, the location flow restarts at once, because the original call
            // returned after asking.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getUserCurrentLocation();
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Only the first denial shows the explanation toast.
                if (permissionDenied == 0) {
                    permissionDenied++;
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.location_permission), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Entering restricted mode stops the countdown, shows placeholder texts and the restricted
     * cover, and clears every current mark before redrawing. Leaving it only shows the seconds
     * view again, because the caller redraws the rest.
     */
    private void setRestrictedTime(boolean flag) {
        this.isRestrictedTime = flag;
        if (flag) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mRemainingHours.setText(R.string.timer_sample_value);
            mRemainingSeconds.setVisibility(View.INVISIBLE);
            mRemainingSeconds.setText(R.string.second_timer_value);
            mRemainingNamazName.setText(getActivity().getResources().getString(R.string.restricted_time).toUpperCase());
            for (Namaz namaz : mNamazList) {
                namaz.setCurrent(false);
            }
            updateCoverImage(R.drawable.restricted_time_top);
            setupRecyclerViewAdapter();
        } else {
            mRemainingSeconds.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up and wires every view the fragment writes to later; the vertical LinearLayoutManager
     * is required for the list's scroll-to-position call.
     */
    private void initViews(View root) {
        ivHistory = root.findViewById(R.id.iv_history);
        ivHistory.setOnClickListener(this);
        mToolbar = root.findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        collapsingToolbarLayout = root.findViewById(R.id.collapse_toolbar);
        appBarLayout = root.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        tvName = root.findViewById(R.id.tv_namaz_name);
        tvNamazTime = root.findViewById(R.id.tv_namaz_time);

        container = root.findViewById(R.id.backview);
        mSwipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        mCoverImageView = root.findViewById(R.id.img_top_namaz_image);
        mRemainingNamazName = root.findViewById(R.id.tv_remainingNamazName);
        mCityName = root.findViewById(R.id.tv_city);
        mTodayDate = root.findViewById(R.id.tv_today_date);
        mHijriDate = root.findViewById(R.id.tv_today_hijri_date);
        mRecyclerView = root.findViewById(R.id.rv_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRemainingHours = root.findViewById(R.id.tv_remaining_hours);
        mRemainingSeconds = root.findViewById(R.id.tv_remaining_seconds);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right away; getNamazApiData shows it again if the refresh
                // leads to a fetch.
                getUserCurrentLocation();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        root.findViewById(R.id.imgBtn_namaz_history).setOnClickListener(this);
    }

    /**
     * Without cached data, six placeholder slots that start and end at this moment give the list
     * its names and icons before any timings exist.
     */
    private void showInitialData() {
        mCityName.setText(mCurrentCity);
        mTodayDate.setText(DateUtil.getDateString(new Date(), "dd-MMM-yyyy"));
        getHijriDate();
        if (namazTimeDataV1.size() > 0) {
            getCurrentDayTimesV2();
        } else {
            mCurrentNamazIndex = 0;
            Date nowDate = new Date();
            Date[] namazStartDate = {nowDate, nowDate, nowDate, nowDate, nowDate, nowDate};
            Date[] namazEndDate = {nowDate, nowDate, nowDate, nowDate, nowDate, nowDate};
            initNamazDataV1(mNamazNames, namazStartDate, namazEndDate);
        }
    }


    private void registerLocalBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBcrLoggedOut, new IntentFilter("user-logged-out"));
    }

    private void unRegisterLocalBroadCastReceiver() {
        if (mBcrLoggedOut != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBcrLoggedOut);
        }
    }

    /**
     * Reverse-geocodes one result with the platform Geocoder and shows its locality and country as
     * toasts; an IOException from the geocoder is only printed.
     */
    private void getLocationAddress(Activity activity, double lat, double longi) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, longi, 1);
            if (addresses != null && addresses.size() > 0) {
                Toast.makeText(activity, "SuccessFusedLocationCity: " + addresses.get(0).getLocality(), Toast.LENGTH_SHORT).show();
                Toast.makeText(activity, "SuccessFusedLocationCountry: " + addresses.get(0).getCountryName(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the fused provider for its last known location. Binding the listener to the activity
     * removes it when that activity stops.
     */
    private void updateGPSLocation(final Activity activity) {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last known location can be null.
                        if (location != null) {
                            getLocationAddress(activity, location.getLatitude(), location.getLongitude());
                        }
                    }
                });
    }

    /**
     * GPS off: a toast and a stop. Permission not yet asked or denied: a request, whose result
     * calls this method again. Otherwise SmartLocation takes one fix and reverse-geocodes it, and
     * the address decides between recomputing from the cache and fetching.
     */
    private void getUserCurrentLocation() {

        if (!SystemUtil.isGPSEnabled(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.turn_on_gps), Toast.LENGTH_SHORT).show();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Once permissionDenied is 1, this goes straight to SmartLocation even without a grant.
        if (permissionDenied == 0 && !isLocationPermissionGranted()) {
            requestForLocationPermission();
        } else {
            // oneFix delivers a single update, so each refresh starts a fresh request.
            SmartLocation.with(getActivity()).location().oneFix().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    if (!isRunning()) {
                        return;
                    }
                    if (location != null) {
                        try {
                            SmartLocation.with(getActivity()).geocoding().reverse(location, new OnReverseGeocodingListener() {
                                @Override
                                public void onAddressResolved(Location originalLocation, List<Address> results) {
                                    if (!isRunning()) {
                                        return;
                                    }
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // An empty address list with no network gets an explanation;
                                    // an empty list while online ends quietly at the next check.
                                    if (results != null && results.size() == 0 && !SystemUtil.isNetworkAvailable(getContext())) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.internet_connection_issue), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (results == null || results.size() <= 0) {
                                        // address not found
                                        return;
                                    }
                                    // Only the first address is used, and a null locality skips
                                    // the update entirely.
                                    String city = results.get(0).getLocality();
                                    String country = results.get(0).getCountryName();

                                    if (city != null) {
                                        // This still shows the previous city; the new name appears
                                        // after the API reply sets the text again.
                                        mCityName.setText(mCurrentCity);
                                        // The comparison ignores case, so a cached "Lahore" and a
                                        // resolved "lahore" count as the same city and no fetch
                                        // happens.
                                        if (mCurrentCountry != null && mCurrentCity != null && city.toLowerCase().equals(mCurrentCity.toLowerCase())) {
                                            getCurrentDayTimesV2();
                                        } else {
                                            mCurrentCity = city;
                                            mCurrentCountry = country;
                                            // The new place is saved before fetching, so a restart
                                            // reopens on this city even if the fetch fails.
                                            preferencesUtil.saveString("lastKnownCity", mCurrentCity);
                                            preferencesUtil.saveString("lastKnownCountry", mCurrentCountry);
                                            getNamazApiData();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Exceptions thrown while starting the geocoding request go to
                            // Crashlytics instead of ending the callback.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both the fine and the coarse location permission must be granted for this to return true.
     */
    private boolean isLocationPermissionGranted() {
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both permissions are requested together with the shared request code; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestForLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
        }
    }

    /**
     * Builds the slots from three arrays that run in parallel by index, then lets getCurrentNamaz
     * choose the current one. In a restricted period it returns early. Otherwise it updates the
     * label, and with today's entry present it also redraws the list, starts the timer and sets
     * the cover.
     */
    private void initNamazDataV1(String[] namazNames, Date[] startTimes, Date[] endTimes) {
        // Clearing the flag first means the pre-Fajr branch of getCurrentNamaz, which never calls
        // setRestrictedTime, always runs in the normal state.
        setRestrictedTime(false);
        mNamazList.clear();
        for (int i = 0; i < namazNames.length; i++) {
            Namaz namaz = new Namaz();
            namaz.setName(namazNames[i]);
            namaz.setStartTime(startTimes[i]);
            namaz.setEndTime(endTimes[i]);
            // Slot 1 already starts at sunrise plus SUN_RISE_TIME, so both offsets apply: sunrise
            // at 06:00 gives 06:00 + SUN_RISE_TIME + ISHRAQ_MINUTES.
            if (i == 1) {
                namaz.setStartTime(DateUtil.addMinutes(namaz.getStartTime(), Constant.ISHRAQ_MINUTES));
            }
            // The alarm flag is keyed by the displayed name, the same key that imageButtonClick
            // writes.
            namaz.setAlarmOn(preferencesUtil.getBoolean(namaz.getName()));
            namaz.setImageResource(mNamazImages.getResourceId(i, -1));
            mNamazList.add(namaz);
        }

        getCurrentNamaz();
        // setRestrictedTime(true) has already rebuilt the list with the restricted theme. After a
        // settings broadcast, the list is rebuilt once more and the broadcast flag is cleared.
        if (isRestrictedTime) {
            if (isBraodCastRecieved) {
                Log.e("RestrictedTime", "Update");
                isBraodCastRecieved = false;
                setupRecyclerViewAdapter();
            }
            return;
        }

        // Placeholder slots only get a label; the list, timer and cover keep their previous state.
        if (mCurrentNamazItem == null) {
            showRemainingTimeLabel(new Date());
        } else {
            showRemainingTimeLabel(DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(mCurrentNamazItem.getDate().getReadable(), mCurrentNamazItem.getTimings().getFajr()), "dd MMM yyyy HH:mm"), 0));
            setupRecyclerViewAdapter();
            // mCurrentNamaz is non-null here, because both a restricted result and a null item
            // returned earlier.
            setupTimerForNextNamaz();
            updateCoverImage(mNamazCovers.getResourceId(mCurrentNamazIndex, -1));
        }
    }

    /**
     * Before Fajr, the last slot stays current and its end moves back a day. Otherwise slots are
     * scanned in order, and the first one whose inclusive start-to-end range holds the current
     * time wins. No winner means restricted.
     */
    private void getCurrentNamaz() {
        // Get current Date & Time.
        Date nowDate = new Date();
        mCurrentNamazIndex = -1;
        mCurrentNamaz = null;
        // Reset current namaz flag
        for (Namaz namaz : mNamazList) {
            namaz.setCurrent(false);
        }

        // Now find the current namaz.
        Date fajarStartTime = DateUtil.addMinutes(mNamazList.get(0).getStartTime(), 0);
        // Find current namaz, excluding restricted times
        if (nowDate.compareTo(fajarStartTime) >= 0) {
            Date ishraqEndDate = null;
            Date ishraqStartDate = null;
            for (int i = 0; i < mNamazList.size(); i++) {
                Namaz namaz = mNamazList.get(i);
                // The ishraq slot is found by comparing its name with the ishraq string. Slot 0 is
                // checked before that, so Fajr can still win; from the ishraq slot on, a time
                // within 30 minutes of its start matches nothing.
                if (namaz.getName().equals(getActivity().getResources().getString(R.string.ishraq))) {
                    ishraqEndDate = DateUtil.addMinutes(namaz.getStartTime(), 30);
                    ishraqStartDate = namaz.getStartTime();
                }
                if (ishraqEndDate != null && ishraqStartDate != null && nowDate.compareTo(ishraqStartDate) >= 0 && nowDate.compareTo(ishraqEndDate) <= 0) {
                    Log.e("restricted for", "ishraq");
                    // set restricted time
                    mCurrentNamazIndex = -1;
                    mCurrentNamaz = null;
                } else if (nowDate.compareTo(namaz.getStartTime()) >= 0 && nowDate.compareTo(namaz.getEndTime()) <= 0) {
                    namaz.setCurrent(true);
                    mCurrentNamaz = namaz;
                    mCurrentNamazIndex = i;
                    break;
                }
            }

            if (mCurrentNamazIndex == -1 || mCurrentNamaz == null) {
                // set restricted time
                setRestrictedTime(true);
            } else {
                setRestrictedTime(false);
            }
        } else {
            // before fajr the last namaz of the list is still current
            mCurrentNamaz = mNamazList.get(mNamazList.size() - 1);
            mCurrentNamazIndex = mNamazList.size() - 1;
            mCurrentNamaz.setCurrent(true);
            Date timerDate = mCurrentNamaz.getEndTime();
            mCurrentNamaz.setEndTime(DateUtil.addHours(timerDate, -24));
        }
    }

    /**
     * Creates a new adapter each time with the current theme, alarm icons and offered flags. It
     * also saves the list as JSON under "current_namaz" first, so later readers of that preference
     * see the list as drawn.
     */
    private void setupRecyclerViewAdapter() {
        int[] namazTheme = getCurrentNamazTheme();
        container.setBackgroundResource(namazTheme[0]);

        // Save current namaz list to preference
        Gson gson = new Gson();
        preferencesUtil.saveString("current_namaz", gson.toJson(mNamazList));

        int[] namazAllAlarmImages = getCurrentNamazAlarmImages();
        mAdapter = new RVNamazListAdapter(mNamazList, getActivity(), namazTheme,
                namazAllAlarmImages, mTodayOfferNamaz, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns a pair of colour resources, light then dark. Restricted time overrides the index;
     * slots 0 and 1 and the -1 default all use the Fajr colours. onOffsetChanged uses the first
     * entry for the toolbar.
     */
    private int[] getCurrentNamazTheme() {
        int[] theme;
        if (isRestrictedTime) {
            theme = new int[]{R.color.restricted_time_light, R.color.restricted_time_dark};
            return theme;
        }
        switch (mCurrentNamazIndex) {
            case 0:
                theme = new int[]{R.color.fajar_time_light, R.color.fajar_time_dark};
                break;
            case 1:
                theme = new int[]{R.color.fajar_time_light, R.color.fajar_time_dark};
                break;
            case 2:
                theme = new int[]{R.color.dohar_time_light, R.color.dohar_time_dark};
                break;
            case 3:
                theme = new int[]{R.color.asr_time_light, R.color.asr_time_dark};
                break;
            case 4:
                theme = new int[]{R.color.magrib_time_light, R.color.magrib_time_dark};
                break;
            case 5:
                theme = new int[]{R.color.isha_time_light, R.color.isha_time_dark};
                break;
            default:
                theme = new int[]{R.color.fajar_time_light, R.color.fajar_time_dark};
                break;
        }
        return theme;
    }

    /**
     * Returns alarm drawables in the same light/dark order. Slots 2 and 3 both use the Asr images,
     * while restricted time and -1 use their own pair and the Fajr pair.
     */
    private int[] getCurrentNamazAlarmImages() {
        int[] images;
        if (isRestrictedTime) {
            images = new int[]{R.drawable.restricted_alarm_light, R.drawable.restricted_alarm_dark};
            return images;
        }
        switch (mCurrentNamazIndex) {
            case 0:
                images = new int[]{R.drawable.fajar_alarm_light, R.drawable.fajar_alarm_dark};
                break;
            case 1:
                images = new int[]{R.drawable.fajar_alarm_light, R.drawable.fajar_alarm_dark};
                break;
            case 2:
                images = new int[]{R.drawable.asr_alarm_light, R.drawable.asr_alarm_dark};
                break;
            case 3:
                images = new int[]{R.drawable.asr_alarm_light, R.drawable.asr_alarm_dark};
                break;
            case 4:
                images = new int[]{R.drawable.magrib_alarm_light, R.drawable.magrib_alarm_dark};
                break;
            case 5:
                images = new int[]{R.drawable.isha_alarm_light, R.drawable.isha_alarm_dark};
                break;
            default:
                images = new int[]{R.drawable.fajar_alarm_light, R.drawable.fajar_alarm_dark};
                break;
        }
        return images;

    }

    private void updateCoverImage(int coverImageResourse) {
        mCoverImageView.setImageResource(coverImageResourse);
    }

    /**
     * Puts the current slot's name, first letter capitalised, into the time_remainaing format
     * ("asr" becomes "Asr"); with no current slot the label is cleared.
     */
    private void showRemainingTimeLabel(Date nextDate) {
        if (mCurrentNamaz != null && mCurrentNamazIndex != -1) {
            String namazName = mCurrentNamaz.getName();
            namazName = namazName.substring(0, 1).toUpperCase() + namazName.substring(1, namazName.length());
            mRemainingNamazName.setText(String.format(getActivity().getResources().getString(R.string.time_remainaing), namazName));
        } else {
            mRemainingNamazName.setText("");
        }
    }


    /**
     * Counts down to the current slot's end. The CountDownTimer is given the end's epoch value as
     * its duration, so it keeps ticking; each tick measures against the wall clock and, once that
     * reaches zero, recomputes the day so the next slot takes over.
     */
    private void setupTimerForNextNamaz() {
        final Date timerDate = DateUtil.addMinutes(mCurrentNamaz.getEndTime(), 0);

        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(timerDate.getTime(), 1000) {
            @Override
            public void onTick(long millis) {
                long millisLeft = timerDate.getTime() - (new Date()).getTime();
                if (millisLeft <= 0) {
                    // The rebuild reached through onFinish cancels this timer, either in
                    // setRestrictedTime or when the next timer starts.
                    onFinish();
                    return;
                }
                long hours = TimeUnit.MILLISECONDS.toHours(millisLeft);
                // Minutes and seconds are remainders after whole hours and minutes. For example,
                // 11,107,000 ms gives 3 h, 5 min and 7 s, shown as "03:05" and "07"; hours are not
                // capped at 24.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft));
                if (hours < 10) {
                    mRemainingHours.setText(String.format("0%d", hours));
                } else {
                    mRemainingHours.setText(String.format("%d", hours));
                }
                if (minutes < 10) {
                    mRemainingHours.append(":0" + minutes);
                } else {
                    mRemainingHours.append(":" + minutes);
                }
                if (seconds < 10) {
                    mRemainingSeconds.setText(String.format("0%d", seconds));
                } else {
                    mRemainingSeconds.setText(String.format("%d", seconds));
                }
            }

            @Override
            public void onFinish() {
                // When the tab is paused or detached, nothing is rebuilt; onResume recomputes the
                // day anyway.
                if (!isRunning() || getActivity() == null) {
                    return;
                }
                getCurrentDayTimesV2();
            }
        }.start();
    }

    private void getCurrentDayTimesV2() {
        String dateString = DateUtil.getDateString(new Date(), "dd MMM yyyy");

        // Today's entry is matched on the readable date text, so the API's readable format has to
        // stay "dd MMM yyyy". If no entry matches, mCurrentNamazItem is left null.
        mCurrentNamazItem = null;
        // The first match wins, so a duplicate date later in the list is never used.
        for (int i = 0; i < namazTimeDataV1.size(); i++) {
            MonthlyData namazItem = namazTimeDataV1.get(i);
            if (namazItem.getDate().getReadable().equals(dateString)) {
                mCurrentNamazItem = namazItem;
                break;
            }
        }

        if (mCurrentNamazItem == null) {
            // No entry for today leads to a fetch, whose reply calls this method again.
            getNamazApiData();
        } else {
            String currentDate = mCurrentNamazItem.getDate().getReadable();
            // Each slot gets a start and an end. Slot 4 runs from Maghrib until this value and
            // slot 5 starts here, so ishaStart is both an end and a start. Only type 1 uses the
            // Isha time unchanged; any other type moves it 30 minutes earlier. For example, Isha
            // 20:00 with type 0 gives 19:30.
            Date fajarStart = null, ishraqStart = null, doharStart = null, asrStart = null, maghribStart = null, fajarEnd = null, ishraqEnd = null, doharEnd = null, asrEnd = null, ishaStart = null, ishaEnd = null;
            if (type == Constant.HANAFI) {
                ishaStart = DateUtil.addMinutes(DateUtil.getDateFromString(
                        DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getIsha()), "dd MMM yyyy HH:mm"), 0);
            } else {
                ishaStart = DateUtil.addMinutes(DateUtil.getDateFromString(
                        DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getIsha()), "dd MMM yyyy HH:mm"), Constant.SHAFI_ISHA_TIME_ADDJUST);

            }

            // Slot ranges: Fajr runs to sunrise plus FAJAR_NAMAZ_MINUTES_LIMIT; ishraq to Dhuhr
            // plus ISHRAQ_NAMAZ_MINUTES_LIMIT; Dhuhr to Asr; Asr to Maghrib plus
            // PREVIOUS_NAMAZ_MINUTES_LIMIT; Maghrib to the adjusted Isha; Isha to Fajr the next
            // day.
            fajarStart = DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getFajr()), "dd MMM yyyy HH:mm"), 0);
            ishraqStart = DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getSunrise()), "dd MMM yyyy HH:mm"), Constant.SUN_RISE_TIME);
            doharStart = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getDhuhr()), "dd MMM yyyy HH:mm");
            asrStart = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getAsr()), "dd MMM yyyy HH:mm");
            maghribStart = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getMaghrib()), "dd MMM yyyy HH:mm");


            fajarEnd = DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getSunrise()), "dd MMM yyyy HH:mm"), Constant.FAJAR_NAMAZ_MINUTES_LIMIT);

            ishraqEnd = DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getDhuhr()), "dd MMM yyyy HH:mm"), Constant.ISHRAQ_NAMAZ_MINUTES_LIMIT);

            doharEnd = DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getAsr()), "dd MMM yyyy HH:mm"), 0);

            asrEnd = DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getMaghrib()), "dd MMM yyyy HH:mm"), Constant.PREVIOUS_NAMAZ_MINUTES_LIMIT);


            // Isha ends at today's Fajr clock time plus one day rather than at the next day's
            // entry; Fajr at 04:50 gives an Isha end of 04:50 the next day.
            ishaEnd = DateUtil.addDays(DateUtil.addMinutes(DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getTimings().getFajr()), "dd MMM yyyy HH:mm"), 0), 1);

            // The arrays must keep this order, because initNamazDataV1 pairs index i with
            // mNamazNames[i], image i and cover i.
            Date[] startDate = {fajarStart, ishraqStart, doharStart, asrStart, maghribStart, ishaStart};
            Date[] endDate = {fajarEnd, ishraqEnd, doharEnd, asrEnd, ishaStart, ishaEnd};
            initNamazDataV1(mNamazNames, startDate, endDate);
        }

    }


    /**
     * Updates preferences with new response data
     */
    private void saveDataToPrefs() {
        // The month is written only when it has entries; onCreateView reads the same key back, so
        // an empty reply never overwrites the cache.
        if (namazTimeDataV1 != null && namazTimeDataV1.size() > 0) {
            Gson gson = new Gson();
            preferencesUtil.saveString("NamazTimingData", gson.toJson(namazTimeDataV1));
        }
        // The readable date is saved only when today's entry has a non-empty date.
        if (mCurrentNamazItem != null) {
            if (mCurrentNamazItem.getDate() != null && !TextUtils.isEmpty(mCurrentNamazItem.getDate().getReadable())) {
                preferencesUtil.saveString("apiDate", mCurrentNamazItem.getDate().getReadable());
            }
        }
    }


    /**
     * UmmalquraCalendar uses zero-based months like Calendar, so the month value indexes
     * hijri_month directly: day 5 with month 8 prints "5-", the ninth entry, then the year.
     */
    private void getHijriDate() {
        String[] months = getActivity().getResources().getStringArray(R.array.hijri_month);
        UmmalquraCalendar calendar = new UmmalquraCalendar();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHijriDate.setText(String.format("%s-%s-%s", mDay, months[mMonth], mYear));
    }

    /**
     * The positive button opens LoginActivity; the negative button only closes the dialog.
     */
    private void showLoginRequiredAlert() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.login).setMessage(R.string.login_required_message)
                .setPositiveButton(R.string.login,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                )
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }
                )
                .create().show();
    }

    /**
     * Loads today's namaz record of the logged-in user.
     */
    private void frGetTodayNamazRecord() {
        String userID = FirebaseUtil.getLoggedUserId();
        // Without a logged-in user nothing is read, and the offered flags keep their previous
        // values.
        if (userID != null) {
            DatabaseReference refNamaz = FirebaseUtil.getNamazHistoryRef(NamazApp.getDatabase());
            String todayStr = FirebaseUtil.getDateKey(new Date());
            // A single read, not a live listener. The reply replaces the offered flags and redraws
            // only while the fragment is running, and a cancelled read is ignored.
            refNamaz.child(userID).child(todayStr).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    NamazRecord todayRecord = NamazUtil.parseSnapshot(getActivity(), snapshot);
                    if (isRunning()) {
                        mTodayOfferNamaz = todayRecord.getValueArray();
                        setupRecyclerViewAdapter();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Writes one prayer's checked state into today's node for the user. updateChildren touches
     * only the keys in the map, so the other prayers' entries remain.
     */
    private void frSaveTodayNamazRecord(String namazName, boolean isChecked) {
        String userID = FirebaseUtil.getLoggedUserId();
        String todayStr = FirebaseUtil.getDateKey(new Date());
        if (userID == null || todayStr == null) {
            return;
        }

        if (namazName == null) {
            return;
        }

        // The Isha display name is swapped for the isha_without_comma string before lowercasing,
        // because the lowercased name becomes the key in the record map.
        if (namazName.equals(getString(R.string.isha))) {
            namazName = getString(R.string.isha_without_comma);
        }
        String namazId = namazName.toLowerCase();
        Map<String, Object> childUpdates = FirebaseUtil.getNamazRecord(namazId, isChecked);
        mRefNamaz.child(userID).child(todayStr).updateChildren(childUpdates);
    }

    /**
     * Requests the whole month for the current city, country and type, then recomputes today's
     * slots from the reply.
     */
    private void getNamazApiData() {
        mSwipeRefreshLayout.setRefreshing(true);
        Calendar mCalendar = Calendar.getInstance();
        int currentYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added before sending: January goes out as "1".
        int currentMonth = mCalendar.get(Calendar.MONTH);
        Log.e("typeInApi", type + "");
        Constant.URL.getAPIServiceV1()
                .getNamazTimingsV2(mCurrentCity, mCurrentCountry, (currentMonth + 1) + "", currentYear + "", type)
                .enqueue(new Callback<TimingResponseV2>() {
                    @Override
                    public void onResponse(Call<TimingResponseV2> call, Response<TimingResponseV2> response) {
                        if (!isRunning()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // An error body or an empty body ends here, and the cached month stays
                        // untouched.
                        if (response.errorBody() != null || response.body() == null) {
                            return;
                        }
                        // The list is stored before it is checked, so a reply with an empty data
                        // list also empties the month in memory.
                        namazTimeDataV1 = response.body().getData();
                        if (namazTimeDataV1 == null || namazTimeDataV1.size() <= 0) {
                            return;
                        }

                        mCityName.setText(mCurrentCity);
                        getCurrentDayTimesV2();
                    }

                    @Override
                    public void onFailure(Call<TimingResponseV2> call, Throwable t) {
                        if (!isRunning()) {
                            return;
                        }
                        // A failure only stops the spinner; the screen keeps showing the last
                        // computed slots.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Toggles the alarm under the name key that initNamazDataV1 reads, and redraws the current
     * adapter instead of building a new one.
     */
    @Override
    public void imageButtonClick(Namaz namaz, int position) {
        namaz.setAlarmOn(!namaz.isAlarmOn());
        preferencesUtil.saveBoolean(namaz.getName(), namaz.isAlarmOn());
        if (namaz.isAlarmOn()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alarm_on), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alarm_off), Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void imamTypeClick(Namaz namaz, int position) {

    }

    public void showBannerAd(View view) {
    }

    /**
     * The checkbox has already changed when this runs, so calling setChecked with the negated
     * state undoes the user's tap. Without a login, every tap is undone. A slot that has not
     * started yet cannot be checked, but it can still be unchecked.
     */
    @Override
    public void checkBoxChecked(Namaz namaz, int position, CheckBox checkBox) {
        if (NamazApp.getAuth().getCurrentUser() == null) {
            checkBox.setChecked(!checkBox.isChecked());
            showLoginRequiredAlert();
            return;
        }
        if (namaz.getStartTime().compareTo(new Date()) > 0 && checkBox.isChecked()) {
            checkBox.setChecked(!checkBox.isChecked());
            Toast.makeText(getActivity(), String.format("%s %s", namaz.getName(), getActivity().getResources().getString(R.string.not_start_yet)), Toast.LENGTH_SHORT).show();
            return;
        }
        frSaveTodayNamazRecord(namaz.getName(), checkBox.isChecked());
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is possible only while the app bar is fully expanded, that is, at offset
        // 0.
        mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }

        // Within 150 px of full collapse, the compact toolbar appears. Example: a range of 600 and
        // an offset of -460 leave 140, so it shows. The name and time are copied from the header
        // at that moment.
        if (scrollRange + verticalOffset <= 150) {
            int[] namazTheme = getCurrentNamazTheme();
            if (namazTheme[0] != 0) {
                mToolbar.setBackgroundResource(namazTheme[0]);
            } else {
                mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_dark));
            }

            tvName.setText(mRemainingNamazName.getText().toString().trim());
            tvNamazTime.setText(String.format("%s %s", mRemainingHours.getText().toString(),
                    mRemainingSeconds.getText().toString()));
            tvNamazTime.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            isShow = true;
        } else if (isShow) {
            tvNamazTime.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            collapsingToolbarLayout.setTitle(" ");

            isShow = false;
        }
    }

    /**
     * History needs a signed-in user; otherwise the login dialog is offered.
     */
    private void showNamazHistory() {
        if (NamazApp.getAuth().getCurrentUser() != null) {
            startActivity(new Intent(getActivity(), NamazHistoryActivity.class));
        } else {
            showLoginRequiredAlert();
        }
    }

    @Override
    public void onClick(View view) {
        // Both the header button and the toolbar icon lead to the same history screen.
        if (view.getId() == R.id.imgBtn_namaz_history) {
            showNamazHistory();
        } else if (view.getId() == R.id.iv_history) {
            showNamazHistory();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The update receiver lives as long as the fragment, unlike the logout receiver, which
        // follows resume and pause.
        unRegisterInfoUpdateReceiver();
        // After recycling, the image arrays are no longer valid, so no list rebuild may happen
        // past this point.
        mNamazImages.recycle();
        mNamazCovers.recycle();
    }
}
