/*
 * Tests the silent tab of MainActivity under Robolectric, from the listed prayers to the alarms
 * that switch Do Not Disturb. Each test starts from the same state: a fresh prayer server and
 * device, no signed-in user, the clock fixed at Wednesday 10:00, and the silent tab (tab 4) open
 * with its list held in the list field. The row, text and click helpers scroll a row into view and
 * let the main looper idle before touching it, so the asserts see laid-out, updated views. The
 * silent alarms are only scheduled once the activity pauses, which is why the alarm tests call
 * main.pause() before reading alarm(2).
 */
package com.pelvevan.sigmaprayertimes;

import static com.pelvevan.sigmaprayertimes.AlarmsTest.alarm;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.at;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.clock;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.fire;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.intent;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.notificationManager;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.notifications;
import static com.pelvevan.sigmaprayertimes.AlarmsTest.openPrayerTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.fragments.home.SilentFragment;
import com.pelvevan.sigmaprayertimes.models.Namaz;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Silent mode: the silent tab's list, its Do Not Disturb toggle and minutes dialog, and the
 * silent alarms that switch the interruption filter. Clock and cached day as in AlarmsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class SilentModeTest {

    /**
     * Captured when JUnit builds the instance for a test, before openSilentTab runs, so
     * restoreZone can put back the zone that was default before the test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MainActivity> main;
    /**
     * Points into the current activity's views; it must be fetched again after main.recreate(),
     * because the old RecyclerView belongs to the destroyed activity.
     */
    private RecyclerView list;

    /**
     * The clock is set before the prayer tab opens so the day's times are built from Wednesday
     * 10:00. The idle after the tab click lets the pager attach the silent page, so rv_silent can
     * be found.
     */
    @Before
    public void openSilentTab() throws Exception {
        Device.startPrayerServer();
        Device.setUp(false);
        FirebaseAuth.getInstance().signOut();
        clock(Calendar.WEDNESDAY, 10, 0);
        main = openPrayerTab();
        ((TabLayout) main.get().findViewById(R.id.tb_tabLayout)).getTabAt(4).view.performClick();
        Device.idle();
        list = main.get().findViewById(R.id.rv_silent);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * RecyclerView only binds holders for rows it has laid out. Scrolling first and idling makes
     * findViewHolderForAdapterPosition non-null even for an off-screen position.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        Device.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        Device.idle();
    }

    /**
     * Reads the stored silent flag of the Dhuhr row (position 1), which is the row most tests
     * toggle.
     */
    private static boolean dhuhrSilent() {
        return new PreferencesUtil(RuntimeEnvironment.getApplication()).getBoolean("dor_silent_namaz");
    }

    /** The minutes dialog the silent tab shows, under its tag "Start" or "End". */
    private View dialog(String tag) {
        // Looks through the pager's pages for the SilentFragment and finds the dialog among its
        // child fragments by tag. requireView throws if the dialog was never shown, and the method
        // gives null when no SilentFragment page exists.
        for (Fragment fragment : MainActivityTest.pages(main.get())) {
            if (fragment instanceof SilentFragment) {
                return ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag)).requireView();
            }
        }
        return null;
    }

    @Test
    public void theSilentTabListsTheFivePrayersOfToday() {
        List<String> names = new ArrayList<>();
        List<String> starts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(i, R.id.tvNamazName));
            starts.add(text(i, R.id.tvStartTime));
        }
        assertEquals(List.of("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"), names);
        // The asserted times fit a shown start equal to the prayer time plus the start offset, and
        // an end equal to that start plus the duration. For Dhuhr: 12:30 + 2 = 12:32 PM, and 12:32
        // + 15 = 12:47 PM.
        assertEquals(List.of("05:02 AM", "12:32 PM", "04:02 PM", "06:02 PM", "07:32 PM"), starts);
        assertEquals("12:47 PM", text(1, R.id.tvEndTime));
        assertEquals("Silent 2 min after start", text(1, R.id.tvStartDes));
        assertEquals("Silent for 15 min", text(1, R.id.tvEndDes));
        // While a row's silence is off, its start container is hidden; the toggle test checks that
        // it turns visible.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.containerStart).getVisibility());
    }

    @Test
    public void withoutDoNotDisturbAccessTheToggleOpensTheAccessSettingsAndChangesNothing() {
        notifications().setNotificationPolicyAccessGranted(false);
        click(1, R.id.enableSilence);

        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.getAction());
        assertFalse(dhuhrSilent());
        assertFalse(row(1).findViewById(R.id.enableSilence).isSelected());
    }

    /** The toggle as it draws on screen. */
    private Bitmap drawnToggle() {
        // The bitmap takes the toggle's laid-out size. The tests compare pixels, so they check
        // what is drawn as well as isSelected.
        View toggle = row(1).findViewById(R.id.enableSilence);
        Bitmap bitmap = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Native graphics makes the canvas really rasterise, so sameAs can tell the on and off
     * drawings apart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withAccessTheToggleFlipsThePrayersSilentMode() {
        notifications().setNotificationPolicyAccessGranted(true);
        Bitmap off = drawnToggle();
        click(1, R.id.enableSilence);
        assertTrue(dhuhrSilent());
        assertTrue(row(1).findViewById(R.id.enableSilence).isSelected());
        assertFalse(drawnToggle().sameAs(off));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.containerStart).getVisibility());

        // A second click must undo the first completely: the flag clears and the drawing matches
        // the original off bitmap pixel for pixel.
        click(1, R.id.enableSilence);
        assertFalse(dhuhrSilent());
        assertFalse(row(1).findViewById(R.id.enableSilence).isSelected());
        assertTrue(drawnToggle().sameAs(off));
    }

    @Test
    public void theDialogChangesTheStartOffsetAndTheDuration() {
        notifications().setNotificationPolicyAccessGranted(true);
        click(1, R.id.enableSilence);

        // The Dhuhr start dialog allows up to 120 minutes. A progress of 1 reads back as 2, so
        // values below 2 are raised to 2.
        click(1, R.id.containerStart);
        SeekBar start = dialog("Start").findViewById(R.id.seekbar);
        assertEquals(120, start.getMax());
        start.setProgress(1);
        assertEquals(2, start.getProgress());
        start.setProgress(90);
        dialog("Start").findViewById(R.id.tvSave).performClick();
        Device.idle();
        assertEquals("Silent 90 min after start", text(1, R.id.tvStartDes));
        // With the offset set to 90: 12:30 + 90 = 14:00, so 02:00 PM, and the end becomes 14:00 +
        // 15 = 02:15 PM.
        assertEquals("02:00 PM", text(1, R.id.tvStartTime));
        assertEquals("02:15 PM", text(1, R.id.tvEndTime));

        click(1, R.id.containerEnd);
        SeekBar end = dialog("End").findViewById(R.id.seekbar);
        // The duration dialog allows at most 30 minutes, and a value of 5 reads back as 15, so the
        // floor is 15. Saving 25 moves the end to 14:00 + 25 = 02:25 PM.
        assertEquals(30, end.getMax());
        end.setProgress(5);
        assertEquals(15, end.getProgress());
        end.setProgress(25);
        dialog("End").findViewById(R.id.tvSave).performClick();
        Device.idle();
        assertEquals("Silent for 25 min", text(1, R.id.tvEndDes));
        assertEquals("02:25 PM", text(1, R.id.tvEndTime));

        // Row 3 (Maghrib) offers a start maximum of 60 instead of 120, so the limit depends on the
        // prayer.
        click(3, R.id.enableSilence);
        click(3, R.id.containerStart);
        assertEquals(60, ((SeekBar) dialog("Start").findViewById(R.id.seekbar)).getMax());

        // Pausing schedules the alarm, and it uses the saved values: it starts at 14:00 and
        // carries a Date end of 14:25.
        main.pause();
        Device.idle();
        assertEquals(at(14, 0), alarm(2).triggerAtTime);
        assertEquals(new Date(at(14, 25)), intent(alarm(2)).getSerializableExtra("end_time"));
    }

    /** A pull to refresh after the stored prayers changed shows them as stored. */
    @Test
    public void pullingToRefreshShowsTheStoredPrayers() throws Exception {
        PreferencesUtil preferences = new PreferencesUtil(RuntimeEnvironment.getApplication());
        // Reverses the day's prayers as stored under "current_namaz". After the pull, Isha heading
        // the list shows that the refresh reads storage rather than keeping the old rows.
        List<Namaz> stored = new Gson().fromJson(preferences.getString("current_namaz"), new TypeToken<List<Namaz>>() {}.getType());
        Collections.reverse(stored);
        preferences.saveString("current_namaz", new Gson().toJson(stored));
        PrayerTimesTest.pull((View) list.getParent());
        assertEquals("Isha", text(0, R.id.tvNamazName));
    }

    /** The silent tab, once the pager has dropped it, no longer reloads on the prayer-times update. */
    @Test
    public void aDroppedSilentTabNoLongerReloadsOnTheUpdate() {
        // A one-element array so the anonymous observer can count; a captured local int could not
        // be changed.
        int[] reloads = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        ((TabLayout) main.get().findViewById(R.id.tb_tabLayout)).getTabAt(0).view.performClick();
        Device.idle();
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent(Constant.UPDATE_CURRENT_NAMAZ_TIME));
        Device.idle();
        assertEquals(0, reloads[0]);
    }

    /** A tap on a row while the list is being updated does nothing. */
    @Test
    public void aTapWhileTheListUpdatesDoesNothing() {
        notifications().setNotificationPolicyAccessGranted(true);
        // The toggle is taken before the broadcast. sendBroadcastSync delivers it immediately on
        // this thread, so the click lands while the update is still pending, before any idle.
        View toggle = row(1).findViewById(R.id.enableSilence);
        LocalBroadcastManager.getInstance(main.get()).sendBroadcastSync(new Intent(Constant.UPDATE_CURRENT_NAMAZ_TIME));
        toggle.performClick();
        Device.idle();
        assertFalse(dhuhrSilent());
    }

    /** The screen turned with the minutes dialog open comes back without it, and the dialog opens again. */
    @Test
    public void turningTheScreenWithTheMinutesDialogOpenClosesIt() {
        notifications().setNotificationPolicyAccessGranted(true);
        click(1, R.id.enableSilence);
        click(1, R.id.containerStart);
        main.recreate();
        Device.idle();
        // After recreation, no dialog that still shows has the save button (tvSave), so the
        // minutes dialog is not restored.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && shown.findViewById(R.id.tvSave) != null);
        list = main.get().findViewById(R.id.rv_silent);
        click(1, R.id.containerStart);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheTabSchedulesTheSilentWindowWhichSilencesThePhoneAndRestoresIt() throws Exception {
        notifications().setNotificationPolicyAccessGranted(true);
        click(1, R.id.enableSilence);
        main.pause();
        Device.idle();
        ScheduledAlarm silence = alarm(2);
        // With the default offset, the window opens at 12:30 + 2 = 12:32 and ends at 12:47. Both
        // extras mark this alarm as the start of a silent window.
        assertEquals(at(12, 32), silence.triggerAtTime);
        assertTrue(intent(silence).getBooleanExtra("isCilent", false));
        assertTrue(intent(silence).getBooleanExtra("isCilentStartTime", false));
        assertEquals(new Date(at(12, 47)), intent(silence).getSerializableExtra("end_time"));

        // The user comes back just before the window and leaves again; the alarm goes at its time.
        clock(Calendar.WEDNESDAY, 12, 31, 50);
        // Resuming and pausing ten seconds before 12:32 must keep the 12:32 alarm rather than
        // skipping or moving it.
        main.resume();
        Device.idle();
        main.pause();
        Device.idle();
        silence = alarm(2);
        assertEquals(at(12, 32), silence.triggerAtTime);
        while (System.currentTimeMillis() <= silence.triggerAtTime) Thread.sleep(20);
        fire(silence);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager().getCurrentInterruptionFilter());
        // Firing the start sets the filter to NONE and schedules the restore at 12:47, flagged as
        // not a start time. Firing that alarm sets the filter back to ALL.
        ScheduledAlarm restore = alarm(2);
        assertEquals(at(12, 47), restore.triggerAtTime);
        assertFalse(intent(restore).getBooleanExtra("isCilentStartTime", true));

        fire(restore);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notificationManager().getCurrentInterruptionFilter());
    }
}
