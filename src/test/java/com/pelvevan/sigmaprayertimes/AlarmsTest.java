/*
 * Drives the real MainActivity under Robolectric. Each test moves the device clock with clock,
 * seeds preferences and opens the tab with openPrayerTab, then pauses it to schedule an alarm.
 * Results are read through the shadow AlarmManager and NotificationManager. fire replays a
 * scheduled alarm's broadcast; the test then checks the posted notification and the alarm that
 * replaced it. clock must run before openPrayerTab and at, since both read the default time zone
 * it installs. restoreZone puts the original zone back after each test.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.receivers.CCAlarmManagerReceiver;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Prayer alarms: leaving the prayer tab schedules the next alarm, and each alarm posts its
 * notification and chains the next one from the cached day. The device's clock is set through the
 * default time zone (the app reads the time with new Date()); the cached day has fixed timings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class AlarmsTest {

    /**
     * Read when the instance is built, before any test changes the default, so restoreZone can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void device() throws Exception {
        Device.startPrayerServer();
        // GPS off: the prayer tab keeps to the cached day.
        Device.setUp(false);
        // Each test starts signed out, whatever an earlier test left in FirebaseAuth.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void restoreZone() {
        // Without this, the shifted zone would carry over into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /**
     * The device's wall clock now reads the given weekday (within three days of today) and time,
     * and runs on from there. java.time (log timestamps only) can't hold such an offset.
     */
    static void clock(int dayOfWeek, int hour, int minute, int second) {
        // The weekday is read in UTC from the real clock, and the gap to the wanted day is taken
        // modulo 7, then folded into -3..3. For example, a real Monday (2) and a wanted Wednesday
        // (4) give 2 days ahead. A real Saturday (7) and a wanted Wednesday give (4-7+7)%7 = 4, so
        // 3 days back.
        long now = System.currentTimeMillis();
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(now);
        int days = (dayOfWeek - wall.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        wall.add(Calendar.DAY_OF_MONTH, days > 3 ? days - 7 : days);
        wall.set(Calendar.HOUR_OF_DAY, hour);
        wall.set(Calendar.MINUTE, minute);
        wall.set(Calendar.SECOND, second);
        wall.set(Calendar.MILLISECOND, 0);
        // The offset is the gap between the wanted wall time and the real instant, so new Date()
        // read in this zone shows the wanted time. Even four days, 345,600,000 ms, fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (wall.getTimeInMillis() - now), "Device") {
            @Override
            public ZoneId toZoneId() {
                return ZoneOffset.UTC;
            }
        });
    }

    static void clock(int dayOfWeek, int hour, int minute) {
        clock(dayOfWeek, hour, minute, 0);
    }

    /** Today at hour:minute on the device's clock. */
    static long at(int hour, int minute) {
        // Calendar.getInstance uses the default zone, so the result is on the shifted day only
        // after clock has run.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, minute);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    private static String day(Date date) {
        // One MonthlyData entry in the JSON shape Gson reads: the date as "dd MMM yyyy" in the
        // device zone, and the same fixed timings for every day.
        return "{\"date\":{\"readable\":\"" + DateUtil.getDateString(date, "dd MMM yyyy") + "\"},\"timings\":{"
                + "\"Fajr\":\"05:00\",\"Sunrise\":\"06:30\",\"Dhuhr\":\"12:30\",\"Asr\":\"16:00\","
                + "\"Maghrib\":\"18:00\",\"Isha\":\"19:30\"}}";
    }

    /**
     * The prayer tab as a user opens it with yesterday, today and tomorrow cached (Hanafi, as the
     * tab saves them) for the last known city.
     */
    static ActivityController<MainActivity> openPrayerTab() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtil prefs = new PreferencesUtil(app);
        // The three cached days are relative to the shifted clock, so clock must be called first.
        Date now = new Date();
        prefs.saveString("NamazTimingData", "[" + day(DateUtil.addDays(now, -1)) + "," + day(now) + ","
                + day(DateUtil.addDays(now, 1)) + "]");
        prefs.saveString("lastKnownCity", "Karachi");
        prefs.saveString("lastKnownCountry", "Pakistan");
        AppPreferance.saveIntValue(app, 1);
        // setup() takes the activity through create, start and resume; the pause that a test calls
        // afterwards is what schedules the alarm.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        return main;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The pending alarm of one kind: request code 1 prayer, 2 silent, 3 Quran reminder. */
    static ScheduledAlarm alarm(int requestCode) {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Returns the first pending alarm whose PendingIntent has this request code, or null
            // when none is scheduled.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
        }
        return null;
    }

    static Intent intent(ScheduledAlarm alarm) {
        // The Intent the PendingIntent would deliver, carrying the namazName, message and
        // isStartTime extras.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The alarm goes off: its broadcast reaches the receiver declared in the manifest. */
    static void fire(ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        Device.idle();
    }

    static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static ShadowNotificationManager notifications() {
        return shadowOf(notificationManager());
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static void assertPrayerAlarm(long time, String name, String message, boolean isStart) {
        ScheduledAlarm alarm = alarm(1);
        // Compared in epoch milliseconds with at(), so the exact minute on the device clock is
        // checked.
        assertEquals(time, alarm.triggerAtTime);
        assertEquals(name, intent(alarm).getStringExtra("namazName"));
        assertEquals(message, intent(alarm).getStringExtra("message"));
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing it.
        assertEquals(isStart, intent(alarm).getBooleanExtra("isStartTime", !isStart));
    }

    @Test
    public void leavingThePrayerTabSchedulesTheNextPrayerAlarm() {
        clock(Calendar.WEDNESDAY, 10, 0);
        openPrayerTab().pause();
        Device.idle();

        // At 10:00 on a Wednesday only the prayer alarm is pending: there is no silent alarm and
        // no Quran reminder.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ScheduledAlarm next = alarm(1);
        assertEquals(AlarmManager.RTC_WAKEUP, next.type);
        assertEquals(CCAlarmManagerReceiver.class.getName(), intent(next).getComponent().getClassName());
        // Dhuhr at 12:30 is the first cached timing after 10:00.
        assertPrayerAlarm(at(12, 30), "Dhuhr", "time has started", true);
    }

    @Test
    public void theAlarmPostsItsNotificationAndChainsTheNext() {
        clock(Calendar.WEDNESDAY, 10, 0);
        ActivityController<MainActivity> main = openPrayerTab();
        // The user turns on Dhuhr's azan (row 2 of the prayer list).
        RecyclerView list = main.get().findViewById(R.id.rv_recyclerView);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgBtn_alarm).performClick();
        main.pause();
        Device.idle();

        // The clock moves to the alarm's time before firing, so the following alarm is computed
        // from then.
        clock(Calendar.WEDNESDAY, 12, 30);
        fire(alarm(1));
        // The end notification below uses the same id and replaces this one.
        Notification start = notifications().getNotification(3214);
        assertEquals("Prayer Times", title(start));
        assertEquals("Dhuhr time has started", text(start));
        assertEquals("prayer_time_start", start.getChannelId());
        assertNotNull(notificationManager().getNotificationChannel("prayer_time_start").getSound());
        // 15:50 is ten minutes before the cached Asr of 16:00.
        assertPrayerAlarm(at(15, 50), "Dhuhr", "time ends in 10 minutes", false);

        clock(Calendar.WEDNESDAY, 15, 50);
        fire(alarm(1));
        Notification end = notifications().getNotification(3214);
        assertEquals("Dhuhr time ends in 10 minutes", text(end));
        assertEquals("prayer_time", end.getChannelId());
        // After the end warning, the chain moves on to the next prayer's start.
        assertPrayerAlarm(at(16, 0), "Asr", "time has started", true);
    }

    @Test
    public void onFridayDhuhrIsJummaWithItsQuranReminder() {
        clock(Calendar.FRIDAY, 10, 0);
        openPrayerTab().pause();
        Device.idle();
        ScheduledAlarm quran = alarm(3);
        // 14:30 is two hours after the cached Dhuhr of 12:30.
        assertEquals(at(14, 30), quran.triggerAtTime);

        clock(Calendar.FRIDAY, 12, 30);
        fire(alarm(1));
        assertEquals("Jumma time has started", text(notifications().getNotification(3214)));

        clock(Calendar.FRIDAY, 14, 30);
        // The reminder posts under its own id, apart from the prayer notification.
        fire(quran);
        Notification reminder = notifications().getNotification(3211);
        assertEquals("Quran reminder", title(reminder));
        assertEquals("It is Friday: recite Surah Al-Kahf today.", text(reminder));
        assertEquals("prayer_time", reminder.getChannelId());
    }

    @Test
    public void fajrIshraqAndIshaStartsCarryTheirOwnMessagesAndQuranReminders() {
        clock(Calendar.WEDNESDAY, 3, 0);
        ActivityController<MainActivity> main = openPrayerTab();
        main.pause();
        Device.idle();
        assertPrayerAlarm(at(5, 0), "Fajr", "time has started", true);
        // 6:00 is one hour after the cached Fajr of 05:00.
        assertEquals(at(6, 0), alarm(3).triggerAtTime);
        assertEquals("It is a good time to recite Surah Yasin after Fajr.", intent(alarm(3)).getStringExtra("message"));

        clock(Calendar.WEDNESDAY, 6, 20);
        // Resuming and then pausing again reschedules from the moved clock without reopening the
        // activity.
        main.resume().pause();
        Device.idle();
        // 6:28 is two minutes before the cached Sunrise of 06:30.
        assertPrayerAlarm(at(6, 28), "Ishraq", "time: the sun is rising, wait until it has fully risen before praying", true);

        clock(Calendar.WEDNESDAY, 19, 26);
        main.resume().pause();
        Device.idle();
        assertPrayerAlarm(at(19, 30), "Isha", "time has started", true);
        // 20:30 is one hour after the cached Isha of 19:30.
        assertEquals(at(20, 30), alarm(3).triggerAtTime);
        assertEquals("It is a good time to recite Surah Al-Mulk after Isha.", intent(alarm(3)).getStringExtra("message"));
    }
}
