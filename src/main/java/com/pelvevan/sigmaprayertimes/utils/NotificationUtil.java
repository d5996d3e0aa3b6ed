/*
 * Builds and posts local notifications through NotificationManagerCompat. createNotification picks
 * a channel by whether a sound Uri is given, while createDefaultNotification always uses the
 * "prayer_time" channel. Each method posts under its own fixed id, so a new notification of one
 * kind replaces the last one of that kind instead of stacking. Both apply the same styling and
 * post only when POST_NOTIFICATIONS is granted; otherwise the built notification is dropped
 * without any error.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelvevan.sigmaprayertimes.R;

public class NotificationUtil {

    public static void createNotification(Context context, int icon, String title, String description, PendingIntent activityPI, Uri uri) {

        Log.e("Notification", title);
        Log.e("Notification", description);

        NotificationCompat.Builder builder;
        // A non-null uri routes to the "prayer_time_start" channel; on Android O and later the
        // sound comes from that channel's settings, not from this builder.
        if (uri != null) { builder = new NotificationCompat.Builder(context, "prayer_time_start").setSmallIcon(icon).setContentTitle(title).setContentText(description);
        } else {
            builder = new NotificationCompat.Builder(context, "prayer_time").setSmallIcon(icon).setContentTitle(title).setContentText(description);
        }

        builder.setAutoCancel(true);
        // BigTextStyle lets a long description expand past the single collapsed line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(description));

        if (activityPI != null) { builder.setContentIntent(activityPI); }

        builder.setColor(context.getResources().getColor(R.color.primary));

        // From O onward channels own sound and defaults, so these builder settings only matter on
        // older versions: the custom uri when present, otherwise the system sound, vibration and
        // lights.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (uri != null) { builder.setSound(uri); } else { builder.setDefaults(Notification.DEFAULT_ALL); }
        }

        setNotification(context, builder.build());
    }

    public static void createDefaultNotification(Context context, int icon, String title, String description, PendingIntent activityPI) {
        Log.e("Notification", title);
        Log.e("Notification", description);

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, "prayer_time").setSmallIcon(icon).setContentTitle(title).setContentText(description);
        builder.setAutoCancel(true);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(description));

        if (activityPI != null) { builder.setContentIntent(activityPI); }

        builder.setColor(context.getResources().getColor(R.color.primary));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        setNotificationDefault(context, builder.build());
    }

    private static void setNotificationDefault(Context context, Notification notification) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Fixed id 3211, so each default notification replaces the previous one.
            manager.notify(3211, notification);
        }
    }

    private static void setNotification(Context context, Notification notification) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Id 3214 differs from 3211, so both kinds can be shown at the same time.
            manager.notify(3214, notification);
        }
    }
}
