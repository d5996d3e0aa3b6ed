// Stand-in for Firebase Auth's FacebookAuthProvider (the real com.google.firebase.auth package is
// not served here): turns a Facebook access token into an AuthCredential.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
