/*
 * Leads from a place's name to its coordinates through getGeometry().getLocation(); a missing key
 * leaves its field null.
 */
package com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of the nearby search.
 */
public class Result {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public String getName() {
        return name;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
