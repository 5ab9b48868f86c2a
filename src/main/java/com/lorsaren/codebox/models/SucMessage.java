/*
 * Reads a single suc flag from a response. Being primitive, it stays false if the key is missing.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SucMessage {

    @Expose
    @SerializedName("suc")
    private boolean suc;

    public SucMessage() {

    }

    public boolean isSuc() {
        return suc;
    }
}
