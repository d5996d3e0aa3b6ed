package com.pelvevan.sigmaprayertimes.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvevan.sigmaprayertimes.ads.AdStandIn;

/**
 * Base of the screens that may show ads. The calls are handed to the ad network stand-in, which
 * never has an ad, so nothing is shown.
 */
public class InterstialAdActivity extends AppCompatActivity {

    /**
     * With true, a full-screen ad is asked for as the screen loads.
     */
    public void showAdOnLoad(boolean show) {
        if (show)
            showInterstialAd();
    }

    public void showBannerAd() {
        AdStandIn.showBanner(this);
    }

    public void showInterstialAd() {
        AdStandIn.showInterstitial(this);
    }
}
