/*
 * Gson fills one catalog machine from JSON, and getters read it back. The numeric fields are
 * primitives, so a missing key leaves 0, while id is an Integer and stays null. Only two fields
 * change after parsing: userMachine through its setter, and timeText, which Gson skips in both
 * directions, so its value lives only in memory and starts null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gold machine of the catalog. userMachine is set once the user owns it; timeText is the
 * countdown the machines screen writes and is never mapped.
 */
public class Machine {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("name_en")
    private String nameEn;

    /**
     * Price and gold are ints, so Gson accepts only whole numbers here; a fractional JSON number
     * makes parsing fail.
     */
    @Expose
    @SerializedName("price")
    private int price;

    @Expose
    @SerializedName("gold")
    private int gold;

    @Expose
    @SerializedName("monthly_max")
    private int monthlyMax;

    @Expose
    @SerializedName("period_max")
    private int periodMax;

    @Expose
    @SerializedName("period")
    private int period;

    @Expose
    @SerializedName("hour")
    private int hour;

    /**
     * Null when the JSON has no user_machine key; setUserMachine can replace or clear it later.
     */
    @Expose
    @SerializedName("user_machine")
    private UserMachine userMachine;

    @Expose(serialize = false, deserialize = false)
    private String timeText = null;

    public Integer getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getPrice() {
        return price;
    }

    public int getGold() {
        return gold;
    }

    public int getMonthlyMax() {
        return monthlyMax;
    }

    public int getPeriodMax() {
        return periodMax;
    }

    public int getPeriod() {
        return period;
    }

    public int getHour() {
        return hour;
    }

    public UserMachine getUserMachine() {
        return userMachine;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setUserMachine(UserMachine userMachine) {
        this.userMachine = userMachine;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}
