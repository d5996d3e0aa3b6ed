/*
 * Stores the Fajr and Isha parameters as ints. An absent value stays 0, which a caller cannot tell
 * apart from an explicit zero.
 */
package com.pelvevan.sigmaprayertimes.models.timingresponse;

public class PrayerTimeParams {
    private int Fajr;
    private int Isha;

    public int getFajr() {
        return Fajr;
    }

    public void setFajr(int fajr) {
        Fajr = fajr;
    }

    public int getIsha() {
        return Isha;
    }

    public void setIsha(int isha) {
        Isha = isha;
    }
}
