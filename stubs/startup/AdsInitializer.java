package startup;

import android.content.Context;

/** Stand-in for the ad SDKs' start-up: no ad network is served here, so there is nothing to start. */
public final class AdsInitializer {
    public static void init(Context context) {
    }
}
