package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play install referrer (not rebuilt here). The referrer is what setReferrer gave
 * (a test or the start sets it); with none, the service answers "feature not supported".
 */
public class InstallReferrerClient {
    private static String referrer;

    public static void setReferrer(String value) {
        referrer = value;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        final int code = referrer == null ? InstallReferrerResponse.FEATURE_NOT_SUPPORTED : InstallReferrerResponse.OK;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(code));
    }

    /** Ends the connection; this stand-in holds none. */
    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() throws android.os.RemoteException {
        // Never checks for a connection; the library throws IllegalStateException when
        // startConnection has not finished with OK.
        return new ReferrerDetails(referrer);
    }

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
