/*
 * Shows today's prayer rows with a countdown to the end of the current one, kept in step with the
 * location, the chosen school (type) and the signed-in user's record of offered prayers. Month
 * rows come from cached JSON chosen by type, or from the timings API: getNamazApiData asks for
 * Constant.HANAFI and then, through getShafiNamazApiData, for Constant.SHAFI. getCurrentDayTimesV2
 * picks today's row, turns it into six start and six end times and hands them to initNamazDataV1.
 * That method rebuilds mNamazList in place, and getCurrentNamaz marks the current row or switches
 * to restricted time; the adapter, cover, theme and CountDownTimer all read the resulting
 * mCurrentNamazIndex and isRestrictedTime. onPause stops the countdown, caches the month and
 * schedules the next reminder, and onResume redraws and refreshes.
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
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.firebase.auth.FirebaseUser;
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
import com.pelvevan.sigmaprayertimes.dialog.ImamtypeDialog;
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment;
import com.pelvevan.sigmaprayertimes.handler.NamazTimeHandler;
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

/**
 * The adapter calls back into imageButtonClick, checkBoxChecked and imamTypeClick for each row,
 * and onClick serves the history button that initViews wires up.
 */
public class NamazTimingFragmentV1 extends BaseFragment implements RVNamazListAdapter.RVNamazListCallback, View.OnClickListener {

    // Main Views
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mCoverImageView;
    private TextView mRemainingNamazName;
    private TextView mCityName;
    private TextView mTodayDate;
    private TextView mHijriDate;
    private RecyclerView mRecyclerView;

    // Timer View
    private TextView mRemainingHours;
    private TextView mRemainingSeconds;

    /**
     * Row icons, read by list position in initNamazDataV1. The array is obtained in onCreateView
     * and recycled in onDestroy, so it must not be read after onDestroy.
     */
    private TypedArray mNamazImages;
    /**
     * Cover images indexed by mCurrentNamazIndex, so their order must match the order of the names
     * and timings arrays.
     */
    private TypedArray mNamazCovers;

    private RVNamazListAdapter mAdapter;
    /**
     * One list object for the fragment's lifetime: initNamazDataV1 clears and refills it, and the
     * adapter, setRestrictedTime and NamazUtil.getNotificationNamaz all read this same instance.
     */
    private List<Namaz> mNamazList = new ArrayList<>();

    // Timer
    private CountDownTimer mTimer;

    // Values
    private Namaz mCurrentNamaz;
    /**
     * After getCurrentNamaz, -1 means no row is current (restricted time). Otherwise it is the row
     * position, which picks the theme colours, alarm icons and cover.
     */
    private int mCurrentNamazIndex = 0;
    /**
     * Today's row from namazTimeDataV1, or null when the month has no row for today. onResume
     * treats null with a known city as the signal to fetch the month again.
     */
    private MonthlyData mCurrentNamazItem;
    /**
     * Set only through setRestrictedTime. When true, the theme, alarm icons and cover switch to
     * the restricted set and no countdown runs.
     */
    private boolean isRestrictedTime = false;
    /**
     * Offered flags for five prayers, handed to each new adapter. The Firebase read replaces the
     * whole array, and a logout resets it to all false.
     */
    private boolean[] mTodayOfferNamaz = new boolean[]{false, false, false, false, false};
    private LinearLayout container;

    // Location
    private String mCurrentCity;
    private String mCurrentCountry;
    /**
     * Counts denied location requests. It only ever goes from 0 to 1, which stops further
     * permission prompts and repeats of the denial toast.
     */
    private int permissionDenied = 0;
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION_CODE = 2132;

    // Preferences
    private PreferencesUtil preferencesUtil;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts to "user-logged-out"
     * while the fragment is in front. It then clears every offered flag and redraws the list.
     */
    private BroadcastReceiver mBcrLoggedOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTodayOfferNamaz = new boolean[]{false, false, false, false, false};
            setupRecyclerViewAdapter();
        }
    };

    /**
     * Set once in onCreate and used for writes in frSaveTodayNamazRecord.
     */
    private DatabaseReference mRefNamaz;

    //Timing
    private List<MonthlyData> namazTimeDataV1 = new ArrayList<>();
    /**
     * Row labels. Their count drives the loop in initNamazDataV1, so it may not exceed the six
     * entries of each timings array.
     */
    private String[] mNamazNames;

    //Imam type -1 null shafi=0 hanfi=1
    private int type = -1;
    /**
     * Set when the school changes. initNamazDataV1 reads it in restricted time to rebuild the
     * adapter once and then clears it.
     */
    private boolean isBraodCastRecieved = false;


    /**
     * Notification channel
     */
    private void creatNamazStartNotificationChanel() {
        // Notification channels exist only from API 26. Android ignores a later change of sound
        // for an id that already exists, so the azan sound set here only applies the first time
        // "prayer_time_start" is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri ringtoneUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.azan);
            CharSequence name = "PrayerStartReminderChannel";
            String description = "Channel for Prayer Reminder";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("prayer_time_start", name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(true);
            if (ringtoneUri != null)
                mChannel.setSound(ringtoneUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            NotificationManager notificationManager = getActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Same settings as the start channel but under id "prayer_time" and without a custom sound, so
     * it uses the default notification sound.
     */
    private void creatNotificationChanel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "PrayerReminderChannel";
            String description = "Channel for Prayer Reminder";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("prayer_time", name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(true);

            NotificationManager notificationManager = getActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_namaz_timing_v1, container, false);

        // preferencesUtil and type must be set before getCachedData, because type chooses which
        // preference key holds the month JSON.
        preferencesUtil = new PreferencesUtil(getActivity());
        type = AppPreferance.getInt(getActivity());

        creatNotificationChanel();
        creatNamazStartNotificationChanel();

        // The names and both typed arrays must be loaded before any call to initNamazDataV1, which
        // reads all three.
        mNamazNames = getActivity().getResources().getStringArray(R.array.namaz_names);
        mNamazImages = getActivity().getResources().obtainTypedArray(R.array.namaz_images);
        mNamazCovers = getActivity().getResources().obtainTypedArray(R.array.namaz_cover_images);

        // Get Cached City
        String currentCityString = preferencesUtil.getString("lastKnownCity");
        if (!TextUtils.isEmpty(currentCityString)) {
            mCurrentCity = currentCityString;
        }

        // Get Cached Country
        String currentCountryString = preferencesUtil.getString("lastKnownCountry");
        if (!TextUtils.isEmpty(currentCountryString)) {
            mCurrentCountry = currentCountryString;
        }

        // Get Cached Namaz Data
        getCachedData();

        // Init Views
        initViews(view);

        // Both receivers are registered here and removed only in onDestroy, so they stay active
        // while the fragment is paused.
        registerInfoUpdateReceiver();
        registerDateUpdate();

        // If City, Country and cached timings are available, show today's timings otherwise show the empty list
        if (mCurrentCity != null && mCurrentCountry != null && namazTimeDataV1.size() > 0) {
            getCurrentDayTimesV2();
        } else {
            setupRecyclerViewAdapter();
        }
        return view;
    }

    /**
     * Loads the month cached for the current type into namazTimeDataV1 and returns the raw JSON,
     * or null when type matches neither school or parsing throws. When it returns null,
     * namazTimeDataV1 keeps whatever list it held before, which callers then test with size().
     */
    private String getCachedData() {
        try {
            //Getting data on basis of type
            String namaztiming = null;
            if (type == Constant.HANAFI) {
                namaztiming = preferencesUtil.getString("NamazTimingData");

            }
            if (type == Constant.SHAFI) {
                namaztiming = preferencesUtil.getString("NamazShafiTimingData");

            }
            if (namaztiming != null) {
                // The anonymous TypeToken subclass keeps the generic type List<MonthlyData>, so
                // Gson builds MonthlyData items rather than untyped maps.
                Type listType = new TypeToken<List<MonthlyData>>() {
                }.getType();
                namazTimeDataV1 = new Gson().fromJson(namaztiming, listType);

            }
            return namaztiming;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set DB Reference
        mRefNamaz = FirebaseUtil.getNamazHistoryRef(NamazApp.getDatabase());
    }

    /**
     * getInfoUpdateReceiver creates the receiver lazily and then returns the same object, so the
     * later unregister matches this registration.
     */
    private void registerInfoUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter(Constant.UPDATE_NAMAZ_TIME);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(getInfoUpdateReceiver(), intentFilter);
    }

    private void unRegisterInfoUpdateReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(getInfoUpdateReceiver());
    }

    /**
     * Same pairing as the info receiver: updateHijriDate hands out one cached instance for both
     * register and unregister.
     */
    private void registerDateUpdate() {
        IntentFilter intentFilter = new IntentFilter(Constant.UPDATE_HIJRI_DATE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateHijriDate(), intentFilter);
    }

    private void unRegisterDateUpdate() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateHijriDate());
    }

    private BroadcastReceiver dateUpdate;

    /**
     * Builds the receiver on first use and returns the cached one afterwards. A new object here
     * would make unregistering a no-op.
     */
    private BroadcastReceiver updateHijriDate() {

        if (dateUpdate == null)
            dateUpdate = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    getHijriDate();
                }
            };
        return dateUpdate;
    }

    private BroadcastReceiver infoUpdateReceiver;

    /**
     * Reacts to Constant.UPDATE_NAMAZ_TIME by re-reading the saved school and redrawing or
     * refetching. imamTypeClick repeats the same branching, so changes to one should be copied to
     * the other.
     */
    public BroadcastReceiver getInfoUpdateReceiver() {
        if (infoUpdateReceiver == null) {
            infoUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Tells initNamazDataV1 to rebuild the adapter even if the new times fall in
                    // restricted time.
                    isBraodCastRecieved = true;
                    type = AppPreferance.getInt(getActivity());
                    Log.e("onBroadCast: ", type + "");//[0,1]type=Shafi,Hanfi
                    // The cached timings for the newly chosen school win. Without a cache but with
                    // a known location and list, fetch again. Otherwise the chosen school stays
                    // saved and a location fix is requested.
                    if (getCachedData() != null) {
                        getCurrentDayTimesV2();
                    } else if (mCurrentCity != null && mCurrentCountry != null && namazTimeDataV1.size() > 0) {
                        // Names are reloaded before the fetch; getCurrentDayTimesV2 later passes
                        // them to initNamazDataV1.
                        mNamazNames = getActivity().getResources().getStringArray(R.array.namaz_names);
                        getNamazApiData();
                    } else {
                        getUserCurrentLocation();
                    }
                }
            };
        }
        return infoUpdateReceiver;
    }
    // LifeCycle Methods

    @Override
    public void onPause() {
        super.onPause();

        // On Pause set fragmentRunning as false. On Resume we will set fragmentRunning as true
        setRunning(false);
        // The countdown stops with the tab; onResume rebuilds today's list, which starts it again.
        if (mTimer != null)
            mTimer.cancel();

        // The list in memory is the type-1 one only while type is 1, so only then is it stored
        // under NamazTimingData. Each month is also stored when its response arrives.
        if (type == Constant.HANAFI) {
            saveDataToPrefs();
        }


        //Scheduling Notification Task
        Map<String, Object> notificationNamaz = NamazUtil.getNotificationNamaz(getActivity(), mNamazList);
        // A null map means no reminder is due, and nothing is scheduled. Otherwise the map's
        // "namazName", "message", "date" and "isStartTime" entries become one scheduled job, built
        // from the list as it stands at pause.
        if (notificationNamaz != null) {
            String namazName = (String) notificationNamaz.get("namazName");
            String message = (String) notificationNamaz.get("message");
            Date nextNamaz = (Date) notificationNamaz.get("date");
            boolean isStartTime = (boolean) notificationNamaz.get("isStartTime");
            JobSchedulingUtil.scheduleTask(getActivity(), nextNamaz, message, namazName, isStartTime);


        }
        // Pairs with registerLocalBroadCastReceiver in onResume, so logouts during the pause are
        // not seen here. frGetTodayNamazRecord on resume re-reads the flags.
        unRegisterLocalBroadCastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On Resume set fragmentRunning as true. On Pause we will set fragmentRunning as false
        setRunning(true);
        Log.e("namazList: ", String.valueOf(mNamazList.size()));
        // Draws cached times, or a placeholder list, before any location or network work, so the
        // screen has content while those run.
        showInitialData();
        // With a known city but no row for today, the month is fetched directly. In every other
        // case a fresh location fix decides between refetching and redrawing from cache.
        if (mCurrentCity != null && mCurrentCountry != null && mCurrentNamazItem == null) {
            getNamazApiData();
        } else {
            getUserCurrentLocation();
        }
        registerLocalBroadCastReceiver();
        // Reloads today's offered flags for the signed-in user each time the fragment returns to
        // the front.
        frGetTodayNamazRecord();
    }
    // Permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_LOCATION_CODE)
            return;

        // Only the first result is checked, which is ACCESS_FINE_LOCATION as requested in
        // requestForLocationPermission.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // The spinner is shown only when nothing is on screen yet. getUserCurrentLocation
            // clears it once a fix arrives.
            if (namazTimeDataV1.size() == 0)
                mSwipeRefreshLayout.setRefreshing(true);
            getUserCurrentLocation();
        } else {
            // The denial toast shows once. Because permissionDenied is now 1,
            // getUserCurrentLocation stops requesting and goes straight to SmartLocation.
            if (permissionDenied == 0) {
                permissionDenied += 1;
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.location_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
    // Timer

    private void hideTimer() {
        // Hides only the digits; the name label stays so it can show the ishraq name on its own.
        mRemainingHours.setVisibility(View.INVISIBLE);
        mRemainingSeconds.setVisibility(View.INVISIBLE);
    }

    private void showTimer() {
        mRemainingHours.setVisibility(View.VISIBLE);
        mRemainingSeconds.setVisibility(View.VISIBLE);
        mRemainingNamazName.setVisibility(View.VISIBLE);
    }

    /**
     * Turning restricted time on cancels the countdown, shows fixed placeholder digits, clears
     * every current flag, swaps the cover and rebuilds the adapter with the restricted theme.
     * Turning it off only shows the seconds again; the timer is restarted by initNamazDataV1, not
     * here.
     */
    private void setRestrictedTime(boolean shouldSet) {
        isRestrictedTime = shouldSet;

        if (shouldSet) {
            if (mTimer != null)
                mTimer.cancel();
            mRemainingHours.setText(R.string.timer_sample_value);
            mRemainingSeconds.setVisibility(View.INVISIBLE);
            mRemainingSeconds.setText(R.string.second_timer_value);
            mRemainingNamazName.setText(getActivity().getResources().getString(R.string.restricted_time).toUpperCase());
            for (Namaz item : mNamazList) {
                item.setCurrent(false);
            }
            updateCoverImage(R.drawable.restricted_time_top);
            setupRecyclerViewAdapter();
        } else {
            mRemainingSeconds.setVisibility(View.VISIBLE);
        }
    }
    // Init Views

    private void initViews(View view) {
        container = view.findViewById(R.id.backview);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        mCoverImageView = view.findViewById(R.id.img_top_namaz_image);
        mRemainingNamazName = view.findViewById(R.id.tv_remainingNamazName);
        mCityName = view.findViewById(R.id.tv_city);
        mTodayDate = view.findViewById(R.id.tv_today_date);
        mHijriDate = view.findViewById(R.id.tv_today_hijri_date);
        mRecyclerView = view.findViewById(R.id.rv_recyclerView);
        // Row count changes never resize the RecyclerView itself, which is why a full adapter swap
        // is used for redraws.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRemainingHours = view.findViewById(R.id.tv_remaining_hours);
        mRemainingSeconds = view.findViewById(R.id.tv_remaining_seconds);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // A pull starts a new location flow and hides the spinner at once. getNamazApiData shows
        // it again if a fetch actually starts.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserCurrentLocation();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        view.findViewById(R.id.imgBtn_namaz_history).setOnClickListener(this);


    }

    // Init Data

    private void showInitialData() {
        // The city label shows the cached value, which may be null on first launch until a fix or
        // fetch sets it.
        mCityName.setText(mCurrentCity);
        mTodayDate.setText(DateUtil.getDateString(new Date(), "dd-MMM-yyyy"));
        getHijriDate();

        // With no cached month, six copies of the current moment stand in for every start and end,
        // so the names appear while data loads.
        if (namazTimeDataV1.size() > 0) {
            getCurrentDayTimesV2();
        } else {
            mCurrentNamazIndex = 0;
            Date date = new Date();
            Date[] timings = {date, date, date, date, date, date};
            initNamazDataV1(mNamazNames, timings, timings);
        }
    }

    /**
     * requireActivity throws if the fragment is detached; onResume and onPause only run while
     * attached.
     */
    private void registerLocalBroadCastReceiver() {
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBcrLoggedOut, new IntentFilter("user-logged-out"));
    }

    private void unRegisterLocalBroadCastReceiver() {
        if (mBcrLoggedOut != null)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBcrLoggedOut);
    }

    // Location

    private void getLocationAddress(Activity mActivity, double lat, double lng) {
        try {

            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null && addresses.size() > 0) {
                String data = "SuccessFusedLocationCity: " + addresses.get(0).getLocality();
                Toast.makeText(mActivity, data, Toast.LENGTH_SHORT).show();
                data = "SuccessFusedLocationCountry: " + addresses.get(0).getCountryName();
                Toast.makeText(mActivity, data, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getUserCurrentLocation() {
        // With automatic location off, the city saved in the settings takes the place of the fix.
        if (!preferencesUtil.getBoolean("isLocationAuto", true)) {
            mCurrentCity = preferencesUtil.getString("manualLocationCity");
            // An empty country rather than null, so the city and country null checks elsewhere
            // treat this manual location as known.
            mCurrentCountry = "";
            getNamazApiData();
            return;
        }
        // Without GPS no fix is attempted, and the spinner is cleared so a pull-to-refresh does
        // not spin forever.
        if (!SystemUtil.isGPSEnabled(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.turn_on_gps), Toast.LENGTH_SHORT).show();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The permission is requested only while permissionDenied is 0. The request result
        // re-enters this method through onRequestPermissionsResult.
        if (permissionDenied == 0 && !isLocationPermissionGranted()) {
            requestForLocationPermission();
            return;
        }

        // oneFix delivers a single location and then stops, so each call to this method yields at
        // most one callback.
        SmartLocation.with(getActivity()).location().oneFix().start(location -> {

            // The fix can arrive after onPause; isRunning is false from then on, and the callback
            // returns without touching views.
            if (!isRunning())
                return;

            if (location != null) {
                Log.e("libLatLng: ", location.getLatitude() + " " + location.getLongitude());
                try {

                    if (!isRunning())
                        return;


                    mSwipeRefreshLayout.setRefreshing(false);

                    // Geocoder.getFromLocation is a blocking network lookup and can throw
                    // IOException, which the catch below absorbs.
                    Geocoder mGeocoder = new Geocoder(requireActivity(), Locale.getDefault());
                    List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                    // No address and no network gives a connection toast. No address with a
                    // network gives nothing, and the old data stays.
                    if (addresses != null && addresses.size() == 0 && !SystemUtil.isNetworkAvailable(getContext())) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.internet_connection_issue), Toast.LENGTH_SHORT).show();
                    } else if (addresses != null && addresses.size() > 0) {
                        String city = addresses.get(0).getLocality();
                        String country = addresses.get(0).getCountryName();
                        if (city != null) {
                            // This still shows the previous city; the new name appears when
                            // getNamazApiData's response sets the label.
                            mCityName.setText(mCurrentCity);
                            // The city match ignores case, so "Lahore" and "lahore" count as the
                            // same place and reuse the cached rows. The country is not compared,
                            // and a null locality leaves everything unchanged.
                            if (mCurrentCountry == null || mCurrentCity == null || !city.toLowerCase().equals(mCurrentCity.toLowerCase())) {
                                mCurrentCity = city;
                                mCurrentCountry = country;

                                preferencesUtil.saveString("lastKnownCity", city);
                                preferencesUtil.saveString("lastKnownCountry", mCurrentCountry);

                                // Get Namaz Timings from API
                                getNamazApiData();
                            } else {
                                // Load Cached Data
                                getCurrentDayTimesV2();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Catches geocoder and parsing failures alike. The spinner was already cleared
                    // above, so nothing on screen changes.
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isLocationPermissionGranted() {
        // Both fine and coarse location must be granted; either one missing triggers a request.
        return (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches make the same request for fine and coarse location with
     * PERMISSIONS_REQUEST_LOCATION_CODE, so the rationale check changes nothing.
     */
    private void requestForLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
        }
    }

    // Init Namaz Data Methods

    private void initNamazDataV1(String[] names, Date[] startTimings, Date[] endTimings) {
        // Clears the restricted flag first, so getCurrentNamaz decides from scratch and its first
        // branch, which never calls setRestrictedTime, leaves it false.
        setRestrictedTime(false);
        // Cleared in place, not replaced, because the adapter and other callers hold this same
        // list instance.
        mNamazList.clear();

        for (int i = 0; i < names.length; i++) {
            Namaz item = new Namaz();
            item.setName(names[i]);
            item.setStartTime(startTimings[i]);
            item.setEndTime(endTimings[i]);
            // The second row's start gets ISHRAQ_MINUTES on top of the SUN_RISE_TIME shift already
            // applied in getCurrentDayTimesV2, so the two offsets add up.
            if (i == 1) {
                item.setStartTime(DateUtil.addMinutes(item.getStartTime(), Constant.ISHRAQ_MINUTES));
            }
            // The alarm state is stored under the row's display name, the same key
            // imageButtonClick writes.
            item.setAlarmOn(preferencesUtil.getBoolean(item.getName()));
            item.setImageResource(mNamazImages.getResourceId(i, -1));
            mNamazList.add(item);
            Log.e("namazList: ", String.valueOf(mNamazList.size()));
        }

        // Sets mCurrentNamaz, mCurrentNamazIndex and isRestrictedTime, which every branch below
        // depends on.
        getCurrentNamaz();
        // In restricted time setRestrictedTime has already redrawn the list and there is no timer
        // to start. After a school change the adapter is built once more and the flag is consumed.
        if (isRestrictedTime) {
            if (isBraodCastRecieved) {
                Log.e("RestrictedTime", "Update");
                isBraodCastRecieved = false;
                setupRecyclerViewAdapter();
            }
            return;
        }

        // Without today's row only the label is updated; no adapter rebuild, countdown or cover
        // change happens.
        if (mCurrentNamazItem == null) {
            showRemainingTimeLabel(new Date());
        } else {
            showRemainingTimeLabel(DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(mCurrentNamazItem.getDate().getReadable(), mCurrentNamazItem.getTimings().getFajr()), "dd MMM yyyy HH:mm"), 0));
            setupRecyclerViewAdapter();
            // Reaching here with restricted time off means getCurrentNamaz found a row, so
            // mCurrentNamaz is non-null, as setupTimerForNextNamaz requires.
            setupTimerForNextNamaz();
            updateCoverImage(mNamazCovers.getResourceId(mCurrentNamazIndex, -1));
        }
    }

    private void getCurrentNamaz() {
        Date todayDate = new Date();

        // The current flags are reset on every row, so only one row can be marked after this
        // method.
        mCurrentNamazIndex = -1;
        mCurrentNamaz = null;
        for (Namaz item : mNamazList) {
            item.setCurrent(false);
        }

        // Before today's first start the last row is still current from the night before. Its end
        // is today's first start plus a day, so minus 24 hours gives today's first start; at 03:00
        // with a 05:00 first start, the last row stays current until 05:00.
        if (todayDate.compareTo(DateUtil.addMinutes(mNamazList.get(0).getStartTime(), 0)) < 0) {
            mCurrentNamaz = mNamazList.get(mNamazList.size() - 1);
            mCurrentNamazIndex = mNamazList.size() - 1;
            mCurrentNamaz.setCurrent(true);
            mCurrentNamaz.setEndTime(DateUtil.addHours(mCurrentNamaz.getEndTime(), -24));
        } else {
            Date startTime = null, endTime = null;
            for (int i = 0; i < mNamazList.size(); i++) {
                Namaz item = mNamazList.get(i);
                // The ishraq row sets a window from its start to 30 minutes later. Rows before it
                // can still match, so an overlap with the first row goes to the first row, which
                // breaks the loop.
                if (item.getName().equals(getActivity().getResources().getString(R.string.ishraq))) {
                    endTime = DateUtil.addMinutes(item.getStartTime(), 30);
                    startTime = item.getStartTime();
                }

                // While now lies in the ishraq window, this branch wins for the ishraq row and
                // every row after it, so none can become current and the result is restricted.
                // After the window the ishraq row itself can match through the else branch.
                if (endTime != null && startTime != null && todayDate.compareTo(startTime) >= 0 && todayDate.compareTo(endTime) <= 0) {
                    Log.e("restricted for", "ishraq");
                    mCurrentNamazIndex = -1;
                    mCurrentNamaz = null;
                } else if (todayDate.compareTo(item.getStartTime()) >= 0 && todayDate.compareTo(item.getEndTime()) <= 0) {
                    item.setCurrent(true);
                    mCurrentNamaz = item;
                    mCurrentNamazIndex = i;
                    break;
                }
            }

            // Any moment that falls between one row's end and the next row's start also ends here
            // as restricted time.
            if (mCurrentNamazIndex != -1 && mCurrentNamaz != null)
                setRestrictedTime(false);
            else
                setRestrictedTime(true);
            Log.e("namazList: ", String.valueOf(mNamazList.size()));
        }

    }

    /**
     * Builds a fresh adapter each time, with the theme, alarm icons and offered flags as they are
     * at the moment of the call; later changes to those fields need another call.
     */
    private void setupRecyclerViewAdapter() {
        int[] theme = getCurrentNamazTheme();
        container.setBackgroundResource(theme[0]);
        Log.e("namazList: ", String.valueOf(mNamazList.size()));
        NamazTimeHandler.Companion.modifyCurrentNamaz(getActivity(), true, mNamazList);
        NamazUtil.updateCurrentNamazTime(getActivity());
        // The adapter gets the live mNamazList and mTodayOfferNamaz, so imageButtonClick can
        // change a row and only needs notifyDataSetChanged.
        mAdapter = new RVNamazListAdapter(mNamazList, getActivity(), theme, getCurrentNamazAlarmImages(), mTodayOfferNamaz, this);
        Log.e("namazList: ", String.valueOf(mNamazList.size()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private int[] getCurrentNamazTheme() {
        // Restricted time takes precedence over the index. Index 1 (the ishraq row) and -1 fall
        // through to the default Fajr colours.
        if (isRestrictedTime) {
            return new int[]{R.color.restricted_time_light, R.color.restricted_time_dark};
        }

        switch (mCurrentNamazIndex) {
            case 0:
                return new int[]{R.color.fajar_time_light, R.color.fajar_time_dark};
            case 2:
                return new int[]{R.color.dohar_time_light, R.color.dohar_time_dark};
            case 3:
                return new int[]{R.color.asr_time_light, R.color.asr_time_dark};
            case 4:
                return new int[]{R.color.magrib_time_light, R.color.magrib_time_dark};
            case 5:
                return new int[]{R.color.isha_time_light, R.color.isha_time_dark};
            default:
                return new int[]{R.color.fajar_time_light, R.color.fajar_time_dark};
        }
    }

    private int[] getCurrentNamazAlarmImages() {
        // Same order of choice as getCurrentNamazTheme: restricted first, then the row index, with
        // unlisted indexes using the Fajr images.
        if (isRestrictedTime) {
            return new int[]{R.drawable.restricted_alarm_light, R.drawable.restricted_alarm_dark};
        }

        switch (mCurrentNamazIndex) {
            case 0:
                return new int[]{R.drawable.fajar_alarm_light, R.drawable.fajar_alarm_dark};
            case 2:
                return new int[]{R.drawable.asr_alarm_light, R.drawable.asr_alarm_dark};
            case 3:
                return new int[]{R.drawable.asr_alarm_light, R.drawable.asr_alarm_dark};
            case 4:
                return new int[]{R.drawable.magrib_alarm_light, R.drawable.magrib_alarm_dark};
            case 5:
                return new int[]{R.drawable.isha_alarm_light, R.drawable.isha_alarm_dark};
            default:
                return new int[]{R.drawable.fajar_alarm_light, R.drawable.fajar_alarm_dark};
        }
    }

    private void updateCoverImage(int coverResId) {
        mCoverImageView.setImageResource(coverResId);
    }

    private void showRemainingTimeLabel(Date todayDate) {
        // On the ishraq row only its name is shown, in the large text size and without digits.
        // Other rows get the countdown and a name with its first letter upper-cased, so "asr"
        // becomes "Asr" before it is put into the time_remainaing format.
        if (mCurrentNamaz != null && mCurrentNamazIndex != -1) {
            if (mCurrentNamaz.getName().equals(getActivity().getResources().getString(R.string.ishraq))) {
                hideTimer();
                mRemainingNamazName.setText(mCurrentNamaz.getName());
                mRemainingNamazName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_XLarge));
            } else {
                showTimer();
                mRemainingNamazName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_medium));
                String name = mCurrentNamaz.getName();
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                mRemainingNamazName.setText(String.format(getActivity().getResources().getString(R.string.time_remainaing), name));
            }
        } else {
            mRemainingNamazName.setText("");
        }
    }

    private void setupTimerForNextNamaz() {
        // The countdown always runs to the current row's end time. For the overnight row this is
        // the end already moved back 24 hours in getCurrentNamaz.
        final Date upcomingTime = DateUtil.addMinutes(mCurrentNamaz.getEndTime(), 0);

        if (mTimer != null)
            mTimer.cancel();
        // The total length passed is the epoch value of the end time, so the timer never runs out
        // on its own. Each tick measures the remaining time against the wall clock and calls
        // onFinish itself once the end has passed.
        mTimer = new CountDownTimer(upcomingTime.getTime(), 1000) {

            public void onTick(long millisUntilFinished) {
                long millisUntilStart = upcomingTime.getTime() - (new Date()).getTime();
                if (millisUntilStart <= 0) {
                    onFinish();
                    return;
                }

                // Hours, minutes and seconds are taken as remainders of the whole span. For
                // 3,725,000 ms this gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
                // shown as "01:02" and "05".
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilStart);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilStart) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilStart));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilStart) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilStart));

                // Numbers below ten get a leading zero by hand, and the minutes are appended to
                // the hours label, not set on their own.
                if (hours < 10)
                    mRemainingHours.setText(String.format("0%d", hours));
                else
                    mRemainingHours.setText(String.format("%d", hours));

                if (minutes < 10)
                    mRemainingHours.append(":0" + minutes);
                else
                    mRemainingHours.append(":" + minutes);

                if (seconds < 10)
                    mRemainingSeconds.setText(String.format("0%d", seconds));
                else
                    mRemainingSeconds.setText(String.format("%d", seconds));

            }

            public void onFinish() {
                // The timer can outlive the fragment, so views and resources are only touched
                // while it is running and attached.
                if (!isRunning() || getActivity() == null)
                    return;
                // Recomputes today's rows, which picks the next current row and starts a new
                // timer, cancelling this one, or switches to restricted time, which also cancels
                // it.
                getCurrentDayTimesV2();
            }

        }.start();
    }

    /**
     * Today's row is found by comparing its readable date with today formatted as dd MMM yyyy. If
     * the list has no row for today, the month is fetched from the API instead.
     */
    private void getCurrentDayTimesV2() {
        // The pattern must match the API's readable date exactly, including the month abbreviation
        // in the default locale, or no row is found and the month is fetched again.
        String todayDate = DateUtil.getDateString(new Date(), "dd MMM yyyy");
        mCurrentNamazItem = null;

        for (int i = 0; i < namazTimeDataV1.size(); i++) {
            MonthlyData item = namazTimeDataV1.get(i);

            if (item.getDate().getReadable().equals(todayDate)) {
                mCurrentNamazItem = item;
                break;
            }
        }

        // With no row for today the month is requested again, and the response calls back into
        // this method.
        if (mCurrentNamazItem == null) {
            getNamazApiData();
        } else {

            String date = mCurrentNamazItem.getDate().getReadable();
            // Start times by position: Fajr, sunrise plus SUN_RISE_TIME, Dhuhr, Asr, Maghrib, and
            // Isha. Isha gets SHAFI_ISHA_TIME_ADDJUST whenever type is not Constant.HANAFI, which
            // also covers type -1.
            Date[] namazTimings = new Date[]{
                    DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getFajr()), "dd MMM yyyy HH:mm")), 0),
                    DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getSunrise()), "dd MMM yyyy HH:mm")), Constant.SUN_RISE_TIME),
                    DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getDhuhr()), "dd MMM yyyy HH:mm"),
                    DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getAsr()), "dd MMM yyyy HH:mm"),
                    DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getMaghrib()), "dd MMM yyyy HH:mm"),
                    type == Constant.HANAFI ? DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getIsha()), "dd MMM yyyy HH:mm"), 0) : DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getIsha()), "dd MMM yyyy HH:mm"), Constant.SHAFI_ISHA_TIME_ADDJUST)

            };

            // Each row ends near the next event, and the Maghrib end is 5 minutes before the
            // already adjusted Isha start, so namazTimings must be built first; an Isha start of
            // 20:00 ends Maghrib at 19:55. Isha ends at Fajr of the same readable date moved one
            // day on.
            Date[] namazEndTimings = new Date[]{
                    DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getSunrise()), "dd MMM yyyy HH:mm")), Constant.FAJAR_NAMAZ_MINUTES_LIMIT),
                    DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getDhuhr()), "dd MMM yyyy HH:mm")), Constant.ISHRAQ_NAMAZ_MINUTES_LIMIT),
                    DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getAsr()), "dd MMM yyyy HH:mm")), 0),
                    DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getMaghrib()), "dd MMM yyyy HH:mm")), Constant.PREVIOUS_NAMAZ_MINUTES_LIMIT),
                    DateUtil.addMinutes(namazTimings[5], -5),
                    DateUtil.addDays(DateUtil.addMinutes((DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(date, mCurrentNamazItem.getTimings().getFajr()), "dd MMM yyyy HH:mm")), 0), 1)
            };
            initNamazDataV1(mNamazNames, namazTimings, namazEndTimings);
        }
    }

    /**
     * Writes the month under NamazTimingData, the key getCachedData reads for Constant.HANAFI,
     * plus today's readable date under apiDate. Empty lists and missing dates are skipped, so they
     * never overwrite an older cache.
     */
    private void saveDataToPrefs() {
        // Save Monthly Data
        if (namazTimeDataV1 != null && namazTimeDataV1.size() > 0) {
            String monthlyData = new Gson().toJson(namazTimeDataV1);
            preferencesUtil.saveString("NamazTimingData", monthlyData);
        }

        // Save api Date
        if (mCurrentNamazItem != null && mCurrentNamazItem.getDate() != null && !TextUtils.isEmpty(mCurrentNamazItem.getDate().getReadable())) {
            preferencesUtil.saveString("apiDate", mCurrentNamazItem.getDate().getReadable());
        }
    }
    // Get Hijri Date

    private void getHijriDate() {
        // A stored Hijri string wins. Otherwise it is computed from UmmalquraCalendar, whose MONTH
        // is 0-based and indexes hijri_month directly, giving day, month name and year joined by
        // dashes.
        String hijriDate = AppPreferance.getHijriDate(getActivity());
        if (!TextUtils.isEmpty(hijriDate)) {
            mHijriDate.setText(hijriDate);
        } else {
            String[] hijriMonths = getActivity().getResources().getStringArray(R.array.hijri_month);

            UmmalquraCalendar calendar = new UmmalquraCalendar();
            int mYear = calendar.get(UmmalquraCalendar.YEAR);
            int mMonth = calendar.get(UmmalquraCalendar.MONTH);
            int mDay = calendar.get(UmmalquraCalendar.DAY_OF_MONTH);
            mHijriDate.setText(String.format("%s-%s-%s", mDay, hijriMonths[mMonth], mYear));
        }
    }

    // Login Required Methods

    private void showLoginRequiredAlert() {
        // The positive button opens LoginActivity; cancel only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.login).setMessage(R.string.login_required_message).setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();

        alertDialog.show();
    }

    // Firebase Methods

    private void frGetTodayNamazRecord() {
        // Reads nothing when no one is signed in, so the flags keep their earlier values.
        String userUID = FirebaseUtil.getLoggedUserId();
        if (userUID != null) {
            DatabaseReference ref = FirebaseUtil.getNamazHistoryRef(NamazApp.getDatabase());
            String dateUID = FirebaseUtil.getDateKey(new Date());

            // A single read of the user's entry under today's date key. Results that arrive after
            // onPause are dropped by the isRunning check.
            ref.child(userUID).child(dateUID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    NamazRecord record = NamazUtil.parseSnapshot(getActivity(), dataSnapshot);

                    if (isRunning()) {
                        mTodayOfferNamaz = record.getValueArray();
                        setupRecyclerViewAdapter();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Needs a signed-in user, a date key and a name, and returns silently if any is missing.
     */
    private void frSaveTodayNamazRecord(String namazName, boolean value) {
        String userUID = FirebaseUtil.getLoggedUserId();
        String dateUID = FirebaseUtil.getDateKey(new Date());

        if (userUID == null || dateUID == null)
            return;
        if (namazName == null)
            return;
        // Isha is stored under the isha_without_comma text, and every name is lowercased, so the
        // database key differs from the label shown.
        if (namazName.equals(getString(R.string.isha))) {
            namazName = getString(R.string.isha_without_comma);
        }

        Map<String, Object> map = FirebaseUtil.getNamazRecord(namazName.toLowerCase(), value);
        // updateChildren merges the single prayer flag into today's entry, so the other prayers'
        // flags stay as they are.
        mRefNamaz.child(userUID).child(dateUID).updateChildren(map);
    }
    // API Methods

    private void getShafiNamazApiData() {
        // Show Progress
        mSwipeRefreshLayout.setRefreshing(true);
        // Calendar months are 0-based, so 1 is added before sending. School parameter 0 is
        // requested here. The result is stored under NamazShafiTimingData and shown when type
        // is 0.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        // Send API Request
        Constant.URL.getAPIServiceV1().getNamazTimingsV2(mCurrentCity, mCurrentCountry, "" + (mMonth + 1), "" + mYear, Constant.SHAFI).enqueue(new Callback<TimingResponseV2>() {
            @Override
            public void onResponse(Call<TimingResponseV2> call, Response<TimingResponseV2> response) {

                // A response after onPause is dropped entirely, including the spinner reset and
                // the cache write.
                if (!isRunning())
                    return;

                mSwipeRefreshLayout.setRefreshing(false);
                if (response.errorBody() != null || response.body() == null)

                    return;

                List<MonthlyData> shafischedule = response.body().getData();

                // An empty month is neither cached nor shown. A non-empty one is always cached,
                // but replaces the visible list only while type is Constant.SHAFI.
                if (shafischedule != null && shafischedule.size() > 0) {
                    preferencesUtil.saveString("NamazShafiTimingData", new Gson().toJson(shafischedule));
                    if (type == Constant.SHAFI) {
                        namazTimeDataV1 = shafischedule;
                        getCurrentDayTimesV2();
                    }
                }
            }

            @Override
            public void onFailure(Call<TimingResponseV2> call, Throwable t) {
                if (!isRunning())
                    return;
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    private void getNamazApiData() {
        // On success this spinner is cleared by the follow-up request in getShafiNamazApiData,
        // which sets it again and clears it when its own response arrives.
        mSwipeRefreshLayout.setRefreshing(true);

        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);


        Log.e("typeInApi", type + "");

        // Send API Request
        Constant.URL.getAPIServiceV1().getNamazTimingsV2(mCurrentCity, mCurrentCountry, "" + (mMonth + 1), "" + mYear, Constant.HANAFI).enqueue(new Callback<TimingResponseV2>() {
            @Override
            public void onResponse(Call<TimingResponseV2> call, Response<TimingResponseV2> response) {

                if (!isRunning())
                    return;
                if (response.errorBody() != null || response.body() == null){
                    mSwipeRefreshLayout.setRefreshing(false);

                    return;
                }
                else{

                    // The Shafi month is fetched alongside. This school-1 month is cached and
                    // shown; with type 0 the Shafi month takes its place once it arrives.
                    getShafiNamazApiData();
                    // Get timings
                    namazTimeDataV1 = response.body().getData();
                    // Validate
                    if (namazTimeDataV1 == null || namazTimeDataV1.size() == 0)
                        return;
                    // Stored under NamazTimingData whatever the type, so this month becomes the
                    // cache that getCachedData reads for Constant.HANAFI.
                    preferencesUtil.saveString("NamazTimingData", new Gson().toJson(namazTimeDataV1));
                    mCityName.setText(mCurrentCity);
                    getCurrentDayTimesV2();
                }

            }

            @Override
            public void onFailure(Call<TimingResponseV2> call, Throwable t) {
                if (!isRunning())
                    return;
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });


    }


    @Override
    public void imageButtonClick(Namaz item, int pos) {
        // The row object is changed in place and saved under its name. The adapter already holds
        // the same list, so notifyDataSetChanged is enough to redraw it.
        item.setAlarmOn(!item.isAlarmOn());
        preferencesUtil.saveBoolean(item.getName(), item.isAlarmOn());
        if (item.isAlarmOn()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alarm_on), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alarm_off), Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkBoxChecked(Namaz item, int pos, CheckBox button) {
        // The checkbox has already changed when this runs, so a refused change sets it back. A
        // signed-out user gets the login prompt and nothing is saved.
        FirebaseUser user = NamazApp.getAuth().getCurrentUser();
        if (user == null) {
            button.setChecked(!button.isChecked());
            showLoginRequiredAlert();
        } else if ((item.getStartTime().compareTo(new Date()) > 0) && button.isChecked()) {
            button.setChecked(!button.isChecked());
            String name = item.getName();
            Toast.makeText(getActivity(), String.format("%s %s", name, getActivity().getResources().getString(R.string.not_start_yet)), Toast.LENGTH_SHORT).show();
        } else {
            frSaveTodayNamazRecord(item.getName(), button.isChecked());
        }
    }

    @Override
    public void imamTypeClick(Namaz item, int pos) {

        // The dialog returns the new school. It is saved and the list is redrawn from that
        // school's cache, refetched, or a location fix is requested, in the same order as the
        // broadcast receiver.
        new ImamtypeDialog(type1 -> {
            type = type1;
            isBraodCastRecieved = true;
            AppPreferance.saveIntValue(getActivity(), type);
            if (getCachedData() != null) {
                getCurrentDayTimesV2();
            } else if (mCurrentCity != null && mCurrentCountry != null && namazTimeDataV1.size() > 0) {
                mNamazNames = getActivity().getResources().getStringArray(R.array.namaz_names);
                getNamazApiData();
            } else {
                getUserCurrentLocation();

            }
        }).show(getChildFragmentManager(), "type");
    }

    private void showNamazHistory() {
        // History needs a signed-in user; without one the login prompt is shown.
        FirebaseUser user = NamazApp.getAuth().getCurrentUser();
        if (user != null) {
            startActivity(new Intent(getActivity(), NamazHistoryActivity.class));
        } else {
            showLoginRequiredAlert();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBtn_namaz_history)
            showNamazHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreateView; they use the same cached receiver
        // instances.
        unRegisterInfoUpdateReceiver();
        unRegisterDateUpdate();
        // Releases the typed arrays obtained in onCreateView. No row icon or cover may be read
        // after this.
        mNamazImages.recycle();
        mNamazCovers.recycle();
    }

    public void showBannerAd(View view) {
    }
}
