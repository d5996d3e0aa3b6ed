/*
 * Keeps app-wide Firebase authentication and database handles, set once in onCreate when the
 * process starts, and a Google sign-in API client that is built lazily on first request. Other
 * code reaches all three through the static getters, so getAuth and getDatabase return null until
 * onCreate has run.
 */
package com.pelvevan.sigmaprayertimes;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

public class NamazApp extends Application {

    public static String LOGGED_USER_NAME = "";
    public static int LOCATION_DIALOG;

    private static FirebaseAuth mAuth;
    private static FirebaseDatabase mDatabase;
    private static GoogleApiClient mGoogleApiClient;

    public static final String APPLICATION_FONT = "fonts/gotham_book.OTF";
    public static final String BOLD_APPLICATION_FONT = "fonts/gotham_medium.OTF";



    public static FirebaseAuth getAuth() {
        return mAuth;
    }

    public static FirebaseDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * The first call builds the client from the given context with ID-token and email sign-in
     * options, then starts connecting. Later calls ignore their context and return that same
     * instance.
     */
    public static GoogleApiClient getmGoogleApiClient(Context context) {

        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();

            // build a google api client with the above options and authentication api
            mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            mGoogleApiClient.connect();
        }

        return mGoogleApiClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        // Firebase requires persistence to be enabled before any other use of the database
        // instance, so this has to stay directly after getInstance and ahead of any reads or
        // writes.
        mDatabase.setPersistenceEnabled(true);
    }
}
