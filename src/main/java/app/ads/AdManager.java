/*
 * Abstract entry point for ads. Callers get the instance from get, register AdCallback and
 * OfferWallCallback listeners, and may set player metadata. Rewarded, interstitial and offer-wall
 * ads each report an int state from the STATE_ constants, where negative values mean disabled or
 * error and 0 to 6 step from initialization through campaign refresh and download to ready.
 */
package app.ads;

import android.content.Context;

public abstract class AdManager {
    public static final int STATE_DISABLED = -1;
    public static final int STATE_ERROR = -2;
    public static final int STATE_NEEDS_INITIALIZATION = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_NEEDS_CAMPAIGN_REFRESH = 2;
    public static final int STATE_REFRESHING_CAMPAIGN = 3;
    public static final int STATE_NEEDS_DOWNLOAD = 4;
    public static final int STATE_DOWNLOADING = 5;
    public static final int STATE_READY = 6;

    /**
     * Returns the result of an internal call unchanged; this class adds no caching or null check
     * of its own.
     */
    public static AdManager get() {
        return com.adgem.android.internal.g_2.e();
    }

    public abstract void registerCallback(final AdCallback adCallback);

    public abstract void unregisterCallback(final AdCallback adCallback);

    public abstract void registerOfferWallCallback(final OfferWallCallback offerWallCallback);

    public abstract void unregisterOfferWallCallback(final OfferWallCallback offerWallCallback);

    public abstract void setPlayerMetaData(final PlayerMetaData metaData);

    /**
     * True only when the state equals STATE_READY (6); any other value, including the negative
     * ones, gives false.
     */
    public boolean isRewardedAdReady() {
        return getRewardedAdState() == STATE_READY;
    }

    public abstract int getRewardedAdState();

    public abstract void showRewardedAd(final Context context);

    public abstract void showOfferWall(final Context context);

    /**
     * Uses the same rule as isRewardedAdReady but reads the interstitial state; offer-wall
     * readiness is left abstract instead.
     */
    public boolean isInterstitialAdReady() {
        return getInterstitialAdState() == STATE_READY;
    }

    public abstract int getInterstitialAdState();

    public abstract void showInterstitialAd(final Context context);

    public abstract boolean isOfferWallReady();

    public abstract int getOfferWallState();

    public abstract AdError getError();
}
