/*
 * Robolectric tests drive the settings screen, the startup settings screen and the intro wizard as
 * a user would, by clicking switches and buttons. They then check saved preferences, local
 * broadcasts, toasts and the next started activity. Preferences are read back through a
 * PreferencesUtil built on the application context. The next() helper takes started intents from
 * the activity's shadow one at a time, so a test that clicks several buttons checks each intent
 * straight after its click.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.pelvevan.sigmaprayertimes.activities.ActivityIntroWizard;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.activities.SettingsActivity;
import com.pelvevan.sigmaprayertimes.activities.StartupSettingsActivity;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The qualifiers fix the screen at 411 by 891 dp for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {

    /**
     * The application context, shared by the preference helpers and the package and broadcast
     * managers used below.
     */
    private Context app;
    /**
     * Reads back the values that the activities under test have saved.
     */
    private PreferencesUtil prefs;

    /**
     * Calls Device.setUp(true) before fetching the application context and building the preference
     * reader.
     */
    @Before
    public void device() {
        Device.setUp(true);
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferencesUtil(app);
    }

    /**
     * Each dot in the indicator is a group whose first child carries the width; the wizard test
     * expects the dot of the current page to be wider than the others.
     */
    private static int dotWidth(ViewGroup dots, int i) {
        return ((ViewGroup) dots.getChildAt(i)).getChildAt(0).getLayoutParams().width;
    }

    /**
     * Robolectric removes each intent as it is returned and gives null once none are left, so
     * calls made in turn return the started activities in the order they were started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hanafiShafiHanafiInOneVisitLeavesHanafiSavedAndTellsThePrayerTabEachTime() {
        // The stored int starts at 1, so the screen must open with Hanafi on; the later asserts
        // tie 1 to Hanafi and 0 to Shafi.
        AppPreferance.saveIntValue(app, 1);
        // The anonymous receiver can only change a final holder, so the count lives in an
        // AtomicInteger that the test reads afterwards.
        AtomicInteger broadcasts = new AtomicInteger();
        // Counts every UPDATE_NAMAZ_TIME broadcast sent through the local manager while the test
        // runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter(Constant.UPDATE_NAMAZ_TIME));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat shafi = settings.findViewById(R.id.enableShafi);
        SwitchCompat hanafi = settings.findViewById(R.id.enableHanfi);
        assertTrue(hanafi.isChecked() && !shafi.isChecked());

        // Turning Shafi on must turn Hanafi off, store 0 and send exactly one broadcast once
        // queued work has run.
        shafi.performClick();
        Device.idle();
        assertTrue(shafi.isChecked() && !hanafi.isChecked());
        assertEquals(0, AppPreferance.getInt(app));
        assertEquals(1, broadcasts.get());

        // Switching back must store 1 again and raise the count to 2, so each change in the same
        // visit sends its own broadcast.
        hanafi.performClick();
        Device.idle();
        assertTrue(hanafi.isChecked() && !shafi.isChecked());
        assertEquals(1, AppPreferance.getInt(app));
        assertEquals(2, broadcasts.get());
    }

    @Test
    public void manualLocationIsSavedAndShownAgainOnTheNextVisit() {
        ActivityController<SettingsActivity> visit = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = visit.get();
        View field = settings.findViewById(R.id.view_manual_location_field);
        SwitchCompat auto = settings.findViewById(R.id.sw_location_automatically);
        assertTrue(auto.isChecked());
        assertEquals(View.GONE, field.getVisibility());

        // Switching automatic location off must reveal the manual city field at once.
        auto.performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        ((EditText) settings.findViewById(R.id.et_manual_location)).setText("London");
        // The preferences are checked only after pause, stop and destroy have run.
        visit.pause().stop().destroy();
        // The default is true, so false here means the switch state was actually written.
        assertFalse(prefs.getBoolean("isLocationAuto", true));
        assertEquals("London", prefs.getString("manualLocationCity"));

        // A second, fresh activity must rebuild the switch, the field visibility and the city text
        // from the saved values.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_location_automatically)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_manual_location_field).getVisibility());
        assertEquals("London", ((EditText) settings.findViewById(R.id.et_manual_location)).getText().toString());
    }

    @Test
    public void versionAndTheAboutButtonsStartTheirIntents() {
        // Registers a mail handler for a mailto: SENDTO intent so that the package manager can
        // resolve one when feedback is clicked.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(email, mailApp);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        settings.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, so the real send intent is read from its EXTRA_INTENT.
        Intent share = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pelvevan.sigmaprayertimes"));

        settings.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.pelvevan.sigmaprayertimes", next(settings).getDataString());

        settings.findViewById(R.id.btn_feedback).performClick();
        Intent feedback = next(settings);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("support@example.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.btn_privacy_policy).performClick();
        Intent privacy = next(settings);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
    }

    @Test
    public void startupWithAManualCitySavesItAndOpensTheApp() {
        StartupSettingsActivity startup = Robolectric.buildActivity(StartupSettingsActivity.class).setup().get();
        // Drops anything started during setup, so next() only returns intents caused by the clicks
        // below.
        shadowOf(startup).clearNextStartedActivities();
        EditText city = startup.findViewById(R.id.et_manual_location);
        // The city field stays hidden while automatic location is on.
        assertEquals(View.GONE, city.getVisibility());
        startup.findViewById(R.id.sw_location_automatically).performClick();
        assertEquals(View.VISIBLE, city.getVisibility());
        city.setText("Karachi");
        startup.findViewById(R.id.btn_done).performClick();

        assertEquals(MainActivity.class.getName(), next(startup).getComponent().getClassName());
        assertTrue(startup.isFinishing());
        assertFalse(prefs.getBoolean("isLocationAuto", true));
        assertEquals("Karachi", prefs.getString("manualLocationCity"));
    }

    @Test
    public void startupRefusesManualLocationWithAnEmptyCityButTakesAutomatic() {
        StartupSettingsActivity startup = Robolectric.buildActivity(StartupSettingsActivity.class).setup().get();
        shadowOf(startup).clearNextStartedActivities();
        SwitchCompat auto = startup.findViewById(R.id.sw_location_automatically);
        auto.performClick();
        startup.findViewById(R.id.btn_done).performClick();
        // With manual location chosen and no city typed, Done must show this toast, start nothing
        // and leave the activity open.
        assertEquals("Please Select location manually first or switch to auto.", ShadowToast.getTextOfLatestToast());
        assertNull(next(startup));
        assertFalse(startup.isFinishing());
        // With false as the default, this passes whether the key was never written or was written
        // as false.
        assertFalse(prefs.getBoolean("isLocationAuto", false));

        auto.performClick();
        startup.findViewById(R.id.btn_done).performClick();
        assertEquals(MainActivity.class.getName(), next(startup).getComponent().getClassName());
        // The default is false here, so true must have been saved by the second Done click.
        assertTrue(prefs.getBoolean("isLocationAuto", false));
    }

    @Test
    public void wizardHasOnePagePerInstructionWithDotsFollowingAndSkipOpensTheApp() {
        ActivityIntroWizard wizard = Robolectric.buildActivity(ActivityIntroWizard.class).setup().get();
        Device.idle();
        String[] titles = app.getResources().getStringArray(R.array.list_instruction_title);
        String[] texts = app.getResources().getStringArray(R.array.list_instruction_desc);
        ViewPager pager = wizard.findViewById(R.id.viewpager);
        // The pager must have exactly one page per title in the resource array.
        assertEquals(titles.length, pager.getAdapter().getCount());
        // The dots sit inside the first child of the indicator view, one for each page.
        ViewGroup dots = (ViewGroup) ((ViewGroup) wizard.findViewById(R.id.circle_indicator)).getChildAt(0);
        assertEquals(titles.length, dots.getChildCount());

        for (int i = 0; i < titles.length; i++) {
            // The pager jumps to page i without animation, and idling lets that page's fragment
            // build its view.
            pager.setCurrentItem(i, false);
            Device.idle();
            // The adapter gives back the fragment for page i, so its inflated view can be checked.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).requireView();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(texts[i], ((TextView) page.findViewById(R.id.description)).getText().toString());
            Drawable image = ((ImageView) page.findViewById(R.id.ivTutorial)).getDrawable();
            assertTrue(image != null);
            int selected = dotWidth(dots, i);
            // The comparison is with the next dot and wraps on the last page: with three pages,
            // page 2 is compared with dot 0.
            int other = dotWidth(dots, (i + 1) % titles.length);
            assertTrue("dot " + i + " marks the page", selected > other);
        }

        // Skip must open the main activity and finish the wizard.
        wizard.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), next(wizard).getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }
}
