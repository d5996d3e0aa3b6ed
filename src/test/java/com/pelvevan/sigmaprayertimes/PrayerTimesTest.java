/*
 * Checks the prayer times tab of MainActivity against the prayer server started through Device. It
 * covers the times shown for the device location, refreshing by pull, the manual city from the
 * settings, the Shafi and Hanafi choice, a day missing from the cache, the countdown, and the
 * offered checkbox. Before each test, device() picks a city from PLACES, makes its zone the
 * default and stores school 1; hostZone puts the host's zone back afterwards. The expected rows
 * come from the same server's month for the city, fetched over HTTP from the prayer.api.url.v1
 * system property, and shown and expected turn them into the row format. Rows are read by position
 * from the tab's RecyclerView.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvevan.sigmaprayertimes.activities.LoginActivity;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.activities.NamazHistoryActivity;
import com.pelvevan.sigmaprayertimes.activities.SettingsActivity;
import com.pelvevan.sigmaprayertimes.dialog.ImamtypeDialog;
import com.pelvevan.sigmaprayertimes.fragments.home.NamazTimingFragmentV1;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class PrayerTimesTest {

    /** Cities of the server's table; one of them has daytime (08:00-22:59) at any hour. */
    private static final Object[][] PLACES = {
            {"Karachi", "Pakistan", 24.8607, 67.0011, "Asia/Karachi"},
            {"New York", "United States", 40.7128, -74.0060, "America/New_York"},
    };
    /**
     * Same layout as PLACES: city, country, latitude, longitude and zone id, used as the second
     * city after a pull or a manual setting.
     */
    private static final Object[] LONDON = {"London", "United Kingdom", 51.5074, -0.1278, "Europe/London"};
    private static final TimeZone HOST_ZONE = TimeZone.getDefault();

    /**
     * Set in device() to the first PLACES entry whose local hour is from 8 to 22; its index 4
     * becomes the default zone.
     */
    private Object[] place;
    private Application app;

    @Before
    public void device() throws Exception {
        for (Object[] p : PLACES) {
            // The local hour comes from each city's own zone, for example getHour() of 14 in
            // Asia/Karachi qualifies, and the loop stops at the first city that qualifies.
            int hour = ZonedDateTime.now(ZoneId.of((String) p[4])).getHour();
            if (hour >= 8 && hour <= 22) {
                place = p;
                break;
            }
        }
        // With the city's zone as default, the app, serverToday and the date assertions all use
        // the city's calendar day.
        TimeZone.setDefault(TimeZone.getTimeZone((String) place[4]));
        Device.startPrayerServer();
        Device.setUp(true);
        FirebaseAuth.getInstance().signOut();
        app = RuntimeEnvironment.getApplication();
        // Stores 1, the value AppPreferance.getInt returns after Hanafi is chosen, so each test
        // starts on Hanafi; the stored Hijri date is cleared next.
        AppPreferance.saveIntValue(app, 1);
        AppPreferance.saveHijriDate(app, null);
    }

    @After
    public void hostZone() {
        TimeZone.setDefault(HOST_ZONE);
    }

    /** The launcher started, given the place as location fix and geocoder answer, with both schools' months fetched. */
    private ActivityController<MainActivity> startAt(Object[] p) throws Exception {
        // The geocoder answer is set before launch, so looking up the coming position resolves to
        // this city.
        Device.geocoderAnswer((String) p[0], (String) p[1]);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        // The position is given only after the first idle, once the started activity is ready to
        // receive it.
        Device.fix((Double) p[2], (Double) p[3]);
        // Waiting for NamazShafiTimingData to be set means the months have been fetched before any
        // row is read.
        assertTrue(Device.waitFor(() -> new PreferencesUtil(app).getString("NamazShafiTimingData") != null));
        return main;
    }

    private static View tab(MainActivity main) {
        for (Fragment f : MainActivityTest.pages(main)) {
            // Returns the view of the first NamazTimingFragmentV1 among the home pages;
            // AssertionError if none.
            if (f instanceof NamazTimingFragmentV1) return f.getView();
        }
        throw new AssertionError("no prayer times tab");
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static View row(View tab, int i) {
        RecyclerView list = tab.findViewById(R.id.rv_recyclerView);
        Device.idle();
        // No scrolling is done, so row i must already be laid out; otherwise the holder is null
        // and itemView throws.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> shownTimes(View tab) {
        List<String> times = new ArrayList<>();
        // tv_fajarTime holds the time in each of the six rows, not only the Fajr row.
        for (int i = 0; i < 6; i++) times.add(text(row(tab, i), R.id.tv_fajarTime));
        return times;
    }

    /** Today's timings in the server's answer for the city, fetched as any client would. */
    private static JsonObject serverToday(Object[] p, int school) throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar's month is 0-based, so Calendar.MONTH 0 asks for month=1; school is passed as
        // given, 0 or 1.
        URL url = new URL(System.getProperty("prayer.api.url.v1") + "/v1/calendarByCity?city="
                + URLEncoder.encode((String) p[0], "UTF-8") + "&country=" + URLEncoder.encode((String) p[1], "UTF-8")
                + "&month=" + (now.get(Calendar.MONTH) + 1) + "&year=" + now.get(Calendar.YEAR) + "&school=" + school);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Matches the server's date.readable text: day, short English month name and year in the
        // default zone.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            for (JsonElement day : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject o = day.getAsJsonObject();
                if (o.getAsJsonObject("date").get("readable").getAsString().equals(today)) return o.getAsJsonObject("timings");
            }
        }
        // Today's row is missing from the month, so the expected times cannot be built.
        throw new AssertionError("no row for " + today);
    }

    /** A server time "HH:mm" moved by minutes, as a row shows it ("hh:mm AM"). */
    private static String shown(JsonObject timings, String name, int minutes) {
        // For example "05:12" moved by -2 gives "05:10 AM" and "18:45" moved by -30 gives "06:15
        // PM"; toUpperCase makes the AM/PM marker upper case.
        return LocalTime.parse(timings.get(name).getAsString()).plusMinutes(minutes)
                .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)).toUpperCase();
    }

    /** The six rows as the app builds them from the server's day: Ishraq 2 minutes before sunrise, Shafi Isha 30 minutes early. */
    private static List<String> expected(JsonObject t, int school) {
        // The list order is the row order 0 to 5, the order shownTimes reads them in.
        return List.of(shown(t, "Fajr", 0), shown(t, "Sunrise", -2), shown(t, "Dhuhr", 0), shown(t, "Asr", 0),
                shown(t, "Maghrib", 0), shown(t, "Isha", school == 1 ? 0 : -30));
    }

    /**
     * A user's pull. SwipeRefreshLayout calls the tab's listener when its spinner's animation ends,
     * and the host never draws that animation, so the listener is called here as that end would.
     */
    static void pull(View tab) throws Exception {
        // The listener is read from SwipeRefreshLayout's private mListener field; getDeclaredField
        // throws NoSuchFieldException if the library has no such field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipeRefresh))).onRefresh();
        // The idle lets the work started by onRefresh run before the caller gives the next
        // position.
        Device.idle();
    }

    @Test
    public void showsTheServersTimesOfTodayForTheDeviceLocation() throws Exception {
        View tab = tab(startAt(place).get());
        assertEquals(place[0], text(tab, R.id.tv_city));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()), text(tab, R.id.tv_today_date));
        // Only the Hijri year is checked, as a "-" plus UmmalquraCalendar's current year at the
        // end; the day and month are not compared.
        assertTrue(text(tab, R.id.tv_today_hijri_date).endsWith("-" + new UmmalquraCalendar().get(Calendar.YEAR)));
        // Compared with school 1 because device() stored Hanafi.
        assertEquals(expected(serverToday(place, 1), 1), shownTimes(tab));

        List<String> current = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // A visible indicator marks the current prayer; rows without it are skipped.
            if (row(tab, i).findViewById(R.id.img_indicator).getVisibility() == View.VISIBLE) {
                current.add(text(row(tab, i), R.id.tv_namaz_name));
            }
        }
        String label = text(tab, R.id.tv_remainingNamazName);
        // No marked row must mean the label reads RESTRICTED TIME; otherwise exactly one row is
        // marked and the label starts with its name.
        if (current.isEmpty()) {
            assertEquals("RESTRICTED TIME", label);
        } else {
            assertEquals(1, current.size());
            assertTrue(label, label.startsWith(current.get(0)));
            // Ishraq's remaining-hours text is not checked; for the others it must be two digits,
            // a colon and two digits.
            if (!current.get(0).equals("Ishraq")) {
                assertTrue(text(tab, R.id.tv_remaining_hours).matches("\\d\\d:\\d\\d"));
            }
        }
    }

    @Test
    public void pullToRefreshReadsTheLocationAgain() throws Exception {
        View tab = tab(startAt(place).get());
        // London's answer is set before the pull, so the position given after it resolves to
        // London.
        Device.geocoderAnswer((String) LONDON[0], (String) LONDON[1]);
        pull(tab);
        Device.fix((Double) LONDON[2], (Double) LONDON[3]);
        // The city is awaited before the times are compared, so the rows compared belong to the
        // new place.
        assertTrue(Device.waitFor(() -> text(tab, R.id.tv_city).equals("London")));
        assertEquals(expected(serverToday(LONDON, 1), 1), shownTimes(tab));
    }

    @Test
    public void gpsOffShowsTheTurnOnGpsMessage() {
        // setUp(false) is applied before launch, replacing the setUp(true) of device().
        Device.setUp(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        assertEquals(app.getString(R.string.turn_on_gps), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownCityLeavesTheListWithoutTimes() throws Exception {
        Device.geocoderAnswer("Atlantis", "Nowhere");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();
        Device.fix(0, 0);
        // The city is saved to lastKnownCity even though the server returns no timings for it.
        assertEquals("Atlantis", new PreferencesUtil(app).getString("lastKnownCity"));
        View tab = tab(main);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeRefresh);
        assertTrue(Device.waitFor(() -> !swipe.isRefreshing()));
        // All six rows show the same text, one distinct value, and no Shafi month is cached.
        assertEquals(1, shownTimes(tab).stream().distinct().count());
        assertNull(new PreferencesUtil(app).getString("NamazShafiTimingData"));
    }

    @Test
    public void theManualCityOfTheSettingsTakesThePlaceOfTheFix() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        main.pause();
        // main is paused while the settings screen is open and resumed after it is destroyed, as
        // when a user opens the settings and returns.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((SwitchCompat) settings.get().findViewById(R.id.sw_location_automatically)).setChecked(false);
        ((EditText) settings.get().findViewById(R.id.et_manual_location)).setText("London");
        settings.pause().stop().destroy();
        // On resume the tab must use the typed London instead of any position from the device.
        main.resume();
        View tab = tab(main.get());
        assertTrue(Device.waitFor(() -> text(tab, R.id.tv_city).equals("London")));
        assertEquals(expected(serverToday(LONDON, 1), 1), shownTimes(tab));
    }

    @Test
    public void shafiAndHanafiChangeAsrAndItsLabel() throws Exception {
        View tab = tab(startAt(place).get());
        JsonObject shafi = serverToday(place, 0);
        JsonObject hanafi = serverToday(place, 1);
        // Precondition: Asr differs between the two schools for this city today; if it did not,
        // the test could not tell them apart.
        assertFalse(shafi.get("Asr").equals(hanafi.get("Asr")));

        // With school 0, the stored school becomes 0, the rows follow the Shafi day with Isha 30
        // minutes early, and both school labels read (Shafi).
        chooseSchool(tab, 0);
        assertEquals(0, AppPreferance.getInt(app));
        assertEquals(expected(shafi, 0), shownTimes(tab));
        assertEquals("(Shafi)", text(row(tab, 3), R.id.tv_namaz_type));
        assertEquals("(Shafi)", text(row(tab, 5), R.id.tv_namaz_type));

        // -1 taps neither school before Yes; the stored school stays 0 and the rows stay Shafi.
        chooseSchool(tab, -1);
        assertEquals(0, AppPreferance.getInt(app));
        assertEquals(expected(shafi, 0), shownTimes(tab));

        chooseSchool(tab, 1);
        // The change back to Hanafi is awaited, while the Shafi change was checked right after
        // idling.
        assertTrue(Device.waitFor(() -> shownTimes(tab).equals(expected(hanafi, 1))));
        assertEquals("(Hanafi)", text(row(tab, 3), R.id.tv_namaz_type));
        assertEquals("(Hanafi)", text(row(tab, 5), R.id.tv_namaz_type));
    }

    @Test
    public void aCityChangeWithShafiChosenShowsShafiTimesAndHanafiThenShowsTheNewCitysHanafiTimes() throws Exception {
        Object[] cairo = {"Cairo", "Egypt", 30.0444, 31.2357, "Africa/Cairo"};
        Object[] jakarta = {"Jakarta", "Indonesia", -6.2088, 106.8456, "Asia/Jakarta"};
        // Cairo's zone replaces the one device() set; hostZone still restores the host's zone
        // afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone((String) cairo[4]));
        ActivityController<MainActivity> main = startAt(cairo);
        View tab = tab(main.get());
        // After a pause and a resume, a second Cairo position is given before Shafi is chosen.
        main.pause().resume();
        Device.fix((Double) cairo[2], (Double) cairo[3]);
        chooseSchool(tab, 0);
        assertEquals(expected(serverToday(cairo, 0), 0), shownTimes(tab));

        // For Jakarta the order is zone, geocoder answer, pull and position; Shafi is still
        // chosen, so Jakarta's Shafi times are expected.
        TimeZone.setDefault(TimeZone.getTimeZone((String) jakarta[4]));
        Device.geocoderAnswer((String) jakarta[0], (String) jakarta[1]);
        pull(tab);
        Device.fix((Double) jakarta[2], (Double) jakarta[3]);
        List<String> shafi = expected(serverToday(jakarta, 0), 0);
        assertTrue(Device.waitFor(() -> shownTimes(tab).equals(shafi)));
        assertEquals("Jakarta", text(tab, R.id.tv_city));

        // Choosing Hanafi must show Jakarta's Hanafi times at once, and another pull with the same
        // position must keep them.
        chooseSchool(tab, 1);
        List<String> hanafi = expected(serverToday(jakarta, 1), 1);
        assertEquals(hanafi, shownTimes(tab));
        pull(tab);
        Device.fix((Double) jakarta[2], (Double) jakarta[3]);
        assertEquals(hanafi, shownTimes(tab));
    }

    @Test
    public void aSchoolChosenBeforeAnyTimesOrPlaceAreKnownIsKept() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        // Chosen before any position or timings exist, the school is still stored as 0.
        chooseSchool(tab(main.get()), 0);
        assertEquals(0, AppPreferance.getInt(app));
        main.pause();
        // The enableHanfi tap in the settings screen stores 1, the same preference the dialog
        // writes.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.enableHanfi).performClick();
        Device.idle();
        assertEquals(1, AppPreferance.getInt(app));
    }

    @Test
    public void aDayMissingFromTheCachedDaysIsFetchedWhenTheTabResumesOnIt() throws Exception {
        // The tab is opened with AlarmsTest.clock set to Wednesday at 12:00, and the clock is
        // moved to Friday at 12:00 while main is paused.
        AlarmsTest.clock(Calendar.WEDNESDAY, 12, 0);
        ActivityController<MainActivity> main = AlarmsTest.openPrayerTab();
        View tab = tab(main.get());
        assertEquals("05:00 AM", text(row(tab, 0), R.id.tv_fajarTime));
        main.pause();
        AlarmsTest.clock(Calendar.FRIDAY, 12, 0);
        // Friday's expected times are fetched after the clock moved, so serverToday matches
        // Friday's row for PLACES[0].
        List<String> friday = expected(serverToday(PLACES[0], 1), 1);
        main.resume();
        assertTrue(Device.waitFor(() -> shownTimes(tab).equals(friday)));
    }

    @Test
    public void theCountdownStopsWhileTheTabIsPausedAndRunsAgainOnResume() {
        AlarmsTest.clock(Calendar.WEDNESDAY, 14, 0);
        ActivityController<MainActivity> main = AlarmsTest.openPrayerTab();
        TextView seconds = tab(main.get()).findViewById(R.id.tv_remaining_seconds);
        main.pause();
        seconds.setText("");
        // idleFor moves the main looper on by two seconds; the cleared text staying empty shows no
        // tick wrote it while the tab was paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", seconds.getText().toString());
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After resume, the next two seconds write a two-digit value.
        assertTrue(seconds.getText().toString().matches("\\d\\d"));
    }

    /** Taps the label of the Asr row, then Shafi (0), Hanafi (1) or neither (-1), then Yes. */
    private static void chooseSchool(View tab, int school) {
        // Tapping the Asr row's school label opens ImamtypeDialog in the tab fragment's child
        // manager under the tag "type".
        row(tab, 3).findViewById(R.id.tv_namaz_type).performClick();
        Device.idle();
        NamazTimingFragmentV1 fragment = null;
        for (Fragment f : MainActivityTest.pages((MainActivity) tab.getContext())) {
            if (f instanceof NamazTimingFragmentV1) fragment = (NamazTimingFragmentV1) f;
        }
        // requireView throws if the dialog has no view, which fails the test at this point.
        View dialog = ((ImamtypeDialog) fragment.getChildFragmentManager().findFragmentByTag("type")).requireView();
        if (school == 0) dialog.findViewById(R.id.tvShafi).performClick();
        if (school == 1) dialog.findViewById(R.id.tvHanafi).performClick();
        // Yes is tapped for every choice, including -1, and the idle lets the tab apply it.
        dialog.findViewById(R.id.tvYes).performClick();
        Device.idle();
    }

    @Test
    public void theOfferedCheckboxSignedOutAsksToSignInAndWritesNothing() throws Exception {
        MainActivity main = startAt(place).get();
        // The whole namaz-history node is read before the tap, so equality afterwards shows
        // nothing was written anywhere, a null node included.
        Object history = Device.read("namaz-history");
        CheckBox fajr = row(tab(main), 0).findViewById(R.id.cb_offered);
        fajr.performClick();
        Device.idle();
        assertFalse(fajr.isChecked());
        assertEquals(history, Device.read("namaz-history"));
        // The latest dialog must show login_required_message, and its positive button must start
        // LoginActivity.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_required_message), ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOfferedCheckboxSignedInWritesTodaysRecord() throws Exception {
        String uid = LoginTest.signUp();
        MainActivity main = startAt(place).get();
        CheckBox fajr = row(tab(main), 0).findViewById(R.id.cb_offered);
        fajr.performClick();
        Device.idle();
        assertTrue(fajr.isChecked());
        // The record's day key is the current day formatted as dd-MM-yyyy.
        String day = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        Map<String, Object> record = Device.read("namaz-history/" + uid + "/" + day);
        assertEquals(Map.of("fajr", true), record);

        // A second MainActivity, read once its refresh has ended, shows Fajr already ticked, so
        // the tab reads the record back.
        View again = tab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(Device.waitFor(() -> !((SwipeRefreshLayout) again.findViewById(R.id.swipeRefresh)).isRefreshing()));
        assertTrue(((CheckBox) row(again, 0).findViewById(R.id.cb_offered)).isChecked());
    }

    @Test
    public void theHistoryButtonOpensNamazHistoryWhenSignedIn() throws Exception {
        LoginTest.signUp();
        MainActivity main = startAt(place).get();
        tab(main).findViewById(R.id.imgBtn_namaz_history).performClick();
        Device.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NamazHistoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
