package com.belberen.purple.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BenkkStudio {

    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void share(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For package com.belberen.purple this gives the link ending in
        // details?id=com.belberen.purple, as ActivityMainTest expects.
        intent.putExtra(Intent.EXTRA_TEXT, "Get this app on https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(intent);
    }
}
