/*
 * Points a compass needle toward Makkah and turns a sun icon to the sun's computed azimuth. When
 * the page becomes visible, getCurrentLocation reuses or fetches a one-shot location fix into the
 * latitude and longitude fields. refresh then registers the orientation sensor and sets the sun's
 * rotation. Each sensor event turns the compass background by the device heading and sets the
 * needle from the bearing to Makkah, and onPause stops the events. A value of 0.0 in either
 * coordinate field means no fix yet, so refresh does nothing until one arrives.
 */
package com.pelvevan.sigmaprayertimes.fragments.home;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.dialog.DialogCommon;
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment;
import com.pelvevan.sigmaprayertimes.utils.SystemUtil;
import com.pelvevan.sigmaprayertimes.utils.UIUtil;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class QiblaFragment extends BaseFragment implements SensorEventListener {

    public static double LATITUDE_MAKKAH = 21.422528;
    public static double LONGITUDE_MAKKAH = 39.826369;
    /**
     * Written on every sensor event as 170 minus the bearing; being static, it is shared by all
     * instances.
     */
    public static float qaba_degree = 0;
    private ImageView needleImageView;
    private ImageView sunImageView;
    private SensorManager mSensorManager;
    private Sensor mOrientation;
    private Sensor mMagnetometer;
    private View compasBackLayout;

    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Rotation each view was last left at, used as the start angle of its next animation so it
     * turns on from where it stopped.
     */
    private float mCurrentDegree = 0f, mBackCurrentDegree = 0f;

    /**
     * Returns the initial great-circle bearing from the given point to Makkah, in degrees
     * clockwise from north, within (0, 360]. Example: from latitude 30 on Makkah's meridian,
     * deltaLon is 0 and y1 works out to sin(21.42 - 30), which is negative, so atan2(0, y1) gives
     * 180, due south. From a point due south of Makkah atan2 gives 0, which the check turns into
     * 360.
     */
    public static float getQibleFromNorth(double lat, double lon) {
        lat *= (Math.PI / 180);
        double latMakkah = LATITUDE_MAKKAH * (Math.PI / 180);
        double deltaLon = LONGITUDE_MAKKAH * (Math.PI / 180) - lon * (Math.PI / 180);

        double x1 = Math.sin(deltaLon) * Math.cos(latMakkah);
        double y1 = Math.cos(lat) * Math.sin(latMakkah) - Math.sin(lat) * Math.cos(latMakkah) * Math.cos(deltaLon);
        double angle = Math.atan2(x1, y1) * (180 / Math.PI);
        if (angle <= 0)
            angle += 360;
        return (float) angle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qibla, container, false);
        initViews(view);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        mOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Without a magnetometer only a dialog is shown; the view is still returned.
        if (mMagnetometer ==null){
            DialogCommon common = new DialogCommon(getActivity(),getActivity().getResources().getString(R.string.sensor_issue));
            common.show();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user can see registers the sensor; a hidden page is refreshed later
        // through setUserVisibleHint.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the page becomes visible, so a fix already held is reused and the sensor
        // is registered again.
        if (isVisibleToUser) {
            getCurrentLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sensor callbacks stop here. refresh() registers them again, from onResume when this page
        // is the visible one, else when it next becomes visible.
        mSensorManager.unregisterListener(this, mOrientation);
        mSensorManager.unregisterListener(this, mMagnetometer);
    }

    void initViews(View view) {
        sunImageView = view.findViewById(R.id.img_sun);
        needleImageView = view.findViewById(R.id.img_pin);
        compasBackLayout = view.findViewById(R.id.view_compas);
    }

    private void getCurrentLocation() {
        if (!SystemUtil.isGPSEnabled(getActivity())) {
            // The alert is shown only while NamazApp.LOCATION_DIALOG is 0; once it is incremented,
            // later calls show a toast instead. The location lookup below runs either way.
            if (NamazApp.LOCATION_DIALOG == 0) {
                UIUtil.showOkAlert(getActivity(),
                        getActivity().getResources().getString(R.string.location_error_title),
                        getActivity().getResources().getString(R.string.location_error_msg),
                        null);
                NamazApp.LOCATION_DIALOG = NamazApp.LOCATION_DIALOG + 1;
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.gps_turn_on) , Toast.LENGTH_SHORT).show();
            }
        }
        // A fix from an earlier visit stays in the fields and is reused rather than asking for a
        // new one.
        if (latitude != 0.0 && longitude != 0.0) {
            refresh();
        } else {
            // oneFix asks for a single location update; the callback stores it and calls refresh,
            // which is what first registers the sensor.
            SmartLocation.with(getActivity()).location().oneFix()
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                refresh();
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.current_location_issue), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Heading from the orientation sensor's first value, rounded to a whole degree, plus 30.
        // For example, 89.6 becomes 120 and the background is turned to -120.
        float degree = Math.round(event.values[0]) + 30;


        // Depends only on the stored coordinates, not on the event; refresh registers the listener
        // only once both are non-zero, so the bearing comes from a real fix. A bearing of 180
        // gives 170 - 180 = -10, so the needle is set to 10 degrees.
        qaba_degree = 170f - getQibleFromNorth(latitude, longitude);

        RotateAnimation needleAnim = new RotateAnimation(
                mCurrentDegree,
                -qaba_degree,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        // Zero duration with fill-after makes the needle jump to its angle and stay there instead
        // of springing back.
        needleAnim.setDuration(0L);
        needleAnim.setFillAfter(true);
        needleImageView.startAnimation(needleAnim);
        mCurrentDegree = -qaba_degree;

        RotateAnimation backAngle = new RotateAnimation(
                mBackCurrentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // The background eases over 100 ms from its previous angle, which smooths the steps
        // between sensor events.
        backAngle.setDuration(100L);
        backAngle.setFillAfter(true);
        compasBackLayout.startAnimation(backAngle);
        mBackCurrentDegree = -degree;
    }

    void refresh() {
        if (latitude != 0.0 && longitude != 0.0) {
            mSensorManager.registerListener(this, mOrientation, SensorManager.SENSOR_DELAY_GAME);

            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, julianDate expects 1..12
            double d = julianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Fraction of the local day elapsed; for example, 18:00:00 gives 18 / 24 = 0.75.
            float time = ((float) hour + (minute / 60f) + (second / 3600f)) / 24;
            // The clock's offset from UTC in hours, e.g. 5 in Karachi; CalculateSunAngle subtracts
            // 60 * 5 = 300 minutes.
            double timeZone = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / 3600000.0;

            float angle = (float) CalculateSunAngle(d, latitude, longitude, time, timeZone);
            // CalculateSunAngle returns up to 540 for morning positions, so one subtraction brings
            // the angle back under 360.
            if (angle > 360) {
                angle = angle - 360;
            }

            sunImageView.setRotation(angle);
        }
    }

    /**
     * Julian day at midnight (hence the .5) of a Gregorian date; January and February count as
     * months 13 and 14 of the year before, and B is the Gregorian century correction. Example for
     * 2000-01-01: year 1999, month 13, A = 19, B = -13, so 2452653 + 428 + 1 - 13 - 1524.5 =
     * 2451544.5.
     */
    public static double julianDate(int year, int month, int day) {
        int A, B;
        double JD;
        if (month <= 2) {
            year--;
            month += 12;
        }
        A = (int) Math.floor(year / 100.0);
        B = (int) (2 - A + Math.floor(A / 4.0));
        JD = (int) (365.25 * (year + 4716)) + (int) (30.6001 * (month + 1)) + day + B - 1524.5;
        return JD;
    }


    /**
     * Computes the sun's declination and hour angle for the given date and clock time, then its
     * azimuth in degrees clockwise from north.
     */
    private double CalculateSunAngle(double julianDay, double latitude, double longitude, float time, double timeZone) {
        // Julian centuries since day 2451545.0; day 2451544.5 gives -0.5 / 36525, about
        // -0.0000137, which rounds to -0.000014.
        double t = ((julianDay - 2451545.0) / 36525);
        t = roundSixDecimals(t);

        //Sun Geometry :
        double L = 280.46646 + t * (36000.76983 + t * 0.0003032);
        double meanL = L % 360.0000;
        meanL = round(meanL, 4);

        double M = 35999.0501363 * t + 357.52911;
        M = round(M, 6);

        double e = 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
        e = round(e, 6);

        double C = Math.sin(Math.toRadians(M)) * (1.914602 - t * (0.004817 + 0.000014 * t)) + Math.sin(Math.toRadians(2 * M)) * (0.019993 - 0.000101 * t) + Math.sin(Math.toRadians(3 * M)) * 0.000289;
        C = round(C, 5);

        double O = meanL + C;
        O = round(O, 4);

        //Obliquity of the ecliptic :
        double Q = 23 + (26 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60) / 60;
        Q = round(Q, 6);

        double Omega = 125.04 - 1934.136 * t;
        double Epsilon = Q + 0.00256 * Math.cos(Math.toRadians(Omega));
        Epsilon = round(Epsilon, 6);

        //Sun Equatorial Coordinates :
        double Lambda = O - 0.00569 - 0.00478 * Math.sin(Math.toRadians(Omega));
        Lambda = round(Lambda, 6);
        double SunDeg = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(Epsilon)) * Math.sin(Math.toRadians(Lambda))));
        SunDeg = round(SunDeg, 6);

        //Sun Hour Angle :
        double Epsilon1 = Q + 0.00256 * Math.cos(Math.toRadians(Omega));
        Epsilon1 = round(Epsilon1, 6);
        Epsilon1 = Epsilon1 / 2;
        // Y is the square of tan(Epsilon / 2).
        double Y = Math.tan(Math.toRadians(Epsilon1)) * Math.tan(Math.toRadians(Epsilon1));
        Y = round(Y, 6);

        double SiderealTime = Math.toDegrees(
                Y * Math.sin(2 * Math.toRadians(L)) -
                        2 * e * Math.sin(Math.toRadians(M)) +
                        4 * e * Y * Math.sin(Math.toRadians(M)) * Math.cos(2 * Math.toRadians(L)) -
                        0.5 * Y * Y * Math.sin(4 * Math.toRadians(L)) -
                        1.25 * e * e * Math.sin(2 * Math.toRadians(M)));
        // The series is in radians and converted to degrees; times 4 turns degrees into minutes of
        // time, since 360 degrees span 1440 minutes.
        SiderealTime = round(SiderealTime * 4, 6);

        // Minutes into the day, shifted by longitude and zone offset; % binds tighter than -, so
        // it applies only to 60 * timeZone. At noon (time 0.5), longitude 67, zone 5 and a series
        // near 0, this gives 720 + 268 - 300 = 688 minutes.
        double solarTime = (1440 * time) + SiderealTime + (4 * longitude) - 60 * timeZone % 1440;

        solarTime = round(solarTime, 6);

        // Dividing by 4 turns minutes back into degrees, and the 180 shift below gives the hour
        // angle: 688 / 4 = 172, then 172 - 180 = -8.
        solarTime = solarTime / 4.0;

        if (solarTime < 0) {
            solarTime += 180;
        } else {
            solarTime -= 180.0;
        }
        double zenith = 0.0;
        double azimuth = 0.0;

        // Cosine of the zenith angle from latitude, declination and hour angle; acos then gives
        // the angle in degrees.
        zenith = (Math.sin(Math.toRadians(latitude)) * Math.sin(Math.toRadians(SunDeg))) + (Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(SunDeg))) * Math.cos(Math.toRadians(solarTime));
        zenith = Math.toDegrees(Math.acos(zenith));
        zenith = round(zenith, 6);
        // Cosine of an angle that acos below turns into 0 to 180 degrees.
        azimuth = ((Math.sin(Math.toRadians(latitude)) * Math.cos(Math.toRadians(zenith))) - (Math.sin(Math.toRadians(SunDeg)))) / (Math.cos(Math.toRadians(latitude)) * Math.sin(Math.toRadians(zenith)));

        // A positive hour angle (afternoon) gives 180 to 360. Otherwise % binds to the acos term
        // alone, so the result is 360 to 540; an acos of 100 gives 440, which refresh reduces to
        // 80.
        if (solarTime > 0) {
            azimuth = 180 + Math.toDegrees(Math.acos(azimuth));
        } else {
            azimuth = 540 - Math.toDegrees(Math.acos(azimuth)) % 360;
        }
        return azimuth;
    }

    /**
     * Handles only factors 4, 5 and 6. Any other factor leaves mDf null, and the resulting
     * exception is recorded and 0.0 returned. The English symbols give the ASCII digits and '.'
     * that Double.valueOf needs, whatever the device's locale.
     */
    private double round(double data, int factor) {
        DecimalFormat mDf = null;
        try {
            // These patterns have no grouping, so no separators appear; DecimalFormat rounds
            // half-even by default and drops trailing zeros.
            if (factor == 4) {
                mDf = new DecimalFormat("#.####");
            } else if (factor == 5) {
                mDf = new DecimalFormat("#.#####");
            } else if (factor == 6) {
                mDf = new DecimalFormat("#.######");
            }
            mDf.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            String formatted = mDf.format(data);
            formatted = formatted.replace(",", ".");

            return Double.valueOf(formatted);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0.0;
    }

    /**
     * Unlike round, this formats with the device locale's symbols; if Double.valueOf cannot parse
     * that text, the unrounded value is returned. The boxed result is unboxed by the caller.
     */
    private Double roundSixDecimals(double value) {
        try {
            return Double.valueOf(new DecimalFormat("#.######").format(value));
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }
}
