// Stand-in for the GDPR library's AbenkGDPR, which no registry here serves: it hands out a plain
// AdRequest for the stand-in ads.
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AbenkGDPR {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
