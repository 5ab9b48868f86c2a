package com.android.installreferrer.api;

/** Stand-in for the install referrer details: the referrer string. */
public class ReferrerDetails {
    private final String referrer;

    ReferrerDetails(String referrer) {
        this.referrer = referrer;
    }

    public String getInstallReferrer() {
        return referrer;
    }
}
