/*
 * Gson model of one admin log row; SerializedName maps each JSON key to its field, and Expose lets
 * a Gson that requires the annotation read them.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One admin action of the admin log. Every field is a String.
 */
public class AdminLog {

    @Expose
    @SerializedName("admin_id")
    private String adminId;

    /**
     * islem maps the JSON key of the same name.
     */
    @Expose
    @SerializedName("islem")
    private String islem;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("info")
    private String info;

    public String getAdminId() {
        return adminId;
    }

    public String getIslem() {
        return islem;
    }

    public String getUserId() {
        return userId;
    }

    public String getInfo() {
        return info;
    }
}
