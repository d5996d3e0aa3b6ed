/*
 * Tests NamazHistoryActivity: choosing a calendar day, ticking a prayer and watching the missed
 * count fall, refusing days after today or before the account, and closing when signed out.
 * chooseDay turns the MaterialCalendarView to the day's month and taps its day cell, which find
 * locates by a recursive search of the view tree. missedDays works out the count a month should
 * show. Writes are checked by reading namaz-history/{uid}/{dateKey} through Device.read.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.activities.NamazHistoryActivity;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class NamazHistoryTest {

    @Before
    public void device() throws Exception {
        Device.startPrayerServer();
        Device.setUp(true);
        FirebaseAuth.getInstance().signOut();
    }

    /** Taps the day in the calendar as a user does, turning to its month first. */
    static void chooseDay(NamazHistoryActivity history, Date day) throws Exception {
        MaterialCalendarView calendar = history.findViewById(R.id.calenderView);
        // setCurrentDate, without animation, turns the calendar to the day's month so that its
        // cell exists before the search.
        calendar.setCurrentDate(CalendarDay.from(day), false);
        Device.idle();
        // The cell is found in the view tree rather than by its position, so performClick reaches
        // the same listener a user's touch would.
        View dayView = find(calendar, CalendarDay.from(day));
        dayView.performClick();
        Device.idle();
        // Confirms the tap took effect: the selection must equal the requested day.
        assertEquals(CalendarDay.from(day), calendar.getSelectedDate());
    }

    static View find(View view, CalendarDay day) throws Exception {
        // Only DayView instances visible on screen count; a cell with the same date on a hidden
        // page gives false from getGlobalVisibleRect and is skipped.
        if (view.getClass().getSimpleName().equals("DayView") && view.getGlobalVisibleRect(new Rect())) {
            Method getDate = view.getClass().getMethod("getDate");
            // getDate is looked up by name on the runtime class and made accessible before it is
            // invoked.
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(view))) return view;
        }
        // Depth-first search in child order that returns the first match, or null when no visible
        // cell holds the day.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String missed(NamazHistoryActivity history) {
        return ((TextView) history.findViewById(R.id.tv_qaza_namaz_count)).getText().toString();
    }

    /** Days of day's month, from the creation day, before today: each counts five missed prayers. */
    static int missedDays(Date day, Date created) {
        int days = 0;
        Date today = DateUtil.getStartTime(new Date());
        // Walks from the first day of the month, one day at a time, for as long as the day is
        // before getLastDayOfMonth's result.
        for (Date d = DateUtil.getFirstDayOfMonth(day); d.before(DateUtil.getLastDayOfMonth(day)); d = DateUtil.addDays(d, 1)) {
            // A day counts when it is not before creation and is before the start of today, so
            // today and days before the account never count; for example, an account made at the
            // start of three days ago, all in one month, gives 3 days.
            if (!d.before(created) && d.before(today)) days++;
        }
        return days;
    }

    @Test
    public void tickingAPrayerWritesItAndLowersTheMissedCount() throws Exception {
        // Created at the start of the day three days ago; when those three days fall in
        // yesterday's month, missedDays returns 3 and the expected count is 5 × 3 = 15.
        Date created = DateUtil.getStartTime(DateUtil.addDays(new Date(), -3));
        LoginTest.existingAccount("Yusuf Ali", created.getTime());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.imgBtn_namaz_history).performClick();
        Device.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NamazHistoryActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records the launch without running it, so the recorded intent is used to
        // build the history screen.
        NamazHistoryActivity history = Robolectric.buildActivity(NamazHistoryActivity.class, started).setup().get();

        Date yesterday = DateUtil.addDays(new Date(), -1);
        chooseDay(history, yesterday);
        int before = 5 * missedDays(yesterday, created);
        // The count is compared as text, for example "15", once the screen shows it.
        assertTrue(Device.waitFor(() -> missed(history).equals(before + "")));

        CheckBox fajr = history.findViewById(R.id.cb_fajar);
        fajr.performClick();
        // Ticking fajr lowers the count by one, for example from 15 to 14, and writes {fajr: true}
        // under yesterday's date key.
        assertTrue(Device.waitFor(() -> missed(history).equals((before - 1) + "")));
        assertEquals(Map.of("fajr", true), Device.read("namaz-history/" + uid + "/" + FirebaseUtil.getDateKey(yesterday)));
        assertTrue(fajr.isChecked());
        // Once ticked, the box stays checked and stops being clickable, so a tap cannot untick it.
        assertFalse(fajr.isClickable());
    }

    @Test
    public void daysAfterTodayOrBeforeTheAccountAreRefused() throws Exception {
        LoginTest.existingAccount("Yusuf Ali", System.currentTimeMillis());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // userCreationDate in NamazTimingPref is also set to now, so yesterday lies before the
        // account for this screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("NamazTimingPref", 0).edit()
                .putLong("userCreationDate", System.currentTimeMillis()).commit();
        NamazHistoryActivity history = Robolectric.buildActivity(NamazHistoryActivity.class).setup().get();
        Device.idle();
        CheckBox isha = history.findViewById(R.id.cb_isha);

        // Tomorrow is refused as a future day: the toast shows and the box stays unticked.
        chooseDay(history, DateUtil.addDays(new Date(), 1));
        isha.performClick();
        Device.idle();
        assertEquals("You can't mark future prayers as offered", ShadowToast.getTextOfLatestToast());
        assertFalse(isha.isChecked());

        // Yesterday is refused because it is before the account made today.
        chooseDay(history, DateUtil.addDays(new Date(), -1));
        isha.performClick();
        Device.idle();
        assertEquals("You can't mark previous prayers as offered", ShadowToast.getTextOfLatestToast());
        assertFalse(isha.isChecked());
        // Neither refusal wrote anything: the user's whole namaz-history node is absent.
        assertNull(Device.read("namaz-history/" + uid));
    }

    @Test
    public void signedOutItAsksToLogInAndCloses() {
        NamazHistoryActivity history = Robolectric.buildActivity(NamazHistoryActivity.class).setup().get();
        // Signed out, the screen shows the toast and finishes during setup, without any tap.
        assertEquals("Please login", ShadowToast.getTextOfLatestToast());
        assertTrue(history.isFinishing());
    }
}
