// Stand-in for Firebase Realtime Database's DatabaseException (the real
// com.google.firebase.database package is not served here): thrown when a stored value can't be
// converted to the class asked for.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
