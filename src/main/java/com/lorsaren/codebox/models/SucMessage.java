package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Primitive, so a message that was never set reads false.
 */
public class SucMessage {

    @a_2
    @c("suc")
    private boolean suc;

    public SucMessage() {

    }

    public boolean isSuc() {
        return suc;
    }
}
