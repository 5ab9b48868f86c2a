/*
 * Gson fills one purchase-history entry from JSON into five String fields, and the getters only
 * read them back. Nothing sets a field afterwards, so a key missing from the JSON leaves its field
 * null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchase of the purchase history. Every field is a String; with_cash is "0" for a gold purchase.
 */
public class LastBuy {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Field and getter keep the underscore spelling of the JSON key, unlike withCash and titleTr.
     */
    @Expose
    @SerializedName("photo_url")
    private String photo_url;

    @Expose
    @SerializedName("with_cash")
    private String withCash;

    @Expose
    @SerializedName("title_tr")
    private String titleTr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getWithCash() {
        return withCash;
    }

    public String getTitleTr() {
        return titleTr;
    }
}
