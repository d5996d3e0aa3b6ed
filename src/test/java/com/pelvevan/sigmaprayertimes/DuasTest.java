/*
 * Robolectric tests of the names and duas screens. They open each screen from the home screen,
 * then check the first row against its asset JSON entry. They also check that stars and the
 * bookmarks view survive closing and reopening a screen, that starred entries appear in the Dua
 * tab's My dua page, and which text the share button sends. Screens are started with open, which
 * waits for the list to load, and are closed with leave, so each reopen starts a new activity.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvevan.sigmaprayertimes.activities.AsmaUlHasnaActivity;
import com.pelvevan.sigmaprayertimes.activities.AsmaUnNabiActivity;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.activities.MasnoonDuaActivity;
import com.pelvevan.sigmaprayertimes.activities.QuranicDuaActivity;
import com.pelvevan.sigmaprayertimes.activities.RamzanDuaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixes the screen size and swaps in the harness's Geocoder shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class DuasTest {

    /** The screens whose entries can be starred, with their files. */
    static final Object[][] STARRED = {{AsmaUlHasnaActivity.class, "allah_names"}, {AsmaUnNabiActivity.class, "nabi_names"},
            {MasnoonDuaActivity.class, "masnoon_duas"}, {QuranicDuaActivity.class, "quranic_duas"}};

    @Before
    public void device() throws Exception {
        Device.startPrayerServer();
        Device.setUp(true);
        // Each test starts with no user signed in to FirebaseAuth.
        FirebaseAuth.getInstance().signOut();
    }

    /** Entry i of an asset file, read as the test reads it. */
    static JsonObject entry(String file, int i) throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("jsons/" + file + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray().get(i).getAsJsonObject();
        }
    }

    static String text(JsonObject entry, String key) {
        // Trims the value before any comparison.
        return entry.get(key).getAsString().trim();
    }

    /** Starts a screen and waits until its list has loaded. */
    static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) throws Exception {
        // waitFor polls up to 200 times with 25 ms sleeps, and the assert fails the test if the
        // list is still empty by then.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        assertTrue(Device.waitFor(() -> list(controller.get()).getAdapter().getItemCount() > 0));
        return controller;
    }

    static ActivityController<? extends Activity> open(Class<? extends Activity> screen) throws Exception {
        // Starts the screen with no intent.
        return open(screen, null);
    }

    /** Presses the screen's back button, and the system finishes it. */
    static void leave(ActivityController<? extends Activity> controller) {
        // The back button must finish the activity itself. The controller then takes it through
        // pause, stop and destroy, so the next open starts from scratch.
        controller.get().findViewById(R.id.btn_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_recyclerView);
    }

    static View row(RecyclerView list, int i) {
        // Scrolling first makes sure row i is laid out; without it,
        // findViewHolderForAdapterPosition can return null for an off-screen row.
        list.scrollToPosition(i);
        Device.idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void click(View view, int id) {
        view.findViewById(id).performClick();
        Device.idle();
    }

    static String arabic(View row) {
        return ((TextView) row.findViewById(R.id.tv_arabic)).getText().toString();
    }

    static boolean starred(View row) {
        ImageButton star = row.findViewById(R.id.btn_bookmark);
        // A star counts as filled only if its drawable was created from ic_star_filled.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_filled;
    }

    /** The Dua tab of the home screen, on its page i (0 Categories, 1 My dua), as a user picks them. */
    static void duaPage(MainActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tb_tabLayout)).getTabAt(2).select();
        Device.idle();
        ((TabLayout) main.findViewById(R.id.tabDua)).getTabAt(i).select();
        // Tab index 2 of the home tabs is the Dua tab, and tabDua then picks its page.
        Device.idle();
    }

    @Test
    public void eachScreenOpensFromTheAppAndShowsItsFilesFirstEntry() throws Exception {
        MainActivity main = MainActivityTest.start();
        Intent[] intents = new Intent[5];
        // Rows 0 and 1 of the home screen start the two names screens; the three category rows
        // start the dua screens.
        intents[0] = MainActivityTest.clickRow(main, 0);
        intents[1] = MainActivityTest.clickRow(main, 1);
        duaPage(main, 0);
        RecyclerView categories = main.findViewById(R.id.rvCategory);
        for (int i = 0; i < 3; i++) {
            row(categories, i).performClick();
            // getNextStartedActivity takes the intent that the click just started.
            intents[2 + i] = shadowOf(main).getNextStartedActivity();
        }
        Class<?>[] screens = {AsmaUlHasnaActivity.class, AsmaUnNabiActivity.class, MasnoonDuaActivity.class,
                QuranicDuaActivity.class, RamzanDuaActivity.class};
        String[] files = {"allah_names", "nabi_names", "masnoon_duas", "quranic_duas", "ramzan_duas"};
        for (int i = 0; i < 5; i++) {
            // Each intent must name the expected screen before that screen is opened with it.
            assertEquals(screens[i].getName(), intents[i].getComponent().getClassName());
            ActivityController<? extends Activity> screen = open(screens[i].asSubclass(Activity.class), intents[i]);
            JsonObject first = entry(files[i], 0);
            // The first row's visible texts, in layout order, must be title, Arabic, English and
            // Urdu.
            assertEquals(List.of(text(first, "title"), text(first, "arabic"), text(first, "english"), text(first, "urdu")),
                    Device.texts(row(list(screen.get()), 0)));
            leave(screen);
        }
    }

    @Test
    public void aStarredEntryStaysStarredAndBookmarkedAfterReopening() throws Exception {
        for (Object[] screen : STARRED) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            ActivityController<? extends Activity> first = open(type);
            // The header's bookmarks button comes before the rows' stars in the screen's views.
            click(first.get().getWindow().getDecorView(), R.id.btn_bookmark);
            // With nothing starred yet, the bookmarks view shows its empty view.
            assertEquals(View.VISIBLE, first.get().findViewById(R.id.view_no_bookmarks).getVisibility());
            // btn_asma switches back to the full list before the first row is starred.
            click(first.get().getWindow().getDecorView(), R.id.btn_asma);
            click(row(list(first.get()), 0), R.id.btn_bookmark);
            assertTrue(starred(row(list(first.get()), 0)));
            leave(first);

            // A new activity must rebuild the star from saved state.
            Activity again = open(type).get();
            assertTrue(type.getName(), starred(row(list(again), 0)));
            click(again.getWindow().getDecorView(), R.id.btn_bookmark);
            // The empty view becomes INVISIBLE, not GONE, once a bookmark exists.
            assertEquals(View.INVISIBLE, again.findViewById(R.id.view_no_bookmarks).getVisibility());
            assertEquals(1, list(again).getAdapter().getItemCount());
            // The single bookmark shown is the file's first entry.
            assertEquals(text(entry((String) screen[1], 0), "arabic"), arabic(row(list(again), 0)));
        }
    }

    @Test
    public void theBookmarksTabChosenWhileLoadingStillShowsOnlyBookmarks() {
        List<Runnable> loading = new ArrayList<>();
        // AsyncTask work is queued in the list instead of run, which holds each screen's loading.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        for (Object[] screen : STARRED) {
            Activity shown = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
            click(shown.getWindow().getDecorView(), R.id.btn_bookmark);
            // The bookmarks button is pressed first, and only then does the held load run, so a
            // load finishing late must not bring back the full list.
            loading.remove(0).run();
            Device.idle();
            assertEquals(shown.getClass().getName(), 0, list(shown).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, shown.findViewById(R.id.view_no_bookmarks).getVisibility());
        }
    }

    @Test
    public void unStarringTheSecondOfTwoKeepsTheFirst() throws Exception {
        for (Object[] screen : STARRED) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            ActivityController<? extends Activity> first = open(type);
            // Stars rows 0 and 1, switches to bookmarks and unstars row 1 there. That leaves
            // exactly one bookmark.
            click(row(list(first.get()), 0), R.id.btn_bookmark);
            click(row(list(first.get()), 1), R.id.btn_bookmark);
            click(first.get().getWindow().getDecorView(), R.id.btn_bookmark);
            click(row(list(first.get()), 1), R.id.btn_bookmark);
            assertEquals(1, list(first.get()).getAdapter().getItemCount());
            leave(first);

            Activity again = open(type).get();
            assertTrue(type.getName(), starred(row(list(again), 0)));
            // After reopening, only the first entry stays starred.
            assertTrue(!starred(row(list(again), 1)));
        }
    }

    @Test
    public void myDuasListsStarredEntriesSharesThemAndUnStarringRemovesThem() throws Exception {
        ActivityController<? extends Activity> masnoon = open(MasnoonDuaActivity.class);
        // Stars entry 0 of the Masnoon duas and entry 2 of the Quranic duas, closing each screen
        // afterwards.
        click(row(list(masnoon.get()), 0), R.id.btn_bookmark);
        leave(masnoon);
        ActivityController<? extends Activity> quranic = open(QuranicDuaActivity.class);
        click(row(list(quranic.get()), 2), R.id.btn_bookmark);
        leave(quranic);

        MainActivity main = MainActivityTest.start();
        duaPage(main, 1);
        RecyclerView mine = main.findViewById(R.id.rv_dua);
        // Both starred entries are listed, with the Quranic one at position 1.
        assertEquals(2, mine.getAdapter().getItemCount());
        JsonObject quran = entry("quranic_duas", 2);
        assertEquals(text(quran, "arabic"), arabic(row(mine, 1)));
        click(row(mine, 1), R.id.btn_share);
        // Share starts a chooser, and the send intent is in its EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(quran, "arabic") + "\n" + text(quran, "english") + "\n" + text(quran, "urdu"),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Unstarring from My dua removes the row, and the Masnoon entry stays at position 0.
        click(row(mine, 1), R.id.btn_bookmark);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(text(entry("masnoon_duas", 0), "arabic"), arabic(row(mine, 0)));

        duaPage(main, 0);
        // Reopening the Quranic screen shows entry 2 unstarred as well.
        assertTrue(!starred(row(list(open(QuranicDuaActivity.class).get()), 2)));
    }

    @Test
    public void shareSendsTheEntrysText() throws Exception {
        Class<?>[] screens = {AsmaUlHasnaActivity.class, QuranicDuaActivity.class, MasnoonDuaActivity.class, RamzanDuaActivity.class};
        String[] files = {"allah_names", "quranic_duas", "masnoon_duas", "ramzan_duas"};
        // The format strings put before each body: nothing for the names and Quranic screens,
        // "title:\n" for Masnoon and "title\n" for Ramzan. For example, a title "Morning" gives
        // "Morning:\n" followed by the body.
        String[] heads = {"", "", "%s:\n", "%s\n"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class)).get();
            click(row(list(screen), 0), R.id.btn_share);
            JsonObject first = entry(files[i], 0);
            // The body is the Arabic, English and Urdu texts joined by newlines.
            String body = text(first, "arabic") + "\n" + text(first, "english") + "\n" + text(first, "urdu");
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(String.format(heads[i], text(first, "title")) + body, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
