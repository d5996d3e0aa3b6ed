/*
 * Holds one date as readable text, with a plain getter and setter and no parsing or checking.
 */
package com.pelvevan.sigmaprayertimes.models.timingresponse;

public class PrayerDate {
    private String readable;


    public String getReadable() {
        return readable;
    }

    public void setReadable(String readable) {
        this.readable = readable;
    }

}
