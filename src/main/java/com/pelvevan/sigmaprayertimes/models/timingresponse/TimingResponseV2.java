package com.pelvevan.sigmaprayertimes.models.timingresponse;

import java.util.List;

/**
 * Month answer of the calendar endpoint: one MonthlyData per day under "data".
 */
public class TimingResponseV2 {
    private List<MonthlyData> data;

    public List<MonthlyData> getData() {
        return data;
    }
}
