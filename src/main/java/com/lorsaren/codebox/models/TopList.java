/*
 * Gson maps one top-list JSON entry onto four String fields. Gold therefore arrives as text and
 * must be parsed before any sorting or arithmetic. There are no setters, and a missing key stays
 * null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user of the gold top list. Every field is a String.
 */
public class TopList {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo_url")
    private String photo_url;

    @Expose
    @SerializedName("gold")
    private String gold;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getGold() {
        return gold;
    }
}
