package com.pelvevan.sigmaprayertimes.models.timingresponse;

import java.util.List;

/**
 * Yearly answer of the older timings service: one Item per day under "items".
 */
public class TimingResponse {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
