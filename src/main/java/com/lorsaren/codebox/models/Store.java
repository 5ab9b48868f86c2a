package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Every field is stored as a String. Only gold is converted, and only on read.
 */
public class Store {

    @a_2
    @c("id")
    private String id;
    @a_2
    @c("img_url")
    private String imgUrl;
    @a_2
    @c("name")
    private String name;
    @a_2
    @c("size")
    private String size;
    @a_2
    @c("info")
    private String info;
    @a_2
    @c("gold")
    private String gold;

    /**
     * Parses on every call. For example, "250" gives 250. A null or non-numeric value throws
     * NumberFormatException.
     */
    public int getGold() {
        return Integer.valueOf(gold);
    }

    public String getId() { return id; }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    /**
     * Not validated here. A bad value fails later, in getGold.
     */
    public void setGold(String gold) { this.gold = gold; }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) { this.info = info; }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
