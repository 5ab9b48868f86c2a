package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for the IronSource ad SDK (no ad network here): there is nothing to pause or resume. */
public class IronSource {
    /**
     * Unlike here, the IronSource SDK uses both calls to follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
