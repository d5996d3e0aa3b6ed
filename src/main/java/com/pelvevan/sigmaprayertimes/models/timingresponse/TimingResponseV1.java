package com.pelvevan.sigmaprayertimes.models.timingresponse;

/**
 * Single-day answer of the timings endpoint: the day under "data".
 */
public class TimingResponseV1 {
    private TimingResponseData data;

    public TimingResponseData getData() {
        return data;
    }
}
