package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * The isGame and isEnd fields are Boolean and may be null. The isWinner field is primitive and
 * defaults to false.
 */
public class PassDecode {

    @a_2
    @c("id")
    private Integer id;
    @a_2
    @c("info")
    private String info;
    @a_2
    @c("img_url")
    private String imgUrl;
    @a_2
    @c("title")
    private String title;
    @a_2
    @c("price_tip")
    private Integer priceTip;
    @a_2
    @c("price_gg")
    private Integer priceGg;
    /**
     * The user and lastUser fields are separate references, and either may be null.
     */
    @a_2
    @c("user")
    private User user;
    @a_2
    @c("last_user")
    private User lastUser;
    @a_2
    @c("is_game")
    private Boolean isGame;
    @a_2
    @c("info_pass")
    private String infoPass;
    @a_2
    @c("is_winner")
    private boolean isWinner;
    @a_2
    @c("is_end")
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

    /**
     * This returns a Boolean, so a result of null must be handled before unboxing.
     */
    public Boolean isEnd() {
        return isEnd;
    }

    public Boolean isGame() {
        return isGame;
    }

    /**
     * Never null. Returns false when unset.
     */
    public boolean isWinner() {
        return isWinner;
    }
}
