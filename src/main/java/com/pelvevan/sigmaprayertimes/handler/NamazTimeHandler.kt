/*
 * Fills each prayer entry with its silent-mode settings and silent window, and can save the result
 * as JSON. modifyCurrentNamaz walks the incoming list and matches each Namaz by its localized
 * name. For each match it assigns fixed preference keys, then calls addSilentStartMint and then
 * addSilentEndMin. Both helpers read their minute offsets through those keys, so the keys must be
 * set before the helpers run. The end time is built from silentStart, so the start helper must run
 * first. When isSave is true, the matched entries are written under current_namaz.
 */
package com.pelvevan.sigmaprayertimes.handler

import android.content.Context
import com.google.gson.Gson
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.models.Namaz
import com.pelvevan.sigmaprayertimes.utils.AppPreferance
import com.pelvevan.sigmaprayertimes.utils.DateUtil
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil
import java.util.Date
import java.util.Locale

class NamazTimeHandler {

    companion object {
        fun addSilentStartMint(contextActivity: Context, namazItem: Namaz, preferencesUtil: PreferencesUtil) {
            // Round-trips startTime through the pattern dd MMM yyyy HH:mm, which has no seconds
            // field, then adds the offset read via startTimeIdentifier; e.g. a 05:12 start with
            // offset 10 gives 05:22.
            var silentStartTime : Date =  DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getDateString(namazItem.startTime, "dd MMM yyyy HH:mm"), "dd MMM yyyy HH:mm"), preferencesUtil.getSilentStartMin(namazItem.startTimeIdentifier))

            // Fills the start_time_des pattern with the same offset; Locale.ENGLISH keeps number
            // formatting independent of the device locale.
            var startTimeDes = String.format(Locale.ENGLISH, contextActivity.resources.getString(R.string.start_time_des), preferencesUtil.getSilentStartMin(namazItem.startTimeIdentifier))
            namazItem.silentStart = silentStartTime
            namazItem.startTimeDes = startTimeDes
        }

        /**
         * Must run after addSilentStartMint because it reads silentStart, not startTime; e.g. a
         * silent start of 05:22 with an end offset of 20 gives 05:42.
         */
        fun addSilentEndMin(contextActivity: Context, namazItem: Namaz, preferencesUtil: PreferencesUtil) {
            var silentEndTime : Date =  DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getDateString(namazItem.silentStart, "dd MMM yyyy HH:mm"), "dd MMM yyyy HH:mm"), preferencesUtil.getSilentEndMin(namazItem.endTimeIdentifier))

            var endTimeDes = String.format(Locale.ENGLISH, contextActivity.resources.getString(R.string.end_time_des), preferencesUtil.getSilentEndMin(namazItem.endTimeIdentifier))
            namazItem.silentEnd = silentEndTime
            namazItem.endTimeDes = endTimeDes
        }



        /**
         * Matched entries are changed in place, so the caller's Namaz objects are modified even
         * when isSave is false.
         */
        fun modifyCurrentNamaz(contextActivity: Context, isSave: Boolean, mNamazList : List<Namaz>) {
                // Only the five matched prayers are collected here, and this list, not mNamazList,
                // is what gets saved.
                val namazList = ArrayList<Namaz>()
                var preferencesUtil  = PreferencesUtil(contextActivity)
                // Read once, then copied onto every matched entry.
                val imamType = AppPreferance.getInt(contextActivity)
                for (namazItem in mNamazList) {
                    // Ishraq is skipped outright, and a name that matches no branch below is also
                    // left unchanged and unsaved.
                    if (namazItem.name == contextActivity.resources.getString(R.string.ishraq))
                        continue
                    when {
                        namazItem.name == contextActivity.resources.getString(R.string.fajar) -> {
                            namazItem.imamType = imamType
                            // The same key string is read for isSilent and stored as
                            // silentIdentifier.
                            namazItem.isSilent = preferencesUtil.getBoolean("faj_silent");
                            namazItem.silentIdentifier = "faj_silent";
                            namazItem.startTimeIdentifier = "faj_silent_start_time";
                            namazItem.endTimeIdentifier = "faj_silent_end_time";
                            addSilentStartMint(contextActivity, namazItem, preferencesUtil);
                            addSilentEndMin(contextActivity, namazItem, preferencesUtil);
                            namazList.add(namazItem)
                        }
                        namazItem.name ==  contextActivity.resources.getString(R.string.dohar) -> {
                            namazItem.imamType = imamType
                            namazItem.isSilent  = preferencesUtil.getBoolean( "dor_silent_namaz");
                            namazItem.silentIdentifier = "dor_silent_namaz";
                            namazItem.startTimeIdentifier = "dor_silent_start_time";
                            // Key spellings are not uniform across branches, so each must equal
                            // the key its offset was stored under, or the offset read is not that
                            // stored value.
                            namazItem.endTimeIdentifier = "dor_end_silent_time";
                            addSilentStartMint(contextActivity, namazItem, preferencesUtil);
                            addSilentEndMin(contextActivity, namazItem, preferencesUtil);
                            namazList.add(namazItem)
                        }
                        namazItem.name ==  contextActivity.resources.getString(R.string.asr) -> {
                            namazItem.imamType = imamType
                            namazItem.isSilent  = preferencesUtil.getBoolean("asr_silent_namaz");
                            namazItem.silentIdentifier  = "asr_silent_namaz";
                            namazItem.startTimeIdentifier = "asr_silent_start_time";
                            namazItem.endTimeIdentifier = "asr_end_silent_time";
                            addSilentStartMint(contextActivity, namazItem, preferencesUtil);
                            addSilentEndMin(contextActivity, namazItem, preferencesUtil);
                            namazList.add(namazItem)
                        }
                        namazItem.name == contextActivity.resources.getString(R.string.maghrib) -> {
                            namazItem.imamType = imamType
                            namazItem.isSilent = preferencesUtil.getBoolean("mag_silent_namaz");
                            namazItem.silentIdentifier = "mag_silent_namaz";
                            namazItem.startTimeIdentifier = "mag_silent_start_time";
                            namazItem.endTimeIdentifier = "mag_silent_end_time";
                            addSilentStartMint(contextActivity, namazItem, preferencesUtil);
                            addSilentEndMin(contextActivity, namazItem, preferencesUtil);
                            namazList.add(namazItem)
                        }
                        // Isha assigns its identifiers in a different order, which is harmless as
                        // long as both are set before the two helpers run.
                        namazItem.name == contextActivity.resources.getString(R.string.isha_without_comma) ->{
                            namazItem.imamType = imamType
                            namazItem.startTimeIdentifier= "isha_silent_start_time";
                            namazItem.endTimeIdentifier= "isha_end_silent_time";
                            namazItem.isSilent = preferencesUtil.getBoolean("isha_silent_namaz");
                            namazItem.silentIdentifier=  "isha_silent_namaz";
                            addSilentStartMint(contextActivity, namazItem, preferencesUtil);
                            addSilentEndMin(contextActivity, namazItem, preferencesUtil);
                            namazList.add(namazItem)
                        }
                    }
                }
                if (isSave) {
                  // Serializes the filtered list with Gson and stores it under current_namaz.
                  var  namazJsonString : String = Gson().toJson(namazList)
                        preferencesUtil.saveString("current_namaz", namazJsonString)

                }
            }

    }
}
