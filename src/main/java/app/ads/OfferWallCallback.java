/*
 * Listener for offer-wall state changes, earned rewards and closing.
 */
package app.ads;

public interface OfferWallCallback {
    void onOfferWallStateChanged(final int state);

    void onOfferWallReward(final int reward);

    void onOfferWallClosed();
}
