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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * A heading turns the face by -(heading + 30); from Karachi the needle turns by the code's
     * offset 170 minus the great-circle bearing to the Kaaba, 267.74 degrees.
     */
    @Test
    public void theFaceTurnsWithTheHeadingAndTheNeedlePointsToTheKaaba() {
        addCompass();
        MainActivity main = openQibla();
        Device.fix(24.8607, 67.0011);
        heading(100.4f);
        assertEquals(-130f, rotation(main.findViewById(R.id.view_compas)), 0.01f);
        assertEquals(170f - 267.74f, rotation(main.findViewById(R.id.img_pin)), 0.05f);
        heading(10f);
        assertEquals(-40f, rotation(main.findViewById(R.id.view_compas)), 0.01f);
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
     * and the fix still arrives: from London (bearing 118.99) the needle turns by 170 - 118.99.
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
        assertEquals(170f - 118.99f, rotation(main.findViewById(R.id.img_pin)), 0.05f);
    }
}
