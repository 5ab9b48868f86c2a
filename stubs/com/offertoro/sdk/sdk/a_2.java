package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the minified OfferToro SDK entry point (not served here): no offers; show says so. */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Shows the offerwall. */
    public void g(Activity activity) {
        Toast.makeText(activity, "OfferToro: no offers", Toast.LENGTH_SHORT).show();
    }
}
