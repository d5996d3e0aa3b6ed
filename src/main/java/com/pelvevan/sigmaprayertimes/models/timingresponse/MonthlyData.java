package com.pelvevan.sigmaprayertimes.models.timingresponse;

/**
 * One day of the month answer. The field names date and timings are the JSON keys; the list is
 * also cached in preferences with Gson, so they must stay as they are.
 */
public class MonthlyData {
    private PrayerDate date;
    private TimingItem timings;

    public PrayerDate getDate() {
        return date;
    }

    public TimingItem getTimings() {
        return timings;
    }
}
