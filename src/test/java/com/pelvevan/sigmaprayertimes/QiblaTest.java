package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.fragments.home.QiblaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = Device.DeviceGeocoder.class)
public class QiblaTest {

    private SensorManager sensors;
    private Sensor orientation;

    @Before
    public void device() throws Exception {
        Device.startPrayerServer();
        Device.setUp(true);
        Device.geocoderAnswer("Karachi", "Pakistan");
        NamazApp.LOCATION_DIALOG = 0;
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    }

    private void addCompass() {
        shadowOf(sensors).addSensor(orientation);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** Starts the app and selects the Qibla tab as a user does. */
    private MainActivity openQibla() {
        MainActivity main = MainActivityTest.start();
        tab(main, 1);
        return main;
    }

    private static void tab(MainActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tb_tabLayout)).getTabAt(i).select();
        Device.idle();
    }

    /** The angle that a view's last rotation animation leaves it at. */
    private static float rotation(View view) {
        Animation animation = view.getAnimation();
        animation.initialize(100, 100, 100, 100);
        Transformation end = new Transformation();
        animation.getTransformation(0, end);
        animation.getTransformation(10_000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    private void heading(float degrees) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{degrees, 0, 0}).build());
        Device.idle();
    }

    /** Where the needle points on screen, clockwise from the top: its art points at 200 degrees. */
    private static float needleOnScreen(MainActivity main) {
        return rotation(main.findViewById(R.id.view_compas)) + rotation(main.findViewById(R.id.img_pin)) + 200f;
    }

    private static void assertAngle(double expected, double actual, double delta) {
        assertEquals(0, ((actual - expected) % 360 + 540) % 360 - 180, delta);
    }

    /** The great-circle bearing from a place to the Kaaba (21.4225 N, 39.8262 E). */
    private static double bearingToKaaba(double lat, double lng) {
        double f1 = Math.toRadians(lat), f2 = Math.toRadians(21.4225), dl = Math.toRadians(39.8262 - lng);
        return Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
                Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
    }

    /**
     * On screen, clockwise from the top, the needle stands at bearing - heading and the sun icon
     * (drawn at 30 degrees, as the face's north mark) at azimuth - heading, from Jakarta for two
     * headings.
     */
    @Test
    public void theNeedlePointsToTheKaabaAndTheSunToTheSunForAnyHeading() {
        addCompass();
        MainActivity main = openQibla();
        Device.fix(-6.2088, 106.8456);
        View face = main.findViewById(R.id.view_compas);
        float azimuth = main.findViewById(R.id.img_sun).getRotation();
        for (float heading : new float[]{45f, 200f}) {
            heading(heading);
            assertAngle(bearingToKaaba(-6.2088, 106.8456) - heading, needleOnScreen(main), 0.05);
            assertAngle(azimuth - heading, rotation(face) + azimuth + 30f, 0.01);
        }
    }

    /** With the clock at UTC+5, Karachi's sun at 09:00 on 17 Dec stands at 129.6 degrees, also where the locale's digits are Arabic or Persian. */
    @Test
    public void theSunsAzimuthInKarachi() throws Exception {
        Method sunAngle = QiblaFragment.class.getDeclaredMethod("CalculateSunAngle",
                double.class, double.class, double.class, float.class, double.class);
        sunAngle.setAccessible(true);
        Locale locale = Locale.getDefault();
        try {
            for (String tag : new String[]{"en", "ar", "fa"}) {
                Locale.setDefault(Locale.forLanguageTag(tag));
                double azimuth = (double) sunAngle.invoke(new QiblaFragment(),
                        QiblaFragment.julianDate(2026, 12, 17), 24.8607, 67.0011, 9f / 24, 5.0);
                assertAngle(129.6, azimuth, 1.0);
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** At one moment in Karachi the sun icon stands the same with the clock in Karachi's time zone and in New York's. */
    @Test
    public void theSunStandsTheSameInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        float[] sun = new float[2];
        String[] zones = {"Asia/Karachi", "America/New_York"};
        try {
            for (int i = 0; i < 2; i++) {
                TimeZone.setDefault(TimeZone.getTimeZone(zones[i]));
                MainActivity main = openQibla();
                Device.fix(24.8607, 67.0011);
                sun[i] = main.findViewById(R.id.img_sun).getRotation();
            }
        } finally {
            TimeZone.setDefault(zone);
        }
        assertAngle(sun[0], sun[1], 1.0);
    }

    /** The app left and brought back on the Qibla page: the face turns with the heading again. */
    @Test
    public void theFaceTurnsAgainWhenTheAppComesBack() {
        addCompass();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle();
        tab(main.get(), 1);
        Device.fix(24.8607, 67.0011);
        heading(0f);
        main.pause().stop();
        Device.idle();
        main.restart().resume();
        Device.idle();
        heading(45f);
        assertAngle(-75, rotation(main.get().findViewById(R.id.view_compas)), 0.01);
    }

    /** Without a compass the tab warns, and stays usable: a fix still turns the sun icon. */
    @Test
    public void noCompassShowsTheSensorDialogWhoseOkClosesIt() {
        MainActivity main = openQibla();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.sensor_issue), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
        Device.fix(24.8607, 67.0011);
        assertTrue(main.findViewById(R.id.img_sun).getRotation() != 0f);
    }

    /**
     * GPS off while network location stays on: the alert on the first visit, the toast on the next,
     * and the fix still arrives: from London the needle points to the Kaaba.
     * (With every provider off, the location library, which falls back to LocationManager without
     * Play services, throws on this host.)
     */
    @Test
    public void gpsOffAlertsOnceThenToasts() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        addCompass();
        MainActivity main = openQibla();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.location_error_msg), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        tab(main, 0);
        ShadowToast.reset();
        tab(main, 1);
        assertEquals(main.getString(R.string.gps_turn_on), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Device.fix(51.5074, -0.1278);
        heading(0f);
        assertAngle(bearingToKaaba(51.5074, -0.1278), needleOnScreen(main), 0.05);
    }
}
