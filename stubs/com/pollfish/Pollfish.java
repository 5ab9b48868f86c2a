package com.pollfish;

import android.app.Activity;
import android.widget.Toast;

import com.pollfish.builder.Params;

/** Stand-in for the Pollfish survey SDK (not served here): no surveys; show() says so with a toast. */
public class Pollfish {
    private static Activity activity;
    private static Params params;

    public static void initWith(Activity a, Params p) {
        // This only stores the arguments, whereas the Pollfish SDK starts requesting a survey when
        // it is initialised.
        activity = a;
        params = p;
    }

    public static void show() {
        if (activity != null) {
            Toast.makeText(activity, "Pollfish: no survey for " + params.userId, Toast.LENGTH_SHORT).show();
        }
    }
}
