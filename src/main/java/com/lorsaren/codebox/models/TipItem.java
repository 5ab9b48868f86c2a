/*
 * Holds one element of a Tip's items list as Gson reads it, with a setter for each of its six
 * fields.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TipItem {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("tip_id")
    private Integer tipId;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Kept as a String whatever the item's type; interpreting the value by type is left to
     * callers.
     */
    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("right_count")
    private Integer rightCount;

    /**
     * Primitive, so an absent key gives false. setOwned takes a Boolean and unboxes it, so passing
     * null throws NullPointerException.
     */
    @Expose
    @SerializedName("owned")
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
