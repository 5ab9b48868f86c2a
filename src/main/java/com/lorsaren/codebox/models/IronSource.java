/*
 * Gson maps one JSON object with the keys firm and gp onto these two String fields; with no
 * setters, values come only from parsing, and an absent key stays null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One offer source entry of a user (the firm and the GP it gave). Both are Strings.
 */
public class IronSource {

    @Expose
    @SerializedName("firm")
    private String firm;

    @Expose
    @SerializedName("gp")
    private String gp;

    public String getFirm() {
        return firm;
    }

    public String getGp() {
        return gp;
    }
}
