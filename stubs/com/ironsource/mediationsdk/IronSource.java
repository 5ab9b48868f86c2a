package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for the IronSource ad SDK (not served here): it only tracks the resumed activity. */
public class IronSource {
    private static Activity resumed;

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }
}
