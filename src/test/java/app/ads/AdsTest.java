/*
 * Unit tests for the ad layer. A subclass with settable states checks how the readiness queries of
 * AdManager turn states into true or false. A recording callback checks that OfferWallNotifier
 * forwards exactly the events it is given. The error types are checked for keeping their message
 * and cause.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdsTest {

    /** An ad manager whose states a test sets. */
    static class FixedStates extends AdManager {
        /**
         * Values returned as they are by the state getters below; the tests change them and read
         * the inherited readiness queries.
         */
        int rewarded;
        int interstitial;

        public void registerCallback(AdCallback c) { }
        public void unregisterCallback(AdCallback c) { }
        public void registerOfferWallCallback(OfferWallCallback c) { }
        public void unregisterOfferWallCallback(OfferWallCallback c) { }
        public void setPlayerMetaData(PlayerMetaData m) { }
        public int getRewardedAdState() { return rewarded; }
        public void showRewardedAd(Context c) { }
        public void showOfferWall(Context c) { }
        public int getInterstitialAdState() { return interstitial; }
        public void showInterstitialAd(Context c) { }
        public boolean isOfferWallReady() { return false; }
        public int getOfferWallState() { return 0; }
        public AdError getError() { return null; }
    }

    @Test
    public void onlyTheReadyStateCountsAsReady() {
        FixedStates ads = new FixedStates();
        // Only STATE_READY counts as ready; STATE_DOWNLOADING and STATE_ERROR both give false.
        ads.rewarded = AdManager.STATE_READY;
        ads.interstitial = AdManager.STATE_DOWNLOADING;
        assertTrue(ads.isRewardedAdReady());
        assertFalse(ads.isInterstitialAdReady());
        ads.rewarded = AdManager.STATE_ERROR;
        assertFalse(ads.isRewardedAdReady());
        // The shared instance from get() is of the named class and reports no rewarded ad ready.
        assertTrue(AdManager.get() instanceof com.adgem.android.internal.g_2);
        assertFalse(AdManager.get().isRewardedAdReady());
    }

    @Test
    public void notifierTellsTheCallbackAndErrorsKeepTheirCause() {
        final List<String> heard = new ArrayList<>();
        OfferWallCallback callback = new OfferWallCallback() {
            public void onOfferWallStateChanged(int state) { heard.add("state " + state); }
            public void onOfferWallReward(int reward) { heard.add("reward " + reward); }
            public void onOfferWallClosed() { heard.add("closed"); }
        };
        OfferWallNotifier.notifyStateChanged(callback, AdManager.STATE_READY);
        OfferWallNotifier.notifyClosed(callback);
        // STATE_READY prints as 6, and the list holds exactly the two notified events, so no
        // reward call reached the callback.
        assertEquals("[state 6, closed]", heard.toString());

        // fromMessage leaves cause null, while create and AdStateException keep the same cause
        // object through to getCause.
        assertNull(AdError.fromMessage("no fill").cause);
        IllegalStateException cause = new IllegalStateException("boom");
        AdError error = AdError.create("failed", cause);
        assertEquals("failed", error.message);
        assertEquals(cause, new AdStateException("x", error.cause).getCause());
    }
}
