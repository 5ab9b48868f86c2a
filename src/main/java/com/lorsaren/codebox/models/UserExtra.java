/*
 * Gson data model for one extra that belongs to a user, including the nested Product it refers to.
 * The numeric fields are boxed Integers, so any key absent from the JSON stays null, and unboxing
 * one into an int throws NullPointerException. isOwned is a primitive and defaults to false
 * instead.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserExtra {
    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "user_id")
    private Integer userId;
    /**
     * Only Gson fills product, since the class has no setter for it.
     */
    @Expose
    @SerializedName(value = "product")
    private Product product;
    @Expose
    @SerializedName(value = "ready")
    private Integer ready;
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "finish_time")
    private Integer finishTime;
    @Expose
    @SerializedName(value = "collected")
    private Integer collected;

    @Expose
    @SerializedName(value = "last_control")
    private Integer lastControl;

    @Expose
    @SerializedName(value = "purchase_id")
    private Integer purchaseId;

    /**
     * Also filled only by parsing, with no setter.
     */
    @Expose
    @SerializedName(value = "is_owned")
    private boolean isOwned;


    public Integer getCollected() {
        return collected;
    }

    public Integer getFinishTime() {
        return finishTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLastControl() {
        return lastControl;
    }

    public Product getProduct() {
        return product;
    }

    public Integer getPurchaseId() {
        return purchaseId;
    }

    public Integer getReady() {
        return ready;
    }

    public String getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * Reports the is_owned key as parsed. It is separate from User.isOwnedExtra, which checks the
     * user's extras list by name.
     */
    public boolean isOwned() {
        return isOwned;
    }

    public void setCollected(Integer collected) {
        this.collected = collected;
    }

    public void setFinishTime(Integer finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastControl(Integer lastControl) {
        this.lastControl = lastControl;
    }

    public void setPurchaseId(Integer purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setReady(Integer ready) {
        this.ready = ready;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
