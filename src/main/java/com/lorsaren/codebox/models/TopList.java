package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * One user of the gold top list. Every field is a String.
 */
public class TopList {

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
    @c("gold")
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
