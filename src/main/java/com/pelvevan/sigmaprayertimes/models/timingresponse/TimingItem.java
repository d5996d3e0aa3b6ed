package com.pelvevan.sigmaprayertimes.models.timingresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A day's times as "HH:mm", as the server sends them (a suffix such as " (PKT)" may follow). The
 * JSON keys are capitalised.
 */
public class TimingItem {
    @SerializedName("Fajr")
    private String fajr;
    @SerializedName("Sunrise")
    private String sunrise;
    @SerializedName("Dhuhr")
    private String dhuhr;
    @SerializedName("Asr")
    private String asr;
    @SerializedName("Maghrib")
    private String maghrib;
    @SerializedName("Isha")
    private String isha;

    public String getFajr() {
        return fajr;
    }

    public String getSunrise() {
        return sunrise;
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
