/*
 * Drives MainActivity: the home tabs, the eleven drawer rows and the screens they open, rebuilding
 * the home fragment, a sign-up shown in the header, and the exact-alarm settings prompt. The
 * static helpers start the activity, list the home pager's child fragments, and click or read a
 * drawer row by position after scrolling to it. Other test classes reuse these helpers. Each test
 * starts signed out after the Device setup.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvevan.sigmaprayertimes.activities.ActivityIntroWizard;
import com.pelvevan.sigmaprayertimes.activities.AsmaUlHasnaActivity;
import com.pelvevan.sigmaprayertimes.activities.AsmaUnNabiActivity;
import com.pelvevan.sigmaprayertimes.activities.LoginActivity;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.activities.MasnoonDuaActivity;
import com.pelvevan.sigmaprayertimes.activities.QuranicDuaActivity;
import com.pelvevan.sigmaprayertimes.activities.RamzanDuaActivity;
import com.pelvevan.sigmaprayertimes.activities.SettingsActivity;
import com.pelvevan.sigmaprayertimes.activities.TasbihActivity;
import com.pelvevan.sigmaprayertimes.databinding.ActivityLoginBinding;
import com.pelvevan.sigmaprayertimes.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class MainActivityTest {

    @Before
    public void device() throws Exception {
        Device.startPrayerServer();
        Device.setUp(true);
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * setup takes the activity through create, start and resume, and the idle that follows runs
     * work posted during startup before the caller looks at the views.
     */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();
        return main;
    }

    /** The home tab's pages, which its pager keeps in the home fragment. */
    static List<Fragment> pages(MainActivity main) {
        // The pages are child fragments of the fragment in fragmentsView, so they appear in its
        // child manager and not in the activity's manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentsView).getChildFragmentManager().getFragments();
    }

    /** Clicks drawer row i as a user does, and returns the screen it started, if any. */
    static Intent clickRow(MainActivity main, int i) {
        RecyclerView menu = main.findViewById(R.id.rv_Menu);
        // A RecyclerView only has view holders for rows it has laid out, so the list scrolls to
        // the row and idles first; otherwise findViewHolderForAdapterPosition could return null.
        menu.scrollToPosition(i);
        Device.idle();
        menu.findViewHolderForAdapterPosition(i).itemView.performClick();
        Device.idle();
        // Returns null when the tap started no activity, which the checks on rows 6 and 7 rely on.
        return shadowOf(main).getNextStartedActivity();
    }

    static String rowText(MainActivity main, int i) {
        RecyclerView menu = main.findViewById(R.id.rv_Menu);
        menu.scrollToPosition(i);
        Device.idle();
        return ((TextView) menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_menu_item)).getText().toString();
    }

    @Test
    public void startsWithFiveHomeTabsAndElevenDrawerRows() {
        MainActivity main = start();
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tb_tabLayout)).getTabCount());
        // Index 10 is the account row, which reads Login while no one is signed in.
        assertEquals(11, ((RecyclerView) main.findViewById(R.id.rv_Menu)).getAdapter().getItemCount());
        assertEquals("Login", rowText(main, 10));
    }

    /** Each row's screen covers the main screen, which stops as Android stops it and then comes back. */
    @Test
    public void eachDrawerRowOpensItsScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Device.idle();
        // The array index is the drawer row; null marks rows 6 and 7, which open no screen and are
        // checked after the loop.
        Class<?>[] screens = {AsmaUlHasnaActivity.class, AsmaUnNabiActivity.class, MasnoonDuaActivity.class,
                QuranicDuaActivity.class, RamzanDuaActivity.class, TasbihActivity.class, null, null,
                ActivityIntroWizard.class, SettingsActivity.class, LoginActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            assertEquals(screens[i].getName(), clickRow(main, i).getComponent().getClassName());
            // Pausing, stopping, restarting and resuming the controller plays the main screen
            // being covered and coming back, and the tab count checks that the tabs survive each
            // cycle.
            controller.pause().stop();
            Device.idle();
            controller.restart().resume();
            Device.idle();
            assertEquals(5, ((TabLayout) main.findViewById(R.id.tb_tabLayout)).getTabCount());
        }
        ViewPager pager = main.findViewById(R.id.vp_viewPager);
        assertNull(clickRow(main, 6));
        // Row 6 turns the home pager to item 3 and row 7 to item 4, the fourth and fifth of the
        // five tabs.
        assertEquals(3, pager.getCurrentItem());
        assertNull(clickRow(main, 7));
        assertEquals(4, pager.getCurrentItem());
    }

    /** The home fragment's view made again (detached, then attached) shows its pages again. */
    @Test
    public void theHomePagesComeBackWithTheHomeView() {
        MainActivity main = start();
        int pages = ((ViewPager) main.findViewById(R.id.vp_viewPager)).getChildCount();
        FragmentManager manager = main.getSupportFragmentManager();
        // Detaching and then attaching the home fragment destroys its view and makes it again
        // while the fragment instance stays; commitNow applies each transaction at once, so the
        // attach follows a completed detach.
        manager.beginTransaction().detach(manager.findFragmentById(R.id.fragmentsView)).commitNow();
        manager.beginTransaction().attach(manager.findFragmentById(R.id.fragmentsView)).commitNow();
        Device.idle();
        // The rebuilt pager must hold as many child views as before, so the pages come back with
        // the new view.
        assertEquals(pages, ((ViewPager) main.findViewById(R.id.vp_viewPager)).getChildCount());
    }

    @Test
    public void signUpWritesTheUserAndTheHeaderShowsIt() throws Exception {
        MainActivity main = start();
        // The form is filled in a separate LoginActivity while main stays alive, so the header
        // update below must reach an activity that was already running.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding form = LoginTest.form(login);
        form.etName.setText("Amina Khan");
        form.etEmail.setText("amina@example.com");
        form.etPassword.setText("secret12");
        form.btnAction.performClick();
        Device.idle();
        assertTrue(login.isFinishing());

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = Device.read("users/" + uid);
        assertEquals("Amina Khan", user.get("name"));
        // creationDate is only checked to be a Long, because its value is the moment of sign-up.
        assertTrue(user.get("creationDate") instanceof Long);
        // The header of the running main screen updates without a restart, once another idle has
        // run.
        Device.idle();
        assertEquals("Amina Khan", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("amina@example.com", ((TextView) main.findViewById(R.id.tv_user_email)).getText().toString());
        // A fresh MainActivity is started for the row check; row 10 reads Logout because a user is
        // now signed in.
        assertEquals("Logout", rowText(start(), 10));
    }

    @Test
    public void anEmptyEmailIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding form = LoginTest.form(login);
        form.etPassword.setText("secret12");
        form.btnAction.performClick();
        Device.idle();
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // With an empty e-mail the form is refused before any account exists: the toast shows, no
        // user is signed in, and the screen stays open.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aTurnedScreenHoldsOneHomeFragment() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys and rebuilds the activity as a configuration change does; exactly one
        // HomeFragment may remain, so restoring the saved state must not add a second one.
        main.recreate();
        Device.idle();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void withoutTheExactAlarmPermissionItsSettingsScreenOpensOncePerStart() {
        // The shadow AlarmManager reports that exact alarms cannot be scheduled, for this whole
        // test.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        // The pause and resume stay within one start, so a second prompt here would show the
        // prompt is made once per resume instead.
        main.pause().resume();
        int opened = 0;
        // Drains every started intent and counts only those with the exact-alarm settings action,
        // so other launches do not change the count.
        for (Intent started; (started = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(started.getAction())) opened++;
        }
        assertEquals(1, opened);
    }
}
