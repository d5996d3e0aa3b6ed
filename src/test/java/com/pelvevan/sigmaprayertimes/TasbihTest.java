/*
 * Tests the tasbih counter screen and its history under Robolectric. Each test starts signed out;
 * tests that need saving call LoginTest.signUp and read the day's node tasbih-history/<uid>/<date
 * key> through Device.read. The static helpers drive the screen as a user would: pick a type on
 * the spinner, type a limit with key events, tap the count area, and leave. The database asserts
 * only come after leave, because the counts are found saved once the screen has gone through
 * pause, stop and destroy.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvevan.sigmaprayertimes.activities.LoginActivity;
import com.pelvevan.sigmaprayertimes.activities.TasbihActivity;
import com.pelvevan.sigmaprayertimes.activities.TasbihHistoryActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TasbihTest {

    /**
     * Starting signed out means nothing is written to the database unless a test signs up.
     */
    @Before
    public void device() {
        Device.setUp(true);
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle then runs
     * work the screen posted while starting.
     */
    static ActivityController<TasbihActivity> open() {
        ActivityController<TasbihActivity> screen = Robolectric.buildActivity(TasbihActivity.class).setup();
        Device.idle();
        return screen;
    }

    /**
     * The type is a spinner position. The database asserts show that 1 saves under daroodSharif
     * and 3 under astaghfar, and the history lists types in the same order.
     */
    static void choose(TasbihActivity tasbih, int type) {
        ((Spinner) tasbih.findViewById(R.id.sp_tasbih_type)).setSelection(type);
        Device.idle();
    }

    /** Types the limit's digits on the keyboard, then Enter. */
    static void typeLimit(TasbihActivity tasbih, String limit) {
        EditText box = tasbih.findViewById(R.id.et_count_value);
        box.requestFocus();
        // The key codes for 0 to 9 are consecutive, so KEYCODE_0 + ('7' - '0') gives KEYCODE_7.
        // Only digits map correctly. The final Enter is what the tests rely on to make the typed
        // limit take effect.
        for (char digit : limit.toCharArray()) press(box, KeyEvent.KEYCODE_0 + (digit - '0'));
        press(box, KeyEvent.KEYCODE_ENTER);
        Device.idle();
    }

    /**
     * Sends a down event and then an up event, as a physical key press would.
     */
    static void press(EditText box, int keyCode) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static void tap(TasbihActivity tasbih, int times) {
        // The looper idles once after all the taps rather than after each one.
        for (int i = 0; i < times; i++) tasbih.findViewById(R.id.img_count_area_back).performClick();
        Device.idle();
    }

    static String count(TasbihActivity tasbih) {
        return ((TextView) tasbih.findViewById(R.id.tv_count_value)).getText().toString();
    }

    static String cycles(TasbihActivity tasbih) {
        return ((TextView) tasbih.findViewById(R.id.tv_count_cycle)).getText().toString();
    }

    /**
     * The back-button click alone does not move the controller's lifecycle, so pause, stop and
     * destroy are driven here. The reads that follow expect the counts written by then.
     */
    static void leave(ActivityController<TasbihActivity> screen) {
        screen.get().findViewById(R.id.btn_back).performClick();
        screen.pause().stop().destroy();
        Device.idle();
    }

    @Test
    public void tasbihFatimaGoesInRoundsOf33And33And34() {
        TasbihActivity tasbih = open().get();
        assertEquals("33", ((EditText) tasbih.findViewById(R.id.et_count_value)).getText().toString());
        tap(tasbih, 33);
        assertEquals("0", count(tasbih));
        tap(tasbih, 1);
        assertEquals("1", count(tasbih));
        tap(tasbih, 32);
        assertEquals("0", count(tasbih));
        assertEquals("34", ((EditText) tasbih.findViewById(R.id.et_count_value)).getText().toString());
        tap(tasbih, 33);
        assertEquals("33", count(tasbih));
        assertEquals("0X", cycles(tasbih));
        tap(tasbih, 1);
        assertEquals("0", count(tasbih));
        assertEquals("1X", cycles(tasbih));
    }

    @Test
    public void aTypedLimitWrapsTheCounterAndAnEmptyOneIsAskedFor() {
        // With no limit typed, a tap only shows the toast and the count stays 0. With a limit of
        // 10, nine taps show 9 and the tenth wraps to 0 and adds one cycle.
        TasbihActivity tasbih = open().get();
        choose(tasbih, 1);
        tap(tasbih, 1);
        assertEquals("Please set a limit for count", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count(tasbih));

        typeLimit(tasbih, "10");
        assertEquals("10", ((EditText) tasbih.findViewById(R.id.et_count_value)).getText().toString());
        tap(tasbih, 9);
        assertEquals("9", count(tasbih));
        assertEquals("0X", cycles(tasbih));
        tap(tasbih, 1);
        assertEquals("0", count(tasbih));
        assertEquals("1X", cycles(tasbih));
    }

    @Test
    public void vibrateAndLockToggleTheirStateAndIcon() {
        TasbihActivity tasbih = open().get();
        ImageButton vibrate = tasbih.findViewById(R.id.imgBtn_vibrate_toggle);
        ImageButton lock = tasbih.findViewById(R.id.imgBtn_lock_toggle);
        Vibrator vibrator = (Vibrator) tasbih.getSystemService(Context.VIBRATOR_SERVICE);
        // Position 2 with a limit of 3, so every three taps finish a cycle. The vibrator only runs
        // for the cycle tapped with vibration on.
        choose(tasbih, 2);
        typeLimit(tasbih, "3");

        vibrate.performClick();
        assertEquals(R.drawable.ic_action_vibrate_off, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        tap(tasbih, 3);
        assertFalse(shadowOf(vibrator).isVibrating());
        vibrate.performClick();
        assertEquals(R.drawable.ic_action_vibrat_on, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        tap(tasbih, 3);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("2X", cycles(tasbih));

        // While locked, five taps leave the cycles at 2X. After unlocking, a single tap reaches
        // 3X.
        lock.performClick();
        assertEquals(R.drawable.ic_action_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        tap(tasbih, 5);
        assertEquals("3", count(tasbih));
        assertEquals("2X", cycles(tasbih));
        lock.performClick();
        assertEquals(R.drawable.ic_action_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        tap(tasbih, 1);
        assertEquals("3X", cycles(tasbih));
    }

    @Test
    public void signedInCountsAreSavedReadBackAndShownInHistoryForToday() throws Exception {
        // The date key comes from the current date, so the path is the node for today.
        String uid = LoginTest.signUp();
        String path = "tasbih-history/" + uid + "/" + FirebaseUtil.getDateKey(new Date());

        ActivityController<TasbihActivity> first = open();
        choose(first.get(), 1);
        typeLimit(first.get(), "100");
        tap(first.get(), 5);
        leave(first);
        // Saving adds to the day's stored value rather than replacing it: 5 from the first visit
        // plus 2 from the second gives 7, and Astaghfar gets its own key with 1.
        assertEquals(Map.of("daroodSharif", 5L), Device.read(path));

        ActivityController<TasbihActivity> second = open();
        choose(second.get(), 1);
        typeLimit(second.get(), "100");
        tap(second.get(), 2);
        choose(second.get(), 3);
        typeLimit(second.get(), "100");
        tap(second.get(), 1);
        leave(second);
        assertEquals(Map.of("daroodSharif", 7L, "astaghfar", 1L), Device.read(path));

        // Stores an account creation date 40 days back. The calendar then spans from the first day
        // of that month to the last day of the current month.
        Date created = DateUtil.addDays(new Date(), -40);
        RuntimeEnvironment.getApplication().getSharedPreferences("NamazTimingPref", 0).edit()
                .putLong("userCreationDate", created.getTime()).commit();
        TasbihHistoryActivity history = Robolectric.buildActivity(TasbihHistoryActivity.class).setup().get();
        MaterialCalendarView calendar = history.findViewById(R.id.calenderView);
        assertEquals(CalendarDay.from(DateUtil.getFirstDayOfMonth(created)), calendar.getMinimumDate());
        assertEquals(CalendarDay.from(DateUtil.getLastDayOfMonth(new Date())), calendar.getMaximumDate());
        RecyclerView list = history.findViewById(R.id.rv_recyclerView);
        // Database reads arrive asynchronously, so the test waits for the text. Every type is
        // listed, with 0 for unsaved ones and the singular "1 time".
        assertTrue(Device.waitFor(() -> Device.texts(list).contains("7 times")));
        assertEquals(Arrays.asList("Tasbih Fatima", "0 times", "Darood Sharif", "7 times", "Kalma Tayyaba", "0 times",
                "Astaghfar", "1 time", "Other", "0 times"), Device.texts(list));
    }

    @Test
    public void tapsMadeOrLeftBeforeTodaysRecordArrivesAreKept() {
        String uid = LoginTest.signUp();
        String path = "tasbih-history/" + uid + "/" + FirebaseUtil.getDateKey(new Date());
        // Today's record already holds 5 before the screen opens.
        NamazApp.getDatabase().getReference(path).setValue(Map.of("daroodSharif", 5L));
        ActivityController<TasbihActivity> screen = open();
        choose(screen.get(), 1);
        typeLimit(screen.get(), "100");
        View counter = screen.get().findViewById(R.id.img_count_area_back);

        // Pauses, resumes and taps before the looper idles, so the stored record may not have
        // arrived yet. The expected 8 = 5 stored + 3 taps shows that no tap is lost and the stored
        // 5 is not overwritten.
        screen.pause().resume().pause().resume();
        counter.performClick();
        counter.performClick();
        Device.idle();
        screen.pause().resume();
        counter.performClick();
        leave(screen);
        assertEquals(Map.of("daroodSharif", 8L), Device.read(path));
    }

    @Test
    public void historyShowsCountsSavedWhileItWasAwayAndAfterTheLanguageChanges() throws Exception {
        String path = "tasbih-history/" + LoginTest.signUp() + "/" + FirebaseUtil.getDateKey(new Date());
        NamazApp.getDatabase().getReference(path).setValue(Map.of("other", 2L));
        ActivityController<TasbihHistoryActivity> history = Robolectric.buildActivity(TasbihHistoryActivity.class).setup();
        RecyclerView list = history.get().findViewById(R.id.rv_recyclerView);
        assertTrue(Device.waitFor(() -> Device.texts(list).contains("2 times")));

        // The value changes while the screen is open. Pausing and resuming must show the new 6
        // rather than the 2 read first.
        NamazApp.getDatabase().getReference(path).setValue(Map.of("other", 6L));
        history.pause().resume();
        assertTrue(Device.waitFor(() -> Device.texts(list).contains("6 times")));

        Locale before = Locale.getDefault();
        // Opens a fresh history under an Arabic default locale, which must still show the saved
        // count. The finally block restores the locale so later tests keep theirs.
        Locale.setDefault(new Locale("ar"));
        try {
            RecyclerView again = Robolectric.buildActivity(TasbihHistoryActivity.class).setup().get().findViewById(R.id.rv_recyclerView);
            assertTrue(Device.waitFor(() -> Device.texts(again).contains("6 times")));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void signedOutNothingIsSavedAndHistoryAsksToSignIn() {
        // A snapshot of the whole history node, possibly null. Objects.equals compares it
        // null-safely after leaving, so any write made while signed out would fail the test.
        Object before = Device.read("tasbih-history");
        ActivityController<TasbihActivity> screen = open();
        TasbihActivity tasbih = screen.get();
        choose(tasbih, 4);
        typeLimit(tasbih, "100");
        tap(tasbih, 4);

        tasbih.findViewById(R.id.imgBtn_tasbih_history).performClick();
        Device.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the sign-in prompt starts LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(tasbih).getNextStartedActivity().getComponent().getClassName());

        leave(screen);
        assertTrue(Objects.equals(before, Device.read("tasbih-history")));
    }
}
