/*
 * Carries one entry as Gson deserializes it from a JSON object. The user and last_user keys hold
 * nested objects that Gson builds recursively into User instances. The class exposes read-only
 * getters.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassDecode {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("info")
    private String info;
    @Expose
    @SerializedName("img_url")
    private String imgUrl;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("price_tip")
    private Integer priceTip;
    @Expose
    @SerializedName("price_gg")
    private Integer priceGg;
    /**
     * Null when the user key is absent or null; the same holds for last_user below.
     */
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("last_user")
    private User lastUser;
    @Expose
    @SerializedName("is_game")
    private Boolean isGame;
    @Expose
    @SerializedName("info_pass")
    private String infoPass;
    /**
     * isWinner is primitive and defaults to false. isGame and isEnd are boxed, so isGame() and
     * isEnd() can return null and need a null check before unboxing.
     */
    @Expose
    @SerializedName("is_winner")
    private boolean isWinner;
    @Expose
    @SerializedName("is_end")
    private Boolean isEnd;

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getInfoPass() {
        return infoPass;
    }

    public User getLastUser() {
        return lastUser;
    }

    public Integer getPriceGg() {
        return priceGg;
    }

    public Integer getPriceTip() {
        return priceTip;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public Boolean isEnd() {
        return isEnd;
    }

    public Boolean isGame() {
        return isGame;
    }

    public boolean isWinner() {
        return isWinner;
    }
}
