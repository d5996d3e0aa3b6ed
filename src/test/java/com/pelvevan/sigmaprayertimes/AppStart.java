package com.pelvevan.sigmaprayertimes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.pelvevan.sigmaprayertimes.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

/**
 * The start (README): opens the launcher as a device would, with the device's inputs given as
 * system properties (start.lat, start.lng, start.city, start.country, start.tz), prints the texts on the
 * screen and writes target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = Device.DeviceGeocoder.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("start.tz", "Asia/Karachi")));
        Device.startPrayerServer();
        Device.setUp(true);
        String city = System.getProperty("start.city", "Karachi");
        Device.geocoderAnswer(city, System.getProperty("start.country", "Pakistan"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Device.fix(Double.parseDouble(System.getProperty("start.lat", "24.8607")),
                Double.parseDouble(System.getProperty("start.lng", "67.0011")));
        // The city's name is shown when the server's month has arrived and today's rows are built.
        TextView cityName = controller.get().findViewById(R.id.tv_city);
        Device.waitFor(() -> city.contentEquals(cityName.getText()));
        View root = controller.get().getWindow().getDecorView();
        System.out.println("Screen texts:");
        for (String text : Device.texts(root)) System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
