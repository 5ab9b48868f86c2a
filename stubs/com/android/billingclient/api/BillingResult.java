package com.android.billingclient.api;

/** Billing stand-in (Play billing is not rebuilt here): a response code and a debug message. */
public class BillingResult {
    private final int code;
    private final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The debug message. */
    public String a() {
        return message;
    }

    /** The response code. */
    public int b() {
        return code;
    }
}
