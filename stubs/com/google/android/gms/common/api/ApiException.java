package com.google.android.gms.common.api;

/** Stand-in for Play services' ApiException: a failed call with its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    /**
     * Play services' constructor takes a Status.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
