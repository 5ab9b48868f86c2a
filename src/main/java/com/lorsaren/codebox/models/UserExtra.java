package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Numeric fields are Integer wrappers, so an unset value reads as null. Assigning a getter result
 * straight to an int then throws NullPointerException. isOwned is primitive and defaults to false.
 */
public class UserExtra {
    @a_2
    @c(value = "id")
    private Integer id;
    @a_2
    @c(value = "user_id")
    private Integer userId;
    /**
     * product has a getter but no setter here, so only the annotated field fills it.
     */
    @a_2
    @c(value = "product")
    private Product product;
    @a_2
    @c(value = "ready")
    private Integer ready;
    @a_2
    @c(value = "type")
    private String type;
    @a_2
    @c(value = "finish_time")
    private Integer finishTime;
    @a_2
    @c(value = "collected")
    private Integer collected;

    @a_2
    @c(value = "last_control")
    private Integer lastControl;

    @a_2
    @c(value = "purchase_id")
    private Integer purchaseId;

    /**
     * isOwned has only a getter. Nothing in this class changes it after construction.
     */
    @a_2
    @c(value = "is_owned")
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
