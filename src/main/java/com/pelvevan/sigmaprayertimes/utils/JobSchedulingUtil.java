/*
 * Books exact wake-up alarms that broadcast to CCAlarmManagerReceiver: one kind for silent mode,
 * one for Quran reminders and one for prayer notifications. Each method drops null or past times,
 * returns without booking on API 31 and above when exact-alarm permission is missing, and
 * otherwise sets an RTC_WAKEUP alarm. Each kind uses a fixed request code (2, 3 or 1) with
 * FLAG_UPDATE_CURRENT. A new call of the same kind therefore replaces that kind's pending alarm
 * rather than adding another.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.pelvevan.sigmaprayertimes.common.AppExtKt;
import com.pelvevan.sigmaprayertimes.receivers.CCAlarmManagerReceiver;

import java.util.Date;

public class JobSchedulingUtil {

    public static void scheduleSilentTask(Context context, Date silentTime, Date endTime, boolean isSilentStartTime, String indentifier) {
        if(silentTime == null) return;
        // Only past times are dropped; a time equal to now still gets booked.
        if (silentTime.compareTo(new Date()) < 0) return;
        Intent intent = new Intent(context, CCAlarmManagerReceiver.class);
        // The receiver reads these keys with exactly these spellings, and "isCilent" marks the
        // broadcast as a silent-mode alarm.
        intent.putExtra("isCilentStartTime", isSilentStartTime);
        intent.putExtra("silentDate", silentTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("indentifier", indentifier);
        intent.putExtra("isCilent", true);
        AlarmManager mgrAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 2 keeps this alarm apart from the prayer (1) and Quran (3) alarms.
        int mRequest = 2;

        PendingIntent mAlarmIntent = PendingIntent.getBroadcast(context, mRequest, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From API 31, exact alarms need the permission the user grants. Without it nothing is
        // scheduled and there is no fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AppExtKt.isAlarmPermissionGranted(context)) {
            return;
        }
        // Below API 23 setExact is used; from API 23, setExactAndAllowWhileIdle lets the alarm
        // fire in Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            mgrAlarm.setExact(AlarmManager.RTC_WAKEUP, silentTime.getTime(), mAlarmIntent);
        else
            mgrAlarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, silentTime.getTime(),mAlarmIntent);
    }

    /**
     * Books a Quran reminder with request code 3. All such reminders share that one slot, so the
     * latest call wins.
     */
    public static void scheduleQuranTask(Context context, Date scheduleTime, String message, String namazName, boolean isStartTime) {
        if(scheduleTime == null) return;
        if (scheduleTime.compareTo(new Date()) < 0) return;
        Intent intent = new Intent(context, CCAlarmManagerReceiver.class);
        intent.putExtra("namazName", namazName);
        intent.putExtra("message", message);
        intent.putExtra("isStartTime", isStartTime);
        Log.e("QuranSchedule", String.valueOf(scheduleTime));
        Log.e("QuranSchedule", namazName);
        Log.e("QuranSchedule",  message);
        Log.e("QuranSchedule", String.valueOf(isStartTime));

        // The permission check runs after logging, so the log lines appear even when nothing gets
        // booked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AppExtKt.isAlarmPermissionGranted(context)) {
            return;
        }

        AlarmManager mgrAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int mRequest = 3;

        PendingIntent mAlarmIntent = PendingIntent.getBroadcast(context, mRequest, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            mgrAlarm.setExact(AlarmManager.RTC_WAKEUP,scheduleTime.getTime(), mAlarmIntent);
        else
            mgrAlarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleTime.getTime(), mAlarmIntent);
    }

    /**
     * Books the next prayer notification with request code 1. The receiver calls this after each
     * prayer alarm, so only one prayer alarm is pending at a time.
     */
    public static void scheduleTask(Context context, Date scheduleTime, String message, String namazName, boolean isStartTime) {
        if(scheduleTime == null) return;
        if (scheduleTime.compareTo(new Date()) < 0) return;
        Intent intent = new Intent(context, CCAlarmManagerReceiver.class);
        intent.putExtra("namazName", namazName);
        intent.putExtra("message", message);
        intent.putExtra("isStartTime", isStartTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AppExtKt.isAlarmPermissionGranted(context)) {
            return;
        }
        AlarmManager mgrAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int mRequest = 1;

        PendingIntent mAlarmIntent = PendingIntent.getBroadcast(context, mRequest, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            mgrAlarm.setExact(AlarmManager.RTC_WAKEUP,scheduleTime.getTime(), mAlarmIntent);
        else
            mgrAlarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleTime.getTime(), mAlarmIntent);
    }
}
