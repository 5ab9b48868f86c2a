/*
 * Describes one item read by Gson, with every field held as a String. getGold is the only getter
 * that converts, turning the stored gold text into an int on each call.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Store {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("img_url")
    private String imgUrl;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("info")
    private String info;
    @Expose
    @SerializedName("gold")
    private String gold;

    /**
     * Parses on every call: "250" gives 250, while null, blank or non-numeric text throws
     * NumberFormatException. setGold must therefore be given digits.
     */
    public int getGold() {
        return Integer.parseInt(gold);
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
