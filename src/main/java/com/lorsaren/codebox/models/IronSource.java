package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * One offer source entry of a user (the firm and the GP it gave). Both are Strings.
 */
public class IronSource {

    @a_2
    @c("firm")
    private String firm;

    @a_2
    @c("gp")
    private String gp;

    public String getFirm() {
        return firm;
    }

    public String getGp() {
        return gp;
    }
}
