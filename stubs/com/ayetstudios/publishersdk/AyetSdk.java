package com.ayetstudios.publishersdk;

import android.app.Application;
import android.widget.Toast;

/** Stand-in for the ayeT offerwall SDK (not served here): no offers; it says so with a toast. */
public class AyetSdk {
    public static void showOfferwall(Application application, String placement) {
        Toast.makeText(application, "ayeT offerwall: no offers (" + placement + ")", Toast.LENGTH_SHORT).show();
    }
}
