/*
 * Top link of a meta, method, params chain: it only carries the PrayerTimeMethod, which is null
 * until set.
 */
package com.pelvevan.sigmaprayertimes.models.timingresponse;

public class PrayerMeta {
    private PrayerTimeMethod method;

    public PrayerTimeMethod getMethod() {
        return method;
    }

    public void setMethod(PrayerTimeMethod method) {
        this.method = method;
    }

}
