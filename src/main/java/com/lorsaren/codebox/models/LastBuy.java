package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * One purchase of the purchase history. Every field is a String; with_cash is "0" for a gold purchase.
 */
public class LastBuy {

    @a_2
    @c("id")
    private String id;

    @a_2
    @c("name")
    private String name;

    @a_2
    @c("photo_url")
    private String photo_url;

    @a_2
    @c("with_cash")
    private String withCash;

    @a_2
    @c("title_tr")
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
