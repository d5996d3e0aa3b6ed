/*
 * Wraps a search result's coordinates, the object under the "location" key.
 */
package com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {
    @SerializedName("location")
    @Expose
    private Location location;

    public Location getLocation() {
        return location;
    }
}
