package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * The id, tipId and rightCount fields are Integers and may be null. The owned field is primitive
 * and defaults to false.
 */
public class TipItem {

    @a_2
    @c("id")
    private Integer id;

    @a_2
    @c("tip_id")
    private Integer tipId;

    @a_2
    @c("type")
    private String type;

    /**
     * The value is stored as a String, whatever the type field says.
     */
    @a_2
    @c("value")
    private String value;

    @a_2
    @c("right_count")
    private Integer rightCount;

    @a_2
    @c("owned")
    private boolean owned;

    public Integer getId() {
        return id;
    }

    public Integer getRightCount() {
        return rightCount;
    }

    public Integer getTipId() {
        return tipId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setOwned(Boolean owned) {
        this.owned = owned;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public void setTipId(Integer tipId) {
        this.tipId = tipId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
