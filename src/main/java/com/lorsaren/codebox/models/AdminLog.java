package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * One admin action of the admin log. Every field is a String.
 */
public class AdminLog {

    @a_2
    @c("admin_id")
    private String adminId;

    @a_2
    @c("islem")
    private String islem;

    @a_2
    @c("user_id")
    private String userId;

    @a_2
    @c("info")
    private String info;

    public String getAdminId() {
        return adminId;
    }

    public String getIslem() {
        return islem;
    }

    public String getUserId() {
        return userId;
    }

    public String getInfo() {
        return info;
    }
}
