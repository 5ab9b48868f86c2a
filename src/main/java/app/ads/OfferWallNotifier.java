/*
 * Static helpers that pass a closed or state-changed event straight to the given
 * OfferWallCallback.
 */
package app.ads;

public final class OfferWallNotifier {

    public static void notifyClosed(final OfferWallCallback callback) {
        callback.onOfferWallClosed();
    }

    public static void notifyStateChanged(final OfferWallCallback callback, final int state) {
        callback.onOfferWallStateChanged(state);
    }
}
