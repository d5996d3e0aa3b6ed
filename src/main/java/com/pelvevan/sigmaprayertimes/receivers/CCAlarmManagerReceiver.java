/*
 * Handles alarm broadcasts that either switch silent mode around a prayer or post a prayer
 * notification and queue the next one. Silent intents go to doSilentTask, which silences or
 * restores sound and, when silencing, schedules the next step obtained from NamazUtil. After a
 * notification, scheduleNextNotification parses the cached month JSON into namazTimeDataV1,
 * getNamazData builds today's six slots, and NamazUtil chooses the next alarm. The helpers read
 * preferencesUtil and the month fields set earlier in the same onReceive call.
 */
package com.pelvevan.sigmaprayertimes.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.models.Namaz;
import com.pelvevan.sigmaprayertimes.models.timingresponse.MonthlyData;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;
import com.pelvevan.sigmaprayertimes.utils.JobSchedulingUtil;
import com.pelvevan.sigmaprayertimes.utils.NamazUtil;
import com.pelvevan.sigmaprayertimes.utils.NotificationUtil;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CCAlarmManagerReceiver extends BroadcastReceiver {
    /**
     * Created at the start of onReceive. scheduleNextNotification uses it without a null check, so
     * it must not run before that.
     */
    private PreferencesUtil preferencesUtil;
    private List<MonthlyData> namazTimeDataV1 = new ArrayList<>();
    private MonthlyData mCurrentNamazItemV1;
    private List<Namaz> namazList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("broadCast: ","received");
        preferencesUtil = new PreferencesUtil(context);
        String title = context.getString(R.string.app_name);
        // Keys are read exactly as spelled, including "isCilent". A missing boolean reads as
        // false, so an intent without it takes only the notification path.
        String message  = intent.getStringExtra("message");
        String namazName  = intent.getStringExtra("namazName");
        boolean isStartTime   = intent.getBooleanExtra("isStartTime",false);
        boolean isSilent   = intent.getBooleanExtra("isCilent",false);
        // The silent step does not return early, so an intent that also carries message and
        // namazName goes on to post a notification.
        if(isSilent){
           doSilentTask(context,intent);
        }
        // Without both extras nothing is posted and no next notification is scheduled, so the
        // notification chain stops here.
        if(message!=null && namazName !=null) {
            Uri alarmSound = null;
            // Sound is chosen only when that prayer's preference, looked up by its name, is true
            // and this is a start-time alarm. Otherwise alarmSound stays null.
            if (preferencesUtil != null && preferencesUtil.getBoolean(namazName) && isStartTime) {
                if(namazName.equals(context.getString(R.string.fajar))) {
                    alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + context.getPackageName() + "/" + R.raw.fajar_azan);
                }else{
                    alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + context.getPackageName() + "/" + R.raw.other_azan);
                }
            }
            Intent notifyIntent = new Intent(context, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification. FLAG_IMMUTABLE is required when targeting Android 12 or newer.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // On Fridays the Dhuhr notification is shown as Juma
            if (namazName.equals(context.getResources().getString(R.string.dohar)) && DateUtil.getDayOfWeek(new Date())==Calendar.FRIDAY ) {
                namazName = context.getResources().getString(R.string.juma_namaz);
            }
            if (namazName.isEmpty()) {
                NotificationUtil.createDefaultNotification(context, R.drawable.ic_notification_icon,
                        context.getResources().getString(R.string.quran_notification_title),
                        message, pendingIntent);
            } else {
                NotificationUtil.createNotification(context, R.drawable.ic_notification_icon, title, namazName + " " + message, pendingIntent, alarmSound);
            }
            // Only posted notifications advance the chain; a silent-only intent does not schedule
            // the next notification.
            scheduleNextNotification(context);
        }
    }

    /**
     * isSilentStartTime true enters silence and schedules the next silent step. False restores
     * sound. From API 23 the interruption filter is used, which needs notification-policy access.
     */
    private void doSilentTask(Context context, Intent intent) {
        // The Date values come back through the Serializable extras, so the sender must put Date
        // objects under "silentDate" and "end_time".
        boolean isSilentStartTime   = intent.getBooleanExtra("isCilentStartTime",false);
        Date  silentDate   = (Date) intent.getExtras().get("silentDate");
        Date  endTime   = (Date) intent.getExtras().get("end_time");
        AudioManager audioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(isSilentStartTime) {
            Log.e("doSilent","onrecieved");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                nManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
            }else
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            // Only the silencing step schedules a follow-up. It passes this window's dates so
            // NamazUtil can work out the next step.
            scheduleNextSilent(context,silentDate,endTime);
        }else{
            Log.e("doNormal","onrecieved");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                nManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
            }else
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    private void scheduleNextSilent(Context context,Date silentDate,Date endTime) {
        // A null map means there is no further silent step. Otherwise all three keys must be
        // present, since the boolean cast unboxes and would fail on a missing value.
        Map<String,Object> data = NamazUtil.getSilentEndTime(silentDate,endTime);
        if(data !=null){
            Date nextSilentDate = (Date) data.get("silentDate");
            Date nextEndTime = (Date) data.get("end_time");
            boolean isSilentStartTime = (boolean) data.get("isCilentStartTime");
            JobSchedulingUtil.scheduleSilentTask(context,nextSilentDate,nextEndTime,isSilentStartTime,"");
        }
    }

    private void scheduleNextNotification(Context context) {
        try{
            // The stored type picks the cached JSON key, and Hanafi and Shafi each have their own.
            // Any other value leaves the JSON null, so nothing is scheduled.
            int type =  AppPreferance.getInt(context);
            String namazDataJson = null;
            if(type == Constant.HANAFI ) {
                namazDataJson = preferencesUtil.getString("NamazTimingData");
            }else if(type == Constant.SHAFI){
                namazDataJson = preferencesUtil.getString("NamazShafiTimingData");
            }
            if(namazDataJson !=null) {
                    Type listType = new TypeToken<List<MonthlyData>>() {
                    }.getType();
                    namazTimeDataV1 = new Gson().fromJson(namazDataJson, listType);
                    List<Namaz> namazList =  getNamazData(context,type);
                    Log.e("ScheduleNext",String.valueOf(namazList.size()));
                    // The list is empty when today is not in the cached data or is its last entry,
                    // and then no alarm is queued.
                    if(namazList.size()>0){
                        Map<String,Object> data = NamazUtil.getNotificationNamaz(context,namazList);
                        if(data !=null){
                            String namazName = (String) data.get("namazName");
                            String message = (String) data.get("message");
                            Date date = (Date) data.get("date");
                            boolean isStartTime = (boolean) data.get("isStartTime");
                            Log.e("ScheduleNext",namazName);
                            Log.e("ScheduleNext",message);
                            Log.e("ScheduleNext",namazDataJson);
                            JobSchedulingUtil.scheduleTask(context,date,message,namazName,isStartTime);
                        }
                    }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    private List<Namaz> getNamazData(Context context,int namazType){
        // Today is formatted as day, short month name and four-digit year, the same form as the
        // cached readable dates, so matching is an exact string comparison.
        String todayDateString = DateUtil.getDateString(new Date(),"dd MMM yyyy");
        Date fajarDate,maghribDate,ishaDate,dharDate,sunRisedate,asrDate;
        int todayIndex =0;
        for (int i = 0; i <namazTimeDataV1.size() ; i++){
            MonthlyData  dayData =namazTimeDataV1.get(i);
            String date = dayData.getDate().getReadable();
            if(date.equals(todayDateString)){
                mCurrentNamazItemV1 = dayData;
                todayIndex = i;
                break;
            }
        }
        MonthlyData tomorrowData = null;
        // tomorrowData is only a presence check. With 30 entries and today at index 29, 29 >= 30
        // fails and an empty list is returned.
        if((namazTimeDataV1.size()-1)>=todayIndex+1)
            tomorrowData = namazTimeDataV1.get(todayIndex+1);
        if(mCurrentNamazItemV1 == null || tomorrowData==null)
            return new ArrayList<>();
        String currentDateString = mCurrentNamazItemV1.getDate().getReadable();
        // Each time is built by joining today's readable date with the timing string and parsing
        // the result as "dd MMM yyyy HH:mm". Adding 0 minutes leaves the time unchanged.
        fajarDate   = DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getFajr()),"dd MMM yyyy HH:mm"),0);
        sunRisedate =  DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getSunrise()),"dd MMM yyyy HH:mm"),Constant.SUN_RISE_TIME);
        dharDate    = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getDhuhr()),"dd MMM yyyy HH:mm");
        asrDate     = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getAsr()),"dd MMM yyyy HH:mm");
        maghribDate = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getMaghrib()),"dd MMM yyyy HH:mm");
        // Hanafi keeps the timing's Isha as it is, and every other type adds
        // SHAFI_ISHA_TIME_ADDJUST minutes.
        if(namazType == Constant.HANAFI){
            ishaDate    =  DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getIsha()),"dd MMM yyyy HH:mm"),0);
        }else{
            ishaDate    =  DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getIsha()),"dd MMM yyyy HH:mm"),Constant.SHAFI_ISHA_TIME_ADDJUST);
        }
        // Index order is fajr, sunrise slot, dhuhr, asr, maghrib, isha, and it must match
        // R.array.namaz_names. The loop indexes these arrays by that array's length, so it must
        // not exceed six entries.
        Date[] startTimes = new Date[]{fajarDate,sunRisedate, dharDate,asrDate,maghribDate,ishaDate};
        // Each slot ends by the next event: fajr at sunrise plus FAJAR_NAMAZ_MINUTES_LIMIT, the
        // sunrise slot at dhuhr plus ISHRAQ_NAMAZ_MINUTES_LIMIT, dhuhr at asr, asr at maghrib plus
        // PREVIOUS_NAMAZ_MINUTES_LIMIT, maghrib five minutes before the adjusted Isha, and isha at
        // today's fajr plus one day.
        Date[] endTimes = new Date[]{DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getSunrise()),"dd MMM yyyy HH:mm"),Constant.FAJAR_NAMAZ_MINUTES_LIMIT),
                DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getDhuhr()),"dd MMM yyyy HH:mm"),Constant.ISHRAQ_NAMAZ_MINUTES_LIMIT),
                DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getAsr()),"dd MMM yyyy HH:mm"),0),
                DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getMaghrib()),"dd MMM yyyy HH:mm"),Constant.PREVIOUS_NAMAZ_MINUTES_LIMIT),
                DateUtil.addMinutes(ishaDate,-5),
                DateUtil.addDays(DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDateString,mCurrentNamazItemV1.getTimings().getFajr()),"dd MMM yyyy HH:mm"),0),1)
        };
        String[] names = context.getResources().getStringArray(R.array.namaz_names);
        List<Namaz> list = new ArrayList<>();
        for (int i = 0; i <names.length ; i++){
            Namaz namaz = new Namaz();
            namaz.setName(names[i]);
            namaz.setStartTime(startTimes[i]);
            namaz.setEndTime(endTimes[i]);
            // Only index 1 is shifted, which gives it a start of sunrise + SUN_RISE_TIME +
            // ISHRAQ_MINUTES.
            if(i==1){
                namaz.setStartTime(DateUtil.addMinutes(namaz.getStartTime(),Constant.ISHRAQ_MINUTES));
            }
            list.add(namaz);
        }
        return list;
    }
}
