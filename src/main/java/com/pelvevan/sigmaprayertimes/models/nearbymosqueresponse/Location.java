/*
 * Gson fills both values from the "lat" and "lng" keys; a missing key leaves its value at 0.0.
 */
package com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Latitude and longitude of a place, in degrees.
 */
public class Location {
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
