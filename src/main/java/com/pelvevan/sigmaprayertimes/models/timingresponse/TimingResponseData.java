/*
 * Pairs a day's timings (TimingItem) with its date (TimingDay) as one element of a timing
 * response. Both are plain references with no checks, and each is null until set.
 */
package com.pelvevan.sigmaprayertimes.models.timingresponse;

public class TimingResponseData {
    private TimingItem timings;
    private TimingDay date;

    public TimingItem getTimings() {
        return timings;
    }

    public void setTimings(TimingItem timings) {
        this.timings = timings;
    }

    public TimingDay getDate() {
        return date;
    }

    public void setDate(TimingDay date) {
        this.date = date;
    }


}
