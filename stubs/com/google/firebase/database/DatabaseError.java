// Stand-in for Firebase Realtime Database's DatabaseError (the real com.google.firebase.database
// package is not served here). The in-process database never cancels a listener, so nothing here
// makes one; it exists for ValueEventListener.onCancelled.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
