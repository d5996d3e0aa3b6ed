/*
 * Schedules Quran-reading reminders relative to a prayer's start time: each method loads a
 * localized message from resources and passes it, with a time derived by DateUtil.addMinutes, to
 * JobSchedulingUtil.scheduleQuranTask.
 */
package com.pelvevan.sigmaprayertimes.utils

import android.content.Context
import android.util.Log

import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.constants.Constant
import com.pelvevan.sigmaprayertimes.models.Namaz

class QuranUtil {
    companion object {
        fun recieteQuran() {}

        fun fajarQuranNotification(activityContext: Context, namaz: Namaz) {
            Log.e("Fajar Quran", "Start")
            val recieteQuranText = activityContext.resources.getString(R.string.reciete_fajar_quran)
            // Fajar and Isha use the same offset, Constant.DIALY_QURAN_TIME, applied to the
            // prayer's start time.
            JobSchedulingUtil.scheduleQuranTask(activityContext, DateUtil.addMinutes(namaz.startTime, Constant.DIALY_QURAN_TIME), recieteQuranText, "", true)
        }

        fun ishaQuranNotification(activityContext: Context, namaz: Namaz) {
            Log.e("Isha Quran", "Start")
            val recieteQuranText = activityContext.resources.getString(R.string.reciete_isha_quran)
            JobSchedulingUtil.scheduleQuranTask(activityContext, DateUtil.addMinutes(namaz.startTime, Constant.DIALY_QURAN_TIME), recieteQuranText, "", true)
        }

        fun jummaQuranNotification(activityContext: Context, namaz: Namaz) {
            Log.e("Juma Quran", "Start")
            val recieteQuranText = activityContext.resources.getString(R.string.reciete_juma_quran)
            // Jumma passes a fixed 60 instead of the shared constant, so changing
            // Constant.DIALY_QURAN_TIME does not move this reminder.
            JobSchedulingUtil.scheduleQuranTask(activityContext, DateUtil.addMinutes(namaz.startTime, 60), recieteQuranText, "", true)
        }
    }
}
