package com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Places nearby search answer. Gson leaves results null when the response has no such key.
 */
public class NearByMosqueResponse {
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
