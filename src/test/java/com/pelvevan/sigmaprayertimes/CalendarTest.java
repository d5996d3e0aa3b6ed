/*
 * Robolectric tests of the home screen's calendar tab and the Hijri calendar screen. The tests
 * drive the UI the way a user would, through the filter menu, the date picker and the adjust
 * sheet. They then compare titles and cell labels with values computed on their own from
 * UmmalquraCalendar. The saved adjustment is set to "0" before each test and cleared after it, so
 * an unadjusted calendar is the reference and no shift leaks into the next test.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.material.tabs.TabLayout;
import com.pelvevan.sigmaprayertimes.activities.HijriCalendarActivity;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.adapters.RVCalendarAdapter;
import com.pelvevan.sigmaprayertimes.fragments.home.CalenderFragment;
import com.pelvevan.sigmaprayertimes.models.ModelGregorenCalaneder;
import com.pelvevan.sigmaprayertimes.models.ModelHijriCalaneder;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Fixes the screen size and swaps Geocoder for the harness's shadow, which answers with whatever
 * place the test set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class CalendarTest {

    @Before
    public void device() throws Exception {
        // Each test gets the local prayer server, the granted permissions and GPS on, so the home
        // screen can load its data.
        Device.startPrayerServer();
        Device.setUp(true);
        // A zero adjustment makes each Hijri label equal the plain UmmalquraCalendar day that
        // hijriDay and titles compute.
        AppPreferance.saveAdjustValue(RuntimeEnvironment.getApplication(), "0");
    }

    /** The adjustment and the saved Hijri date outlive the test in the app's cached preferences. */
    @After
    public void noAdjustment() {
        // The reset runs after the test as well, because the cached preferences would otherwise
        // carry a +1 into later tests.
        AppPreferance.saveAdjustValue(RuntimeEnvironment.getApplication(), "0");
        AppPreferance.saveHijriDate(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Selects tab index 3 and advances the main looper's clock by 500 ms, so delayed posts run
     * before the calendar fragment is looked up; with no such page it fails with an
     * AssertionError.
     */
    private static View calendarTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tb_tabLayout)).getTabAt(3).select();
        idle(500);
        for (Fragment f : MainActivityTest.pages(main)) {
            if (f instanceof CalenderFragment) return f.getView();
        }
        throw new AssertionError("no calendar tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Hijri day of a Gregorian date (month 0-based), by UmmalquraCalendar. */
    private static int hijriDay(int year, int month, int day) {
        // For example, hijriDay(2033, Calendar.MARCH, 15) sets the Umm al-Qura calendar to that
        // instant and reads its day of month.
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(new GregorianCalendar(year, month, day).getTime());
        return hijri.get(Calendar.DAY_OF_MONTH);
    }

    /** The titles that the month shows: "Month - year" and its first two Hijri months (or its one), by UmmalquraCalendar. */
    private static String[] titles(int year, int month) {
        // Walks every day of the Gregorian month and records "HijriName year" for each one.
        String[] hijriNames = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.hijri_month);
        // The LinkedHashSet drops repeats and keeps first-seen order, so a month spanning two
        // Hijri months yields those two in order. A month inside one Hijri month yields one entry,
        // and a third Hijri month touched on the last days is ignored.
        Set<String> hijriMonths = new LinkedHashSet<>();
        GregorianCalendar day = new GregorianCalendar(year, month, 1);
        // The loop stops once add(DATE, 1) rolls over into the next Gregorian month.
        while (day.get(Calendar.MONTH) == month) {
            UmmalquraCalendar hijri = new UmmalquraCalendar();
            hijri.setTime(day.getTime());
            hijriMonths.add(hijriNames[hijri.get(Calendar.MONTH)] + " " + hijri.get(Calendar.YEAR));
            day.add(Calendar.DATE, 1);
        }
        Iterator<String> two = hijriMonths.iterator();
        // Month is 0-based, so months[2] is "March", giving a title such as "March - 2033".
        return new String[]{new DateFormatSymbols(Locale.ENGLISH).getMonths()[month] + " - " + year, two.next() + (two.hasNext() ? " - " + two.next() : "")};
    }

    /** The Hijri label of the first cell of the page shown whose label (Gregorian or Hijri, by id) is the text. */
    private static TextView cell(ViewPager pager, int id, String text) {
        // Asks the adapter for the page at the current item, which gives the fragment whose grid
        // is on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView grid = page.getView().findViewById(R.id.rvCalendar);
        // Only cells laid out as children are searched, and the first match wins, so "1 ھ" finds
        // the first Hijri month start in the grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), id).equals(text)) return grid.getChildAt(i).findViewById(R.id.tvHijri);
        }
        throw new AssertionError("no cell " + text);
    }

    /** The Hijri label of Gregorian day d in the page shown. */
    private static String cell(ViewPager pager, int d) {
        return cell(pager, R.id.tvGeog, String.valueOf(d)).getText().toString();
    }

    /**
     * Opens the filter menu and clicks one of its rows: in these tests row 0 is go-to-date, row 1
     * is the current date and row 2 is adjust. Each idle lets the popup lay out its rows and then
     * handle the click.
     */
    private static void menu(View tab, int row) {
        tab.findViewById(R.id.ivFilter).performClick();
        Device.idle();
        ((RecyclerView) tab.findViewById(R.id.rvMenu)).findViewHolderForAdapterPosition(row).itemView.performClick();
        Device.idle();
    }

    /**
     * Unlike Device.idle, which only runs tasks already due, idleFor also advances the looper
     * clock, so delayed tasks run.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Go to a date of March next year: its month opens with UmmalquraCalendar's titles and Hijri
     * days, the first day of a Hijri month in large text; Current date comes back.
     */
    @Test
    public void goToDateOpensItsMonthWithItsHijriTitlesAndDays() {
        MainActivity main = MainActivityTest.start();
        View tab = calendarTab(main);
        ViewPager pager = tab.findViewById(R.id.calendarPager);
        Calendar now = Calendar.getInstance();
        // Next year's March is always a month ahead of today, so the pager has to move to reach
        // it.
        int year = now.get(Calendar.YEAR) + 1;

        menu(tab, 0);
        // The date picker is taken to be the most recently shown dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker_ent)).updateDate(year, Calendar.MARCH, 15);
        picker.findViewById(R.id.textview_popup_yes).performClick();
        idle(500);
        String[] titles = titles(year, Calendar.MARCH);
        assertEquals(titles[0], text(tab, R.id.tvGeog));
        assertEquals(titles[1], text(tab, R.id.tvHijri));
        // The cell labelled 15 shows that day's Hijri day followed by " ھ".
        assertEquals(hijriDay(year, Calendar.MARCH, 15) + " ھ", cell(pager, 15));
        // The Hijri label "1 ھ" is compared in pixels with text_size_large, within a 0.01
        // tolerance.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.text_size_large), cell(pager, R.id.tvHijri, "1 ھ").getTextSize(), 0.01f);

        menu(tab, 1);
        idle(500);
        // Only the Gregorian title is checked to confirm the return to today's month.
        assertEquals(titles(now.get(Calendar.YEAR), now.get(Calendar.MONTH))[0], text(tab, R.id.tvGeog));
    }

    /** Adjust +1: each day shows the next day's Hijri day, and the prayer tab's Hijri date follows. */
    @Test
    public void adjustPlusOneShiftsTheHijriDays() {
        MainActivity main = MainActivityTest.start();
        View tab = calendarTab(main);
        ViewPager pager = tab.findViewById(R.id.calendarPager);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        // Before any adjustment, day 10 matches UmmalquraCalendar exactly.
        assertEquals(hijriDay(year, month, 10) + " ھ", cell(pager, 10));

        menu(tab, 2);
        idle(500);
        // The adjust sheet is a child fragment of the calendar tab, found by its "ADJUST_DATE"
        // tag.
        Fragment sheet = FragmentManager.findFragment(tab).getChildFragmentManager().findFragmentByTag("ADJUST_DATE");
        RecyclerView choices = sheet.getView().findViewById(R.id.rvAdjust);
        // Position 2 of the choices is expected to be labelled "+1".
        assertEquals("+1", text(choices.findViewHolderForAdapterPosition(2).itemView, R.id.tvAdjust));
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        sheet.getView().findViewById(R.id.tvDone).performClick();
        idle(500);
        assertEquals("+1", AppPreferance.getAdjustValue(main));
        // After +1, the cell for day 10 shows the Hijri day that the 11th has.
        assertEquals(hijriDay(year, month, 11) + " ھ", cell(pager, 10));

        UmmalquraCalendar tomorrow = new UmmalquraCalendar();
        // GregorianCalendar is lenient, so on the last day of a month, DATE + 1 rolls over: for
        // example, January 31 + 1 becomes February 1.
        tomorrow.setTime(new GregorianCalendar(year, month, now.get(Calendar.DATE) + 1).getTime());
        String[] hijriNames = main.getResources().getStringArray(R.array.hijri_month);
        // The prayer tab's text reads "day HijriMonth year", built here from tomorrow's Hijri
        // date.
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH) + " " + hijriNames[tomorrow.get(Calendar.MONTH)] + " " + tomorrow.get(Calendar.YEAR),
                text(main.getWindow().getDecorView(), R.id.tv_today_hijri_date));
    }

    /** The screen turned with the adjust sheet open shows the sheet again, and its Done saves the choice. */
    @Test
    public void theAdjustSheetComesBackWhenTheScreenTurns() {
        // The controller is kept so the test can recreate the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        menu(calendarTab(main.get()), 2);
        // recreate destroys and rebuilds the activity, as a turn of the screen does, so the sheet
        // must come back on its own.
        main.recreate();
        idle(500);
        Dialog sheet = null;
        // The restored sheet is the dialog that is still showing and contains a Done view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.tvDone) != null) sheet = shown;
        ((RecyclerView) sheet.findViewById(R.id.rvAdjust)).findViewHolderForAdapterPosition(2).itemView.performClick();
        sheet.findViewById(R.id.tvDone).performClick();
        idle(500);
        assertEquals("+1", AppPreferance.getAdjustValue(main.get()));
        // Done both saves "+1" and dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theHijriCalendarScreenOpensOnTheCurrentMonth() {
        HijriCalendarActivity screen = Robolectric.buildActivity(HijriCalendarActivity.class).setup().get();
        idle(500);
        Calendar now = Calendar.getInstance();
        String[] titles = titles(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        assertEquals(titles[0], text(screen.getWindow().getDecorView(), R.id.tvGeog));
        assertEquals(titles[1], text(screen.getWindow().getDecorView(), R.id.tvHijri));
        ViewPager pager = screen.findViewById(R.id.calendar_pager);
        // Day 10 exists in every month, so this check holds whatever the current month is.
        assertEquals(hijriDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 10) + " ھ", cell(pager, 10));
    }

    /** February 2033 lies inside Dhul Qa'ada 1454: the tab and the screen title it with that month alone, then March with its two. */
    @Test
    public void aMonthInsideOneHijriMonthIsTitledWithThatMonth() {
        View tab = calendarTab(MainActivityTest.start());
        HijriCalendarActivity screen = Robolectric.buildActivity(HijriCalendarActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // Counts the pages from the current month to February 2033: for example, in June 2025 this
        // is (2033 − 2025) × 12 + 1 − 5 = 92.
        int months = (2033 - now.get(Calendar.YEAR)) * 12 + Calendar.FEBRUARY - now.get(Calendar.MONTH);
        for (View root : new View[]{tab, screen.getWindow().getDecorView()}) {
            ViewPager pager = root.findViewById(root == tab ? R.id.calendarPager : R.id.calendar_pager);
            // Each page is one month, and the current item is today's month.
            int february = pager.getCurrentItem() + months;
            for (int month = 0; month < 2; month++) {
                pager.setCurrentItem(february + month);
                idle(500);
                // Index 1 of titles is the Hijri title: February gets one month, March gets two.
                assertEquals(titles(2033, Calendar.FEBRUARY + month)[1], text(root, R.id.tvHijri));
            }
        }
    }

    /** A cell's look: its background colour, then each label's colour and text. */
    private static String look(RecyclerView.ViewHolder cell) {
        // A cell with no background counts as colour 0 in the comparison.
        ColorDrawable background = (ColorDrawable) cell.itemView.getBackground();
        TextView day = cell.itemView.findViewById(R.id.tvGeog), hijri = cell.itemView.findViewById(R.id.tvHijri);
        // Colours are compared as ints, together with each label's text.
        return (background == null ? 0 : background.getColor()) + " " + day.getCurrentTextColor() + " " + day.getText()
                + " " + hijri.getCurrentTextColor() + " " + hijri.getText();
    }

    /** A calendar cell rebound from today to another day, then from that day to a blank, looks as a new cell bound there. */
    @Test
    public void aReboundCellLooksAsANewOne() {
        HijriCalendarActivity screen = Robolectric.buildActivity(HijriCalendarActivity.class).setup().get();
        // Position 0 is the cell the test treats as today, position 1 is another day, and position
        // 2 is a blank with empty labels.
        RVCalendarAdapter adapter = new RVCalendarAdapter(screen, new ArrayList<>(List.of(new ModelGregorenCalaneder(true, false, "17"),
                new ModelGregorenCalaneder(false, false, "18"), new ModelGregorenCalaneder(false, false, ""))),
                new ArrayList<>(List.of(new ModelHijriCalaneder("8 Rajab 1448", false, false, null),
                        new ModelHijriCalaneder("9 Rajab 1448", false, false, null), new ModelHijriCalaneder("", false, false, null))));
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        RecyclerView.ViewHolder cell = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(cell, 0);
        // Each round binds a new holder once, and the reused holder moves 0 to 1 and then 1 to 2.
        // Any colour or background left over from the earlier binding makes the two looks differ.
        for (int position = 1; position < 3; position++) {
            RecyclerView.ViewHolder fresh = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(fresh, position);
            adapter.bindViewHolder(cell, position);
            assertEquals(look(fresh), look(cell));
        }
    }
}
