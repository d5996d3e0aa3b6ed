// Stand-in for Firebase Auth's FirebaseAuth (the real com.google.firebase.auth package is not
// served here). Accounts live in this process only: e-mail/password accounts keyed by e-mail, and
// Google/Facebook credential accounts keyed by provider and token. Every call answers with an
// already completed Task from play-services-tasks, whose listeners run on the main thread.
package com.google.firebase.auth;

import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * getInstance here needs no FirebaseApp, whereas the library's throws IllegalStateException when
 * no default app is initialised. The current user also exists only in this object, while the
 * library keeps the signed-in user across app restarts.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, String> passwordsByEmail = new HashMap<>();
    private final Map<String, FirebaseUser> usersByCredential = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        String key = emailKey(email);
        if (key == null)
            return failure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (password == null || password.length() < 6)
            return failure("ERROR_WEAK_PASSWORD", "The password is too weak: it must be at least 6 characters.");
        if (usersByEmail.containsKey(key))
            return failure("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");

        FirebaseUser user = new FirebaseUser(newUid(), key, null);
        usersByEmail.put(key, user);
        passwordsByEmail.put(key, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user, true));
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        String key = emailKey(email);
        if (key == null)
            return failure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        FirebaseUser user = usersByEmail.get(key);
        if (user == null)
            return failure("ERROR_USER_NOT_FOUND", "There is no user with this email address.");
        if (!passwordsByEmail.get(key).equals(password))
            return failure("ERROR_WRONG_PASSWORD", "The password is wrong.");

        currentUser = user;
        return Tasks.forResult(new AuthResult(user, false));
    }

    /**
     * Succeeds for an e-mail that has an account; no mail is sent from here.
     */
    @NonNull
    public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
        String key = emailKey(email);
        if (key == null)
            return failure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (!usersByEmail.containsKey(key))
            return failure("ERROR_USER_NOT_FOUND", "There is no user with this email address.");
        return Tasks.forResult(null);
    }

    /**
     * The first sign-in with a provider's token creates its user; later ones with the same token
     * return that user.
     */
    @NonNull
    public synchronized Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (credential == null || credential.getToken() == null || credential.getToken().isEmpty())
            return failure("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is empty.");

        String key = credential.getProvider() + ":" + credential.getToken();
        FirebaseUser user = usersByCredential.get(key);
        boolean isNew = user == null;
        if (isNew) {
            user = new FirebaseUser(newUid(), null, null);
            usersByCredential.put(key, user);
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user, isNew));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static String emailKey(String email) {
        if (email == null)
            return null;
        String key = email.trim().toLowerCase(Locale.US);
        return Patterns.EMAIL_ADDRESS.matcher(key).matches() ? key : null;
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    /**
     * Every failure here is a plain FirebaseAuthException. The library raises subclasses such as
     * FirebaseAuthWeakPasswordException, FirebaseAuthUserCollisionException or
     * FirebaseAuthInvalidCredentialsException, so catch clauses on those types never match here.
     */
    private static <T> Task<T> failure(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }
}
