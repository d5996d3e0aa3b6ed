/*
 * Chooses when the next prayer notification, silent-mode switch and Quran reminder should fire,
 * based on a list of Namaz windows and the current time. It hands each choice to JobSchedulingUtil
 * through string-keyed maps. It also turns a Firebase snapshot of one day's prayers into a
 * NamazRecord and sends local broadcasts that tell in-process listeners to refresh.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.database.DataSnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.handler.NamazTimeHandler;
import com.pelvevan.sigmaprayertimes.models.Namaz;
import com.pelvevan.sigmaprayertimes.models.NamazRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NamazUtil {


    /**
     * Parses the JSON stored under "current_namaz". It returns an empty list when the key is
     * missing or parsing throws.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<Namaz> getCurrentNamazData(PreferencesUtil prefs) {
        try {
            String data = prefs.getString("current_namaz");
            if (data != null) {
                Type type = new TypeToken<List<Namaz>>() {
                }.getType();
                return new Gson().fromJson(data, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static void silentInBg(Context context, List<Namaz> namazList) {
        Map<String, Object> mapNamaz = getSilentNamaz(context, namazList);
        if (mapNamaz != null) {
            Date silentTime = (Date) mapNamaz.get("silentDate");
            Date endTime = (Date) mapNamaz.get("end_time");
            // getSilentNamaz always stores a Boolean here, so the unboxing cannot hit null. A null
            // silentDate makes scheduleSilentTask return.
            boolean isSilentStartTime = (Boolean) mapNamaz.get("isCilentStartTime");
            JobSchedulingUtil.scheduleSilentTask(context, silentTime, endTime, isSilentStartTime, "");
        }
    }

    /**
     * Returns endTime as the silent date only when now falls in [startTime, endTime); otherwise it
     * returns null. The start flag is always false.
     */
    public static Map<String, Object> getSilentEndTime(Date startTime, Date endTime) {
        Date silentTime = null;

        Date nowTime = new Date();
        if (endTime != null && startTime != null && nowTime.compareTo(startTime) >= 0 && nowTime.compareTo(endTime) < 0) {
            Log.e("Silent time", "End");
            silentTime = endTime;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("silentDate", silentTime);
        map.put("end_time", endTime);
        map.put("isCilentStartTime", false);
        map.put("indentifier", "");

        return map;
    }
    /**
     * Uses two passes. The first looks for a silent window containing now, and the last match in
     * list order wins, since there is no break. That pass leaves endTime null and does not check
     * isSilent. If none matches, the second pass takes the first prayer marked isSilent whose
     * silent start is still ahead, and returns its start and end with the start flag true.
     */
    public static Map<String, Object> getSilentNamaz(Context context, List<Namaz> namazList) {
        Date silentTime = null;
        Date nowTime = new Date();
        Date endTime=null;
        for(Namaz namaz:namazList){
            if(namaz.getSilentStart()!=null && namaz.getSilentEnd()!=null && nowTime.compareTo(namaz.getSilentStart()) >= 0 && nowTime.compareTo(namaz.getSilentEnd()) < 0) {
                Log.e("Silent time", "End");
                silentTime = namaz.getSilentEnd();
            }
        }
        boolean isSilentStartTime = false;
        String indentifier = "";
        if (silentTime == null) {
            for(Namaz namaz:namazList){
                if(namaz.getSilentStart()!=null && namaz.isSilent() && nowTime.compareTo(namaz.getSilentStart()) < 0) {
                    Log.e("Silent time", "Start");
                    silentTime = namaz.getSilentStart();
                     endTime=namaz.getSilentEnd();
                    isSilentStartTime = true;
                    break;

                }

            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("silentDate", silentTime);
        map.put("end_time", endTime);
        map.put("isCilentStartTime", isSilentStartTime);
        map.put("indentifier", indentifier);

        return map;
    }

    private static String getTimeFromCurrentDate(Date silentStart) {
        // "hh:mm aa" gives a zero-padded 12-hour time, so 14:05 becomes "02:05 PM". The helper
        // below uses the same pattern.
        return DateUtil.getDateString(silentStart, "hh:mm aa");
    }

    private static String getStatTimeSilent(Date silentStart) {
        return DateUtil.getDateString(silentStart, "hh:mm aa");
    }

    /**
     * First lets NamazTimeHandler adjust the list. Pass one finds a window, other than Ishraq,
     * that contains now after extending its end by NAMAZ_ENDING_NOTIFICATION_GAP_MINUTES; the last
     * match wins. With Asr from 3:30 to 5:00 PM and now 4:00 PM, it books 5:00 PM plus the gap
     * with the remaining-time message. If none matches, pass two takes the first start still
     * ahead. If neither matches, the date stays null and the defaults of Fajr with the
     * remaining-time message are returned.
     */
    public static Map<String, Object> getNotificationNamaz(Context context, List<Namaz> namazList) {
        NamazTimeHandler.Companion.modifyCurrentNamaz(context, false, namazList);

        Date scheduleTime = null;
        Date nowTime = new Date();
        String message = context.getResources().getString(R.string.remaining_time_msg);
        String namazName = context.getResources().getString(R.string.fajar);

        for (Namaz namaz : namazList) {
            // getStartTime and getEndTime must be non-null for every entry, or compareTo or
            // addMinutes fails.
            if (nowTime.compareTo(namaz.getStartTime()) >= 0 && nowTime.compareTo(DateUtil.addMinutes(namaz.getEndTime(), Constant.NAMAZ_ENDING_NOTIFICATION_GAP_MINUTES)) < 0 && !namaz.getName().equals(context.getResources().getString(R.string.ishraq))) {
                Log.e("Namaz time", "End");
                scheduleTime = DateUtil.addMinutes(namaz.getEndTime(), Constant.NAMAZ_ENDING_NOTIFICATION_GAP_MINUTES);
                namazName = namaz.getName();
            }
        }

        boolean isStartTime = false;
        if (scheduleTime == null) {
            for (Namaz namaz : namazList) {
                if (nowTime.compareTo(namaz.getStartTime()) < 0) {
                    scheduleTime = namaz.getStartTime();
                    message = context.getResources().getString(R.string.start_time_msg);
                    namazName = namaz.getName();
                    isStartTime = true;
                    // Silent-mode scheduling happens only on this branch, where the next alarm
                    // marks a start.
                    silentInBg(context, namazList);
                    Log.e("Namaz time", "Start");

                    // Ishraq gets the sunrise message in place of the start message.
                    if (namazName.equals(context.getResources().getString(R.string.ishraq))) {
                        Log.e("Namaz time", "Ishraq Start");
                        message = context.getResources().getString(R.string.sunrise_start_time_msg);
                    } else if (namazName.equals(context.getResources().getString(R.string.fajar))) {
                        Log.e("Quran Time", "Fajar");
                        String quran = context.getResources().getString(R.string.reciete_fajar_quran);
                        // The Quran reminder fires DIALY_QURAN_TIME minutes after the start with
                        // an empty prayer name. It shares request code 3 with the Isha and Jumma
                        // reminders, so it replaces any pending one.
                        JobSchedulingUtil.scheduleQuranTask(context, DateUtil.addMinutes(scheduleTime, Constant.DIALY_QURAN_TIME), quran, "",true);
                    } else if (namazName.equals(context.getResources().getString(R.string.isha_without_comma))) {
                        Log.e("Quran Time", "Isha");
                        String quran = context.getResources().getString(R.string.reciete_isha_quran);
                        JobSchedulingUtil.scheduleQuranTask(context, DateUtil.addMinutes(scheduleTime, Constant.DIALY_QURAN_TIME), quran, "",true);
                    }else if(namazName.equals(context.getResources().getString(R.string.dohar)) && DateUtil.getDayOfWeek(new Date()) == Calendar.FRIDAY) {
                        Log.e("Quran Time", "Jumma");

                        String quran = context.getResources().getString(R.string.reciete_juma_quran);
                        JobSchedulingUtil.scheduleQuranTask(context, DateUtil.addMinutes(scheduleTime, Constant.JUMMA_QURAN_TIME), quran, "",true);
                    }
                    break;
                }
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("date", scheduleTime);
        map.put("message", message);
        map.put("namazName", namazName);
        map.put("isStartTime", isStartTime);

        return map;
    }

    /**
     * Returns null when there is no Context. Otherwise the record is keyed by the snapshot key,
     * and each prayer flag is filled from the lowercase form of its name resource. Missing keys
     * leave NamazRecord's own defaults in place.
     */
    public static NamazRecord parseSnapshot(Context context, DataSnapshot snapshot) {
        if (context == null)
            return null;

        String key = snapshot.getKey();
        NamazRecord namazRecord = new NamazRecord(key);

        try {
            // The value is cast to a map without a check. A non-map value or a non-Boolean flag
            // throws, and the catch below logs it and returns the partly filled record.
            Map<String, Object> map = (Map<String, Object>) snapshot.getValue();
            if (map != null) {
                String namazFazar = context.getString(R.string.fajar).toLowerCase();
                if (map.containsKey(namazFazar))
                    namazRecord.fajar = (Boolean) map.get(namazFazar);

                String namazDohar = context.getString(R.string.dohar).toLowerCase();
                if (map.containsKey(namazDohar))
                    namazRecord.dohar = (Boolean) map.get(namazDohar);

                String namazAsar = context.getString(R.string.asr).toLowerCase();
                if (map.containsKey(namazAsar))
                    namazRecord.asr = (Boolean) map.get(namazAsar);

                String namazMaghrib = context.getString(R.string.maghrib).toLowerCase();
                if (map.containsKey(namazMaghrib))
                    namazRecord.maghrib = (Boolean) map.get(namazMaghrib);

                String namazIsha = context.getString(R.string.isha_without_comma).toLowerCase();
                if (map.containsKey(namazIsha))
                    namazRecord.isha = (Boolean) map.get(namazIsha);
            }


        } catch (Exception e) {
            Log.d("NamazUtil", e.getLocalizedMessage());

        }

        return namazRecord;
    }

    /**
     * Each of these methods sends a LocalBroadcastManager broadcast, which reaches only receivers
     * registered in this process for that action.
     */
    public static void updateNamazTime(Context context) {
        Intent intent = new Intent(Constant.UPDATE_NAMAZ_TIME);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void updateHijriDate(Context context) {
        Intent intent = new Intent(Constant.UPDATE_HIJRI_DATE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void updateSelection(Context context, int position) {
        Intent intent = new Intent(Constant.UPDATE_TAB_SELECTION);
        // The tab position travels under Constant.TAB_SELECTION for the listener to read.
        intent.putExtra(Constant.TAB_SELECTION,position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public static void updateCurrentNamazTime(Context context) {
        Intent intent = new Intent(Constant.UPDATE_CURRENT_NAMAZ_TIME);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
