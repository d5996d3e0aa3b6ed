/*
 * Exercises the sign-in screen and signing out from the drawer, using FirebaseAuth and the app's
 * database. The helpers create accounts directly through FirebaseAuth and write a users/{uid}
 * record. The tests then drive LoginActivity through its bound form: they fill in the e-mail and
 * password, tap the action button and read the outcome after Device.idle. Other test classes reuse
 * existingAccount, signUp and form.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvevan.sigmaprayertimes.activities.LoginActivity;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.databinding.ActivityLoginBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class LoginTest {

    /**
     * Runs before each test; signing out comes after the Device setup, so every test starts with
     * no current user, whatever an earlier test left behind.
     */
    @Before
    public void device() throws Exception {
        Device.startPrayerServer();
        Device.setUp(true);
        FirebaseAuth.getInstance().signOut();
    }

    /** An account made earlier, with its users/{uid} record; returns its e-mail, signed in. */
    static String existingAccount(String name, long creationDate) {
        String email = UUID.randomUUID() + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12");
        // The record goes under users/ plus the current user's uid and holds exactly the given
        // name and creationDate, the two keys later compared as a map.
        NamazApp.getDatabase().getReference("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .setValue(Map.of("name", name, "creationDate", creationDate));
        return email;
    }

    /** A new account, signed in; returns its uid. */
    static String signUp() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@example.com", "secret12");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The sign-in screen's form. */
    static ActivityLoginBinding form(LoginActivity login) {
        // The first child of the content view is the root of the activity's inflated layout, so
        // bind attaches to the live views instead of inflating new ones.
        return ActivityLoginBinding.bind(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Builds LoginActivity through setup, types the credentials, taps the action button and idles,
     * then returns the activity so the caller can check whether it finished.
     */
    static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding form = form(login);
        form.etEmail.setText(email);
        form.etPassword.setText(password);
        form.btnAction.performClick();
        Device.idle();
        return login;
    }

    @Test
    public void anExistingAccountSignsInAndKeepsItsRecord() {
        String email = existingAccount("Yusuf Ali", 1_700_000_000_000L);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The uid is kept before signing out, so the later sign-in through the form can be shown
        // to return the same account.
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = signIn(email, "secret12");
        assertTrue(login.isFinishing());
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The stored record must be unchanged, with the same name and the same fixed creationDate,
        // so signing in must not overwrite users/{uid}.
        assertEquals(Map.of("name", "Yusuf Ali", "creationDate", 1_700_000_000_000L), Device.read("users/" + uid));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        String email = existingAccount("Yusuf Ali", 1_700_000_000_000L);
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = signIn(email, "wrong123");
        // A refused sign-in shows this toast, leaves no current user and keeps the screen open.
        assertEquals("The password is wrong.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theFacebookAndGoogleButtonsStartTheirSdkSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding form = form(login);
        form.btnFacebookLogin.performClick();
        Device.idle();
        // Only the started intent is checked; the SDK screen itself is never run.
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) form.btnGoogleLogin).getChildAt(0).performClick();
        Device.idle();
        // The Google button is clicked through its first child, cast from a ViewGroup, and its
        // launch is identified by the intent's action rather than a class.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutClearsTheHeaderAndTheRowTurnsToLogin() {
        // The account is created here and stays signed in, so MainActivity starts with its name
        // and e-mail in the drawer header.
        String email = existingAccount("Yusuf Ali", System.currentTimeMillis());
        MainActivity main = MainActivityTest.start();
        TextView name = main.findViewById(R.id.tv_username);
        TextView mail = main.findViewById(R.id.tv_user_email);
        assertEquals("Yusuf Ali", name.getText().toString());
        assertEquals(email, mail.getText().toString());

        // Row 10 is the account row; while a user is signed in, tapping it opens an AlertDialog
        // whose positive button signs out.
        MainActivityTest.clickRow(main, 10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // After signing out, the header's name and e-mail are emptied, the e-mail view is hidden,
        // and row 10 reads Login again.
        assertEquals("", name.getText().toString());
        assertEquals("", mail.getText().toString());
        assertEquals(View.INVISIBLE, mail.getVisibility());
        assertEquals("Login", MainActivityTest.rowText(main, 10));
    }
}
