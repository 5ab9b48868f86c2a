package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * A gold machine of the catalog. userMachine is set once the user owns it; timeText is the
 * countdown the machines screen writes and is never mapped.
 */
public class Machine {

    @a_2
    @c("id")
    private Integer id;

    @a_2
    @c("img")
    private String img;

    @a_2
    @c("name")
    private String name;

    @a_2
    @c("name_en")
    private String nameEn;

    @a_2
    @c("price")
    private int price;

    @a_2
    @c("gold")
    private int gold;

    @a_2
    @c("monthly_max")
    private int monthlyMax;

    @a_2
    @c("period_max")
    private int periodMax;

    @a_2
    @c("period")
    private int period;

    @a_2
    @c("hour")
    private int hour;

    @a_2
    @c("user_machine")
    private UserMachine userMachine;

    @a_2(serialize = false, deserialize = false)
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
