package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * A user as the admin screen shows it, with the message of the last admin action. Every field is a String.
 */
public class Admin_Dc {

    @a_2
    @c("msg")
    private String msg;

    @a_2
    @c("name")
    private String name;

    @a_2
    @c("uniq_id")
    private String uniq_id;

    @a_2
    @c("gold")
    private String gold;

    @a_2
    @c("tip")
    private String tip;

    @a_2
    @c("updated_at")
    private String updated_at;

    @a_2
    @c("created_at")
    private String created_at;

    @a_2
    @c("CountOf")
    private String countOf;

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public String getGold() {
        return gold;
    }

    public String getTip() {
        return tip;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCountOf() {
        return countOf;
    }
}
