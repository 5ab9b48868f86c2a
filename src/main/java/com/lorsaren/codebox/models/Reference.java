package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Both fields are primitive, so an unset instance reads false and 0.
 */
public class Reference {

    @a_2
    @c("have_reference")
    private boolean haveReference;

    @a_2
    @c("reference_count")
    private int referenceCount;

    public Reference() {

    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public boolean isHaveReference() {
        return haveReference;
    }

}
