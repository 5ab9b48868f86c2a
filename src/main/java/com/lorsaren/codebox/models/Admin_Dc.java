/*
 * Gson model of a user row for the admin screen, with JSON keys mapped to fields by
 * SerializedName; values such as gold and created_at stay as raw text.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the admin screen shows it, with the message of the last admin action. Every field is a String.
 */
public class Admin_Dc {

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Getter names keep the underscores of the fields, as in getUniq_id.
     */
    @Expose
    @SerializedName("uniq_id")
    private String uniq_id;

    @Expose
    @SerializedName("gold")
    private String gold;

    @Expose
    @SerializedName("tip")
    private String tip;

    @Expose
    @SerializedName("updated_at")
    private String updated_at;

    @Expose
    @SerializedName("created_at")
    private String created_at;

    /**
     * The JSON key is capitalized, "CountOf", and matched case-sensitively, so "countof" would
     * leave the field null.
     */
    @Expose
    @SerializedName("CountOf")
    private String countOf;

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public String getGold() {
        return gold;
    }

    public String getTip() {
        return tip;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCountOf() {
        return countOf;
    }
}
