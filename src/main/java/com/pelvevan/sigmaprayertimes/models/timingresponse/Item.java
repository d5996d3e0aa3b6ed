/*
 * Keeps the day's values as raw strings, read by Gson through the @SerializedName keys, and parses
 * nothing itself. A key missing from the answer leaves its field null.
 * DateUtil.getAPIDateTimeString can join dateFor with one of the times, e.g. "2024-3-5 5:12 am",
 * before parsing.
 */
package com.pelvevan.sigmaprayertimes.models.timingresponse;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the older timings service. dateFor is "yyyy-M-d" (e.g. "2024-3-5"); the times are
 * "h:mm a" (e.g. "5:12 am").
 */
public class Item {
    @SerializedName("date_for")
    private String dateFor;
    @SerializedName("fajr")
    private String fajr;
    @SerializedName("shurooq")
    private String shurooq;
    @SerializedName("dhuhr")
    private String dhuhr;
    @SerializedName("asr")
    private String asr;
    @SerializedName("maghrib")
    private String maghrib;
    @SerializedName("isha")
    private String isha;

    public String getDateFor() {
        return dateFor;
    }

    public String getFajr() {
        return fajr;
    }

    public String getShurooq() {
        return shurooq;
    }

    public String getDhuhr() {
        return dhuhr;
    }

    public String getAsr() {
        return asr;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public String getIsha() {
        return isha;
    }
}
