/*
 * Wires each button to one of three sign-in routes that end in the same Firebase completion
 * handling: emailLogin for the form, and signInWithCredential for the result of
 * googleSignInLauncher and for the Facebook button callback. Every successful route reaches
 * onLoggedIn with a flag saying whether the account is new. Every failed Firebase task goes to
 * showError. The FirebaseAuth instance comes from NamazApp rather than being created here.
 * onActivityResult forwards to mCallbackManager without a null check, so onCreate must create it
 * through initListeners before any result can arrive.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.databinding.ActivityLoginBinding;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in and sign-up screen. The action button creates an account when the name field is filled,
 * and signs in with email and password when it is empty. Facebook and Google hand their token to
 * Firebase. On success a new user's record is written to users/{uid}, the "user-logged-in" local
 * broadcast is sent and the screen closes.
 */
public class LoginActivity extends AppCompatActivity {

    public static final String TAG = "LoginActivity";

    private ActivityLoginBinding mBinding;
    private FirebaseAuth mAuth;
    /**
     * Created in initListeners and used both by the Facebook button and by onActivityResult, which
     * hands every result to it.
     */
    private CallbackManager mCallbackManager;

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> googleSignInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // No data comes back when the user leaves the Google screen.
                if (result.getData() == null)
                    return;
                // The Google helper may return null for an intent it can't read, so each later use
                // is null-guarded.
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(result.getData());
                GoogleSignInAccount account = signInResult != null ? signInResult.getSignInAccount() : null;
                if (signInResult != null && signInResult.isSuccess() && account != null) {
                    // The Google id token becomes the Firebase credential; the access token
                    // argument is left null.
                    signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
                } else {
                    Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Assigned before initListeners, so every click handler finds it set.
        mAuth = NamazApp.getAuth();

        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook button's result comes back through its callback manager.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initListeners() {
        mBinding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailLogin();
            }
        });

        mBinding.btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPasswordReset();
            }
        });

        mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBinding.btnGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in intent is built from the Google API client that NamazApp returns for
                // this activity; its result arrives in the googleSignInLauncher callback above.
                googleSignInLauncher.launch(Auth.GoogleSignInApi.getSignInIntent(NamazApp.getmGoogleApiClient(LoginActivity.this)));
            }
        });

        // Must exist before registerCallback below and before onActivityResult runs, since both
        // use it.
        mCallbackManager = CallbackManager.Factory.create();
        mBinding.btnFacebookLogin.setPermissions("email", "public_profile");
        mBinding.btnFacebookLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the access token string goes to Firebase; whether the account is new is
                // read from Firebase's answer in signInWithCredential.
                signInWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                // Only an error is toasted; a cancel leaves the screen as it is.
                Toast.makeText(LoginActivity.this, "Facebook sign in failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A filled name field means a new account; an empty one means sign in.
     */
    private void emailLogin() {
        // Name and email are trimmed, so a name of only spaces counts as empty and the button
        // signs in instead of creating an account.
        final String name = mBinding.etName.getText().toString().trim();
        String email = mBinding.etEmail.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are part of it.
        String password = mBinding.etPassword.getText().toString();

        // Both modes need an email and a password; nothing is sent to Firebase while either is
        // empty.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter email and password", Toast.LENGTH_SHORT).show();
            return;
        }

        if (name.isEmpty()) {
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, task -> {
                        // getResult is read only after success; the name is null because an
                        // existing account keeps its stored record.
                        if (task.isSuccessful())
                            onLoggedIn(task.getResult().getUser(), null, false);
                        else
                            showError(task);
                    });
        } else {
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, task -> {
                        // The typed name is passed on so that onLoggedIn writes it into the new
                        // record.
                        if (task.isSuccessful())
                            onLoggedIn(task.getResult().getUser(), name, true);
                        else
                            showError(task);
                    });
        }
    }

    private void signInWithCredential(AuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        AuthResult result = task.getResult();
                        // A missing additional-user-info object counts as an existing user, so no
                        // record is written.
                        boolean isNew = result.getAdditionalUserInfo() != null
                                && result.getAdditionalUserInfo().isNewUser();
                        // The provider's display name may be null; onLoggedIn then stores an empty
                        // name.
                        onLoggedIn(result.getUser(), result.getUser().getDisplayName(), isNew);
                    } else {
                        showError(task);
                    }
                });
    }

    private void sendPasswordReset() {
        // Only the email field is used here; the name and password fields are ignored.
        String email = mBinding.etEmail.getText().toString().trim();
        if (email.isEmpty()) {
            Toast.makeText(this, "Please enter your email", Toast.LENGTH_SHORT).show();
            return;
        }
        // The success toast only confirms that Firebase accepted the request; a failure shows
        // Firebase's message.
        mAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful())
                        Toast.makeText(LoginActivity.this, "Password reset email sent", Toast.LENGTH_SHORT).show();
                    else
                        showError(task);
                });
    }

    /**
     * Only a new account gets its record, so an existing user's creationDate is kept. MainActivity
     * reads name and creationDate back from users/{uid}.
     */
    private void onLoggedIn(FirebaseUser user, String name, boolean isNewUser) {
        if (isNewUser) {
            Map<String, Object> userMap = new HashMap<>();
            // A null name becomes "", so the record always holds a string name.
            userMap.put("name", name != null ? name : "");
            userMap.put("creationDate", System.currentTimeMillis());
            // setValue replaces whatever is at users/{uid} and is not awaited: the screen finishes
            // while the write may still be pending, and a failed write is not reported.
            FirebaseUtil.getUsersRef(NamazApp.getDatabase()).child(user.getUid()).setValue(userMap);
        }
        // Sent before finish; LocalBroadcastManager delivers it only to receivers registered
        // within this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_EVENT.USER_LOGGED_IN));
        finish();
    }

    private void showError(Task<?> task) {
        // Falls back to a generic text when the task has no exception or the exception has no
        // message.
        String message = task.getException() != null ? task.getException().getMessage() : null;
        Toast.makeText(this, message != null ? message : "Authentication failed", Toast.LENGTH_SHORT).show();
    }
}
