/*
 * Main screen that hosts the home fragment and a navigation drawer whose rows change with the
 * Firebase login state. onCreate asks for the exact-alarm and notification permissions, builds the
 * menu arrays and views, and adds the home fragment only on a fresh start; each onStart then
 * rebuilds the drawer list from those arrays. While resumed, two local broadcast receivers refresh
 * the drawer header's name and email on login and logout, and onResume refreshes it directly as
 * well. Drawer clicks come back through itemClick by row position, which must line up with the
 * order of the menu arrays.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.adapters.RVLeftMenuAdapter;
import com.pelvevan.sigmaprayertimes.common.AppExtKt;
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment;
import com.pelvevan.sigmaprayertimes.fragments.HomeFragment;
import com.pelvevan.sigmaprayertimes.interfaces.NavMenuClickCallback;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;
import com.pelvevan.sigmaprayertimes.utils.NamazUtil;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import io.nlopez.smartlocation.SmartLocation;

import java.util.Map;

public class MainActivity extends InterstialAdActivity implements NavMenuClickCallback {

    public static final String TAG = "MainActivity";
    public final boolean SHOW_ADS = false;

    /**
     * Looked up in initViews; the menu button handler and itemClick check the drawer and
     * navigation view for null before using them.
     */
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    ImageButton mMenuButton;

    private boolean isRunning = false;

    /**
     * Set in onCreate before the first initMenuItems call, which reads the current user from it;
     * onStart calls initMenuItems again, so it must be set before then.
     */
    private FirebaseAuth mAuth;
    /**
     * Set only by showStartFragment, so after a re-creation from saved state it stays null.
     */
    BaseFragment mCurrentFragment;
    /**
     * Taken from NamazApp at the end of onCreate, used to sign out of Google on logout, and
     * disconnected in onDestroy.
     */
    private GoogleApiClient mClient;

    //Left Menu Items
    private int[] mMenuNames;
    /**
     * mMenuNames and mMenuIcons are parallel, 11 entries each: index i of both is the same drawer
     * row, and itemClick maps that same index to an action.
     */
    private int[] mMenuIcons;
    /**
     * Drawer header views, hidden with INVISIBLE when no user is signed in so they keep their
     * layout space.
     */
    TextView mTvUsername, mTvEmail;

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires; a grant needs no action and a denial only shows a toast.
     */
    private ActivityResultLauncher<String> requestNotificationPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    // Permission is denied. Show a message to the user.
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * The settings screen sets no result, so the message shows when the user comes back without
     * having granted the permission.
     */
    ActivityResultLauncher<Intent> alarmPermissionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The user returns from the settings screen here
                if (result.getResultCode() == Activity.RESULT_CANCELED && !AppExtKt.isAlarmPermissionGranted(this)) {
                    // The user denied the permission
                    Toast.makeText(this, "This feature requires the exact alarm permission. Please grant it in settings.", Toast.LENGTH_SHORT).show();
                }
            }
    );
    // Set once the exact-alarm settings screen has been opened, so it opens once per creation.
    private boolean alarmPermissionAsked = false;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Firebase crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        setContentView(R.layout.activity_main);

        // On API 34 and above the exact-alarm check runs once per creation and returns through
        // alarmPermissionResultLauncher. onResume runs the check for API 31 and above when this
        // one has not opened the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Only a failed check opens the screen and sets the flag; when the check passes the
            // flag stays false and onResume makes its own canScheduleExactAlarms check.
            if (!AppExtKt.isAlarmPermissionGranted(this)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // The package URI points the settings screen at this app's own entry rather than a
                // general list.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                // Launch the intent using the ActivityResultLauncher
                alarmPermissionResultLauncher.launch(intent);
                // The flag is set right after launch returns, so the onResume that follows this
                // same onCreate finds it true and does not open the screen again.
                alarmPermissionAsked = true;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When the system says a rationale should be shown, nothing is requested and no
            // message appears; the request is launched only otherwise, which includes the first
            // time the permission is asked.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
        // Writes true on every creation of this activity, not only the first.
        new PreferencesUtil(this).saveBoolean("isFirstTimeRunning", true);

        //below line is for showing ad on  activity load.
        showAdOnLoad(true);

        mAuth = FirebaseAuth.getInstance();


        // The menu arrays are built before initViews and before the first onStart, where
        // setupRecyclerView hands them to the adapter.
        initMenuItems();
        initViews();
        // A re-created activity gets its home fragment back from the saved state.
        if (savedInstanceState == null) showStartFragment();

        mClient = NamazApp.getmGoogleApiClient(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops SmartLocation location and geocoding requests tied to this context once the
        // activity is no longer visible.
        SmartLocation.with(this).location().stop();
        SmartLocation.with(this).geocoding().stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding the arrays and adapter on each start lets a login finished in another
        // activity show the right Login or Logout row on return.
        initMenuItems();
        setupRecyclerView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
        // Receivers live only between onResume and onPause, so broadcasts sent while paused are
        // missed; the direct updateUserDetail call in onResume covers that gap.
        unRegisterLocalBroadCastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        registerLocalBroadCastReceiver();
        updateUserDetail();

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The settings screen opens once per creation, so a user who declines is not sent back to
        // it on each return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // canScheduleExactAlarms exists from API 31, which the surrounding version check
            // guarantees.
            if (!alarmManager.canScheduleExactAlarms() && !alarmPermissionAsked) {
                alarmPermissionAsked = true;
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mClient.disconnect();
    }

    void initMenuItems() {
        // The branches differ only in the last row, Logout with its icon for a signed-in user and
        // Login otherwise; both keep 11 rows, so position 10 in itemClick is always the account
        // row.
        if (mAuth.getCurrentUser() != null) {
            mMenuNames = new int[]{R.string.asma_ul_husna, R.string.asma_un_nabi, R.string.duas, R.string.quranic, R.string.ramzan_dua, R.string.tasbih, R.string.calander,
                    R.string.jamat_silent, R.string.tutorial, R.string.settings, R.string.logout};
            mMenuIcons = new int[]{R.drawable.ic_action_asmaulhusna, R.drawable.ic_action_asmaunbai, R.drawable.ic_action_duas, R.drawable.ic_action_quran_nav,
                    R.drawable.ic_action_duas, R.drawable.ic_action_tasbih_nav,R.drawable.ic_action_calendar, R.drawable.ic_phone_new,R.drawable.ic_tutorial_icon, R.drawable.ic_action_settings, R.drawable.ic_logout};
        } else {
            mMenuNames = new int[]{R.string.asma_ul_husna, R.string.asma_un_nabi, R.string.duas, R.string.quranic, R.string.ramzan_dua, R.string.tasbih, R.string.calander,
                    R.string.jamat_silent, R.string.tutorial, R.string.settings, R.string.login};
            mMenuIcons = new int[]{R.drawable.ic_action_asmaulhusna, R.drawable.ic_action_asmaunbai, R.drawable.ic_action_duas, R.drawable.ic_action_quran_nav,
                    R.drawable.ic_action_duas, R.drawable.ic_action_tasbih_nav, R.drawable.ic_action_calendar, R.drawable.ic_phone_new,R.drawable.ic_tutorial_icon, R.drawable.ic_action_settings, R.drawable.ic_login};
        }
    }

    void initViews() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);

        mMenuButton = findViewById(R.id.imgBtn_menu);

        mTvUsername = findViewById(R.id.tv_username);
        mTvEmail = findViewById(R.id.tv_user_email);

        mMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null && mNavigationView != null) {
                    if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                        mDrawerLayout.closeDrawer(mNavigationView);
                    } else {
                        mDrawerLayout.openDrawer(mNavigationView);
                    }
                }
            }
        });
    }

    /**
     * Both id and email must be non-null to show the header; the email is set at once, while the
     * name comes later from a single read of the user's database node.
     */
    private void updateUserDetail() {
        String loggedUserId = FirebaseUtil.getLoggedUserId();
        String loggedUserEmail = FirebaseUtil.getLoggedUserEmail();
        if (loggedUserEmail != null && loggedUserId != null) {
            mTvUsername.setVisibility(View.VISIBLE);
            mTvEmail.setVisibility(View.VISIBLE);
            mTvEmail.setText(loggedUserEmail);
            FirebaseUtil.getUsersRef(NamazApp.getDatabase()).child(loggedUserId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The node is read as a plain map; a missing node gives null and
                            // leaves the name text unchanged.
                            Map<String, Object> userMap = (Map<String, Object>) dataSnapshot.getValue();
                            if (userMap != null) {
                                mTvUsername.setText((String) userMap.get("name"));

                                //Below code is for getting user creationDate from firebase and to store in sharedPreferences.
                                try {
                                    // Unboxing throws when creationDate is absent or not a Long;
                                    // that failure is only logged, and the name set just before is
                                    // kept.
                                    long userCreationDate = (long) userMap.get("creationDate");
                                    PreferencesUtil preferencesUtil = new PreferencesUtil(MainActivity.this);
                                    preferencesUtil.saveLong("userCreationDate", userCreationDate);
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage());
                                }

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.d(TAG, databaseError.getMessage());
                        }
                    });
        } else {
            // Texts are cleared as well, so a later login does not show the previous user's name
            // until the new one is read.
            mTvUsername.setVisibility(View.INVISIBLE);
            mTvEmail.setVisibility(View.INVISIBLE);
            mTvEmail.setText("");
            mTvUsername.setText("");
        }
    }

    private void setupRecyclerView() {
        // A new adapter is built from the current arrays on each call, which is how login state
        // changes reach the drawer list.
        RecyclerView recyclerView = findViewById(R.id.rv_Menu);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RVLeftMenuAdapter(this, mMenuNames, mMenuIcons, this));
    }

    /**
     * The fragment goes into R.id.fragmentsView with add, not replace, so calling this a second
     * time would stack another HomeFragment.
     */
    void showStartFragment() {
        // The home fragment is added once, from the first onCreate, and kept in mCurrentFragment.
        mCurrentFragment = new HomeFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentsView, mCurrentFragment)
                .commit();
    }

    private void showLogoutDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Signs out of Firebase, Facebook and, if the client is connected, Google;
                        // the menu is then rebuilt so row 10 reads Login.
                        FirebaseAuth.getInstance().signOut();
                        LoginManager.getInstance().logOut();
                        if (mClient.isConnected())
                            Auth.GoogleSignInApi.signOut(mClient);

                        initMenuItems();
                        setupRecyclerView();

                        // This activity's own mBcrLoggedOut receives it and clears the header; any
                        // other receiver registered for this action gets it too.
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("user-logged-out"));
                        Toast.makeText(MainActivity.this, "Logged Out Successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                })
                .create();

        alertDialog.show();
    }

    private void registerLocalBroadCastReceiver() {
        // Filter actions must match the strings passed to sendBroadcast, such as user-logged-out
        // from the logout dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBcrLoggedIn, new IntentFilter("user-logged-in"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBcrLoggedOut, new IntentFilter("user-logged-out"));
    }

    private void unRegisterLocalBroadCastReceiver() {
        if (mBcrLoggedIn != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBcrLoggedIn);
        if (mBcrLoggedOut != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBcrLoggedOut);
    }

    private BroadcastReceiver mBcrLoggedOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUserDetail();
        }
    };
    private BroadcastReceiver mBcrLoggedIn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUserDetail();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("call: ", "activityResult");
    }

    @Override
    public void itemClick(int position) {
        // The drawer closes first for every row, whether or not an activity is started.
        if (mDrawerLayout != null && mNavigationView != null) {
            mDrawerLayout.closeDrawer(mNavigationView);
        }
        Intent startIntent = null;
        // Positions follow the order of mMenuNames: 0 to 5, 8 and 9 open screens, 6 and 7 call
        // NamazUtil.updateSelection with 3 and 4 and open nothing here, and 10 depends on login
        // state.
        switch (position) {
            case 0:
                startIntent = new Intent(this, AsmaUlHasnaActivity.class);
                break;
            case 1:
                startIntent = new Intent(this, AsmaUnNabiActivity.class);
                break;
            case 2:
                startIntent = new Intent(this, MasnoonDuaActivity.class);
                break;
            case 3:
                startIntent = new Intent(this, QuranicDuaActivity.class);
                break;
            case 4:
                startIntent = new Intent(this, RamzanDuaActivity.class);
                break;
            case 5:
                startIntent = new Intent(this, TasbihActivity.class);
                break;
            case 6:
                NamazUtil.updateSelection(this, 3);
                break;
            case 7:
                NamazUtil.updateSelection(this, 4);
                break;
            case 8:
                startIntent = new Intent(this, ActivityIntroWizard.class);
                break;
            case 9:
                startIntent = new Intent(this, SettingsActivity.class);
                break;
            case 10:
                // Row 10 checks the live auth state rather than the row text: with no user it
                // opens LoginActivity, otherwise it shows the logout dialog and starts nothing.
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    startIntent = new Intent(this, LoginActivity.class);
                } else
                    showLogoutDialog();

                break;
        }
        // startIntent stays null for rows 6 and 7, for a logout, and for any position outside 0 to
        // 10, so nothing is started then.
        if (startIntent != null)
            startActivity(startIntent);
    }
}
