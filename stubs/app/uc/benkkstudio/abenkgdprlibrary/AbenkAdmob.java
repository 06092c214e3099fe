// Stand-in for the GDPR library's AbenkAdmob, which no registry here serves: it passes interstitial
// requests to the stand-in InterstitialAd and logs banner requests; no ad is ever served.
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;

public class AbenkAdmob {

    private Context context;
    private InterstitialAd interstitialAd;

    public AbenkAdmob(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    public void loadInterstitialAd(String adUnitId) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
        }
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(AbenkGDPR.getAdRequest(context));
    }

    public void showInterstitialAd() {
        interstitialAd.show();
    }

    public void showBannerAd(String adUnitId, LinearLayout container) {
        Log.i("Ads", "banner requested: " + adUnitId + " into view " + container.getId());
    }
}
