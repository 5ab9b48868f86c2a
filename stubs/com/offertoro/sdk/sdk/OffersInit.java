package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the OfferToro SDK entry point (not served here): no offers; show says so. */
public class OffersInit {
    private static final OffersInit INSTANCE = new OffersInit();

    public static OffersInit getInstance() {
        return INSTANCE;
    }

    public void showOfferWall(Activity activity) {
        // The OfferToro SDK opens its offer wall at this call; here only a toast appears.
        Toast.makeText(activity, "OfferToro: no offers", Toast.LENGTH_SHORT).show();
    }
}
