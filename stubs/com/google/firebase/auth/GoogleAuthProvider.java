// Stand-in for Firebase Auth's GoogleAuthProvider (the real com.google.firebase.auth package is not
// served here): turns a Google ID token (or, without one, an access token) into an AuthCredential.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
