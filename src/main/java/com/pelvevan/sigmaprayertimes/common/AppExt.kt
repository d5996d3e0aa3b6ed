/*
 * Extension helpers for the prayer reminders. They check whether exact alarms may be scheduled,
 * register the two high-importance notification channels, and read a JSON asset into a list of
 * ArabicModel. The channel functions do nothing below Android 8, because channels only exist from
 * that version on. On newer versions a channel must exist before notifications posted to its ID
 * are shown. The asset loader passes the text from JsonUtil to Gson with a TypeToken so that the
 * element type is known at runtime.
 */
package com.pelvevan.sigmaprayertimes.common

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.models.ArabicModel
import com.pelvevan.sigmaprayertimes.utils.JsonUtil


/**
 * To check exact alarm permission on android 12 and above
 * */
fun Context.isAlarmPermissionGranted(): Boolean {
    // Below Android 12 this returns true without asking the AlarmManager, so callers treat exact
    // alarms as allowed there.
    val systemService: AlarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        systemService.canScheduleExactAlarms()
    } else true
}

/**
 * Create notification channel
 */
fun Activity.notificationChanel() {
    // Creating a channel whose ID already exists does not change its importance, sound or
    // vibration. Editing these settings therefore has no effect on installs that already
    // registered "prayer_time".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = "PrayerReminderChannel"
        val descriptionText = "Channel for Prayer Reminder"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel("prayer_time", name, importance)
        mChannel.description = descriptionText
        mChannel.enableVibration(true)

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(mChannel)
    }
}


/**
 * Create notification channel for start namaz time
 */
fun Activity.startNamazChanel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The android.resource URI points at the raw azan resource by its generated integer id, so
        // the channel plays it instead of the default tone.
        val sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.azan)
        val name = "PrayerStartReminderChannel"
        val descriptionText = "Channel for Prayer Reminder"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Its own ID is needed because a channel's sound is fixed once the channel is created. A
        // different sound would need a new ID.
        val namazStartChannel =
            NotificationChannel("prayer_time_start", name, importance)
        namazStartChannel.description = descriptionText
        namazStartChannel.enableVibration(true)
        if (sound != null) {
            // Usage NOTIFICATION makes the azan play at the notification volume rather than the
            // media volume.
            namazStartChannel.setSound(
                sound,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
        }
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(namazStartChannel)
    }
}

fun Activity.loadJsonFromAsset(fileName: String): ArrayList<ArabicModel>? {
    val json: String? = JsonUtil.loadJSONFromAsset(this, fileName)
    // Use Gson to parse JSON into a list of objects
    val listType = object : TypeToken<List<ArabicModel>>() {}.type
    // Gson returns null for null or empty text, so a missing asset gives null rather than an empty
    // list.
    return Gson().fromJson(json, listType)
}
