// Plain stand-in for the ad network, which is not rebuilt here. It never has an ad to show, so
// every call answers false and nothing is displayed.
package com.pelvevan.sigmaprayertimes.ads;

import android.app.Activity;

public final class AdStandIn {

    private AdStandIn() {
    }

    /**
     * Returns whether a full-screen ad was shown: never.
     */
    public static boolean showInterstitial(Activity activity) {
        return false;
    }

    /**
     * Returns whether a banner ad was shown: never.
     */
    public static boolean showBanner(Activity activity) {
        return false;
    }
}
