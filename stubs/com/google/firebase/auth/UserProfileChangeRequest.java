// Stand-in for Firebase Auth's UserProfileChangeRequest (the real com.google.firebase.auth package
// is not served here): a display name change for FirebaseUser.updateProfile.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserProfileChangeRequest {

    private final String displayName;
    private final boolean displayNameSet;

    private UserProfileChangeRequest(String displayName, boolean displayNameSet) {
        this.displayName = displayName;
        this.displayNameSet = displayNameSet;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    boolean isDisplayNameSet() {
        return displayNameSet;
    }

    public static class Builder {

        private String displayName;
        private boolean displayNameSet;

        @NonNull
        public Builder setDisplayName(@Nullable String displayName) {
            this.displayName = displayName;
            this.displayNameSet = true;
            return this;
        }

        @NonNull
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName, displayNameSet);
        }
    }
}
