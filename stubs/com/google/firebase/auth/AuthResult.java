// Stand-in for Firebase Auth's AuthResult (the real com.google.firebase.auth package is not served
// here): the signed-in user and whether the sign-in created the account.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthResult {

    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, boolean newUser) {
        this.user = user;
        this.additionalUserInfo = new AdditionalUserInfo(newUser);
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }

    @Nullable
    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
