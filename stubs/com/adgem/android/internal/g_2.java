/*
 * Every ad state is fixed to STATE_DISABLED in this stub and nothing ever loads. The show calls
 * only report the disabled state, or an error, to the registered callbacks, whereas a live ad SDK
 * fetches and displays ads.
 */
package com.adgem.android.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdCallback;
import app.ads.AdError;
import app.ads.AdManager;
import app.ads.OfferWallCallback;
import app.ads.OfferWallNotifier;
import app.ads.PlayerMetaData;

/** Stand-in for the minified AdGem ad manager (no ad network here): every ad is disabled. */
public class g_2 extends AdManager {
    private static final g_2 INSTANCE = new g_2();
    private final List<AdCallback> callbacks = new ArrayList<>();
    private final List<OfferWallCallback> offerWallCallbacks = new ArrayList<>();
    private PlayerMetaData metaData;

    public static g_2 e() {
        return INSTANCE;
    }

    @Override
    public void registerCallback(AdCallback adCallback) {
        callbacks.add(adCallback);
    }

    @Override
    public void unregisterCallback(AdCallback adCallback) {
        callbacks.remove(adCallback);
    }

    @Override
    public void registerOfferWallCallback(OfferWallCallback offerWallCallback) {
        offerWallCallbacks.add(offerWallCallback);
    }

    @Override
    public void unregisterOfferWallCallback(OfferWallCallback offerWallCallback) {
        offerWallCallbacks.remove(offerWallCallback);
    }

    @Override
    public void setPlayerMetaData(PlayerMetaData metaData) {
        this.metaData = metaData;
    }

    @Override
    public int getRewardedAdState() {
        return STATE_DISABLED;
    }

    @Override
    public void showRewardedAd(Context context) {
        for (AdCallback callback : callbacks) {
            callback.onAdError(STATE_DISABLED);
        }
    }

    @Override
    public void showOfferWall(Context context) {
        for (OfferWallCallback callback : offerWallCallbacks) {
            OfferWallNotifier.notifyStateChanged(callback, STATE_DISABLED);
            OfferWallNotifier.notifyClosed(callback);
        }
    }

    @Override
    public int getInterstitialAdState() {
        return STATE_DISABLED;
    }

    @Override
    public void showInterstitialAd(Context context) {
        showRewardedAd(context);
    }

    @Override
    public boolean isOfferWallReady() {
        return false;
    }

    @Override
    public int getOfferWallState() {
        return STATE_DISABLED;
    }

    @Override
    public AdError getError() {
        return AdError.fromMessage("no ad network here");
    }
}
