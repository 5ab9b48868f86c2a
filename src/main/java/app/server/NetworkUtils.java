/*
 * Reports whether any network listed by the ConnectivityManager is currently connected.
 */
package app.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager;
        // A missing service, or an exception while fetching it, counts as offline instead of
        // propagating.
        try {
            connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Returns true at the first connected network; an empty list falls through to false.
        for (NetworkInfo ni : connManager.getAllNetworkInfo()) {
            if (ni.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
