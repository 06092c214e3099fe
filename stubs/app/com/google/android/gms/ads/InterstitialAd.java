// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves: it serves no ad and
// only logs each request, so a run can see that one was asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial load requested: " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Always false, unlike the real class, true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("Ads", "interstitial show requested: " + adUnitId);
    }
}
