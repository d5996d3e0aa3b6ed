/*
 * Handles a prayer alarm broadcast by posting a notification that opens MainActivity, then books
 * the next alarm. The next alarm comes from the JSON timing list stored under "NamazTimingItems".
 * Gson turns that list into Items, getNamazData builds today's six prayer windows from it,
 * NamazUtil.getNotificationNamaz picks the next moment, and JobSchedulingUtil.scheduleTask books
 * it. The fields pass state from getNamazData back to the code that builds the dates.
 */
package com.pelvevan.sigmaprayertimes.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.activities.MainActivity;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.models.Namaz;
import com.pelvevan.sigmaprayertimes.models.timingresponse.Item;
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

public class CCAlarmManagerReceiverV1 extends BroadcastReceiver {

    /**
     * Holds the timing list parsed by the latest scheduleNextNotification call, which then hands
     * it to getNamazData as an argument.
     */
    private List<Item> mNamazItems;
    /**
     * Set by getNamazData to the first Item whose date string matches today, and read in the same
     * call to build the window dates.
     */
    private Item mCurrentNamazItem;

    @Override
    public void onReceive(Context context, Intent intent) {

        String title = context.getString(R.string.app_name);
        String msg = intent.getStringExtra("message");
        String namazName = intent.getStringExtra("namazName");
        boolean isStartTime = intent.getBooleanExtra("isStartTime", false);


        // If either extra is missing, no notification is posted and the next alarm is not
        // scheduled either.
        if (msg != null && namazName != null) {
            Uri uriSound = null;
            PreferencesUtil preferencesUtil = new PreferencesUtil(context);
            // A sound is attached only when the user's boolean preference stored under this
            // prayer's name is true and the alarm marks a start. Otherwise uriSound stays null and
            // the notification goes out without a custom sound.
            if (preferencesUtil.getBoolean(namazName) && isStartTime) {
                if (namazName.equals(context.getString(R.string.fajar)))
                    uriSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fazar);
                else
                    uriSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.namaz);
            }

            Intent mainIntent = new Intent(context, MainActivity.class);
            PendingIntent mainPendingIntent;
            // From API 31 a PendingIntent must declare its mutability, so that branch passes
            // FLAG_MUTABLE. Older versions use FLAG_UPDATE_CURRENT. Both use request code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mainPendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        mainIntent,
                        PendingIntent.FLAG_MUTABLE
                );
            } else {
                mainPendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        mainIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }


            // The Friday rename runs after the sound choice, so the preference lookup above still
            // uses the original name and only the notification text changes.
            if (namazName.equals("Dohar") && DateUtil.getDayOfWeek(new Date()) == Calendar.FRIDAY) {
                namazName = "Namaz-e-Jumma";
            }

            NotificationUtil.createNotification(context, R.drawable.ic_notification_icon, title, namazName + " " + msg, mainPendingIntent, uriSound);
            // Rescheduling comes after the notification, so each delivered alarm books the one
            // after it.
            scheduleNextNotification(context);
        }
    }

    private void scheduleNextNotification(Context context) {
        PreferencesUtil prefs = new PreferencesUtil(context);
        String timingsJson = prefs.getString("NamazTimingItems");
        // With no stored timings, nothing is scheduled.
        if (timingsJson == null) {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type List<Item>, so Gson builds Item
        // objects and not plain maps.
        Type listType = new TypeToken<List<Item>>() {
        }.getType();
        // Any failure here, such as malformed JSON or an index beyond the six-entry arrays in
        // getNamazData, is printed and swallowed, and no next alarm is booked.
        try {
            mNamazItems = new Gson().fromJson(timingsJson, listType);
            List<Namaz> namazData = getNamazData(mNamazItems, context);
            // The list is empty when today's Item or the Item after it is missing.
            if (namazData.size() > 0) {
                Map<String, Object> mapNamaz = NamazUtil.getNotificationNamaz(context, namazData);
                if (mapNamaz != null) {
                    String namazName = (String) mapNamaz.get("namazName");
                    String message = (String) mapNamaz.get("message");
                    // The date is null when neither a running window nor a later start was found.
                    // scheduleTask then returns without booking.
                    Date notificationTime = (Date) mapNamaz.get("date");
                    boolean isStartTime = (Boolean) mapNamaz.get("isStartTime");
                    JobSchedulingUtil.scheduleTask(context, notificationTime, message, namazName, isStartTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds today's Item by exact string match, requires at least one Item after it, and turns
     * today's six times into Namaz windows with start and end dates.
     */
    private List<Namaz> getNamazData(List<Item> mNamazItems, Context mContext) {
        List<Namaz> mNamazList = new ArrayList<>();

        int currentDateIndex = 0;
        // "yyyy-M-d" has no zero padding, so 5 March 2024 gives "2024-3-5". Item.getDateFor must
        // use the same form or no day matches.
        String currentDateString = DateUtil.getDateString(new Date(), "yyyy-M-d");
        Item nextNamazItem = null;
        for (int i = 0; i < mNamazItems.size(); i++) {
            Item item = mNamazItems.get(i);
            if (item.getDateFor().equals(currentDateString)) {
                currentDateIndex = i;
                mCurrentNamazItem = item;
                break;
            }
        }

        int lastIndex = mNamazItems.size() - 1;
        // Tomorrow must exist in the list. For example, with three Items and today at index 2,
        // lastIndex 2 is below 3 and an empty list is returned. nextNamazItem is only checked for
        // presence.
        if (lastIndex >= currentDateIndex + 1) {
            nextNamazItem = mNamazItems.get(currentDateIndex + 1);
        }

        if (mCurrentNamazItem == null || nextNamazItem == null)
            return new ArrayList<>();
        String currentDate = mCurrentNamazItem.getDateFor();
        // Each date and time pair is joined by DateUtil.getAPIDateTimeString and parsed with
        // "yyyy-M-d h:mm a", so the stored times must be 12-hour strings with an AM or PM marker.
        String fazarAPITime = DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getFajr());
        String ishraqAPITime = DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getShurooq());
        String doharAPITime = DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getDhuhr());
        String asrAPITime = DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getAsr());
        String maghribAPITime = DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getMaghrib());
        String ishaAPITime = DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getIsha());

        // The order is Fajr, Shurooq, Dhuhr, Asr, Maghrib, Isha. Indexes match namazEndDates and
        // R.array.namaz_names.
        Date[] namazStartDates = new Date[]{
                DateUtil.getDateFromString(fazarAPITime, "yyyy-M-d h:mm a"),
                DateUtil.getDateFromString(ishraqAPITime, "yyyy-M-d h:mm a"),
                DateUtil.getDateFromString(doharAPITime, "yyyy-M-d h:mm a"),
                DateUtil.getDateFromString(asrAPITime, "yyyy-M-d h:mm a"),
                DateUtil.getDateFromString(maghribAPITime, "yyyy-M-d h:mm a"),
                DateUtil.getDateFromString(ishaAPITime, "yyyy-M-d h:mm a")};

        // Each window's end is the next prayer's start plus a Constant offset. Isha ends at
        // today's Fajr time moved forward one day, so Fajr at 5:10 AM on 2024-3-5 closes Isha at
        // 5:10 AM on 2024-3-6.
        Date ishraqStartTime = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getShurooq()), "yyyy-M-d h:mm a");
        Date doharStartTime = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getDhuhr()), "yyyy-M-d h:mm a");
        Date asrStartTime = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getAsr()), "yyyy-M-d h:mm a");
        Date magribStartTime = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getMaghrib()), "yyyy-M-d h:mm a");
        Date ishaStartTime = DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getIsha()), "yyyy-M-d h:mm a");
        // Isha lasts until the next day's Fajr
        Date fazarEndTime = DateUtil.addDays(DateUtil.addMinutes(DateUtil.getDateFromString(DateUtil.getAPIDateTimeString(currentDate, mCurrentNamazItem.getFajr()), "yyyy-M-d h:mm a"), 0), 1);
        // Each prayer ends relative to the start of the following one
        Date[] namazEndDates = new Date[]{
                DateUtil.addMinutes(ishraqStartTime, Constant.FAJAR_NAMAZ_MINUTES_LIMIT),
                DateUtil.addMinutes(doharStartTime, Constant.ISHRAQ_NAMAZ_MINUTES_LIMIT),
                DateUtil.addMinutes(asrStartTime, 0),
                DateUtil.addMinutes(magribStartTime, Constant.PREVIOUS_NAMAZ_MINUTES_LIMIT),
                DateUtil.addMinutes(ishaStartTime, 0),
                fazarEndTime
        };

        // The loop runs over the resource array's length. An array with more than six names throws
        // out of bounds, and scheduleNextNotification's catch absorbs it.
        String[] namazNames = mContext.getResources().getStringArray(R.array.namaz_names);
        for (int i = 0; i < namazNames.length; i++) {
            Namaz namaz = new Namaz();
            namaz.setName(namazNames[i]);
            namaz.setStartTime(namazStartDates[i]);
            namaz.setEndTime(namazEndDates[i]);
            // Index 1 is the Shurooq entry. Only its start moves later, by
            // Constant.ISHRAQ_MINUTES; its end stays tied to Dhuhr.
            if (i == 1) {
                namaz.setStartTime(DateUtil.addMinutes(namaz.getStartTime(), Constant.ISHRAQ_MINUTES));
            }

            mNamazList.add(namaz);
        }

        return mNamazList;
    }
}
