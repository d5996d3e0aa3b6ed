package com.pelvevan.sigmaprayertimes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pelvevan.sigmaprayertimes.stubs.PrayerTimesServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The device under Robolectric: its permissions, GPS, a location fix and the geocoder's answer,
 * and the local prayer-times server that the app's base URL is pointed at.
 */
public final class Device {

    private static PrayerTimesServer server;

    /**
     * Starts the prayer-times server and points the app at it. Retrofit posts its callbacks to the
     * main thread only on Android's VM, which it tells by java.vm.name when it loads, so it is
     * loaded with that name, as on a device.
     */
    public static void startPrayerServer() throws Exception {
        if (server == null) {
            server = new PrayerTimesServer();
            server.start();
            System.setProperty("prayer.api.url.v1", server.getBaseUrl());
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
    }

    /**
     * The device as the app finds it: the initialisers that the libraries' manifests declare
     * (Firebase's and Facebook's, which a device runs before the app's first screen and Robolectric
     * does not), location, notification and exact-alarm permissions granted, and GPS on or off.
     */
    public static void setUp(boolean gpsOn) {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.pelvevan.sigmaprayertimes.firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.pelvevan.sigmaprayertimes.FacebookInitProvider");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(gpsOn);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gpsOn);
    }

    /** The place that the geocoder names for any fix. */
    public static void geocoderAnswer(String city, String country) {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality(city);
        address.setCountryName(country);
        DeviceGeocoder.answer = new ArrayList<>(List.of(address));
    }

    /** Sends a location fix to every provider's listeners. */
    public static void fix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            location.setAccuracy(10);
            shadowOf(manager).simulateLocation(location);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The value stored at a path of the app's database, read as the app reads it. */
    @SuppressWarnings("unchecked")
    public static <T> T read(String path) {
        Object[] value = new Object[1];
        NamazApp.getDatabase().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return (T) value[0];
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.getGlobalVisibleRect(new Rect())) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The geocoder's answer comes from the harness, as a device's geocoder service would give it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }
    }
}
