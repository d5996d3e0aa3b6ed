// Stand-in for Firebase Auth's AdditionalUserInfo (the real com.google.firebase.auth package is not
// served here): tells whether a sign-in created the account.
package com.google.firebase.auth;

public class AdditionalUserInfo {

    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
