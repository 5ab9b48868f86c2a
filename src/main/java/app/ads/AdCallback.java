/*
 * Listener for ad events: readiness, error codes, showing, state changes, clicks, interstitial
 * closing and offer-wall state.
 */
package app.ads;

public interface AdCallback {
    void onAdReady();

    void onAdError(final int errorCode);

    void onAdShown(final int type);

    void onAdStateChanged(final int state);

    void onAdClicked();

    void onInterstitialAdClosed();

    void onOfferWallStateChanged(final int state);
}
