/*
 * Middle link of that chain, carrying only a PrayerTimeParams that stays null until set.
 */
package com.pelvevan.sigmaprayertimes.models.timingresponse;

public class PrayerTimeMethod {
    private PrayerTimeParams params;

    public PrayerTimeParams getParams() {
        return params;
    }

    public void setParams(PrayerTimeParams params) {
        this.params = params;
    }
}
