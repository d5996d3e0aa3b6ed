// Stand-in for Firebase Auth's AuthCredential (the real com.google.firebase.auth package is not
// served here). It holds the provider id and the token that the provider's getCredential was given;
// FirebaseAuth.signInWithCredential keys its users by the two.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class AuthCredential {

    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    @NonNull
    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
