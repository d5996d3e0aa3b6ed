package com.pelvevan.sigmaprayertimes.models.timingresponse;

/**
 * The date of a single-day answer; readable is "dd MMM yyyy".
 */
public class TimingDay {
    private String readable;

    public String getReadable() {
        return readable;
    }
}
