/*
 * Gson data model for a user's machine entry, holding timing values, a collected count and the
 * owning User parsed from the nested user object. Every field is boxed, so missing keys read back
 * as null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserMachine {
    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "user_id")
    private Integer userId;
    @Expose
    @SerializedName(value = "machine_id")
    private Integer machineId;
    @Expose
    @SerializedName(value = "next_time")
    private Integer nextTime;
    @Expose
    @SerializedName(value = "destroy_time")
    private Integer destroyTime;
    @Expose
    @SerializedName(value = "collected")
    private Integer collected;
    /**
     * getReady returns this boxed Boolean directly, so a caller testing it in an if must handle
     * null.
     */
    @Expose
    @SerializedName(value = "is_ready")
    private Boolean isReady;
    @Expose
    @SerializedName(value = "remaining")
    private Integer remaining;

    @Expose
    @SerializedName(value = "created_time")
    private Integer createdTime;


    @Expose
    @SerializedName(value = "user")
    private User user;

    public Integer getCollected() {
        return collected;
    }

    public Integer getCreatedTime() {
        return createdTime;
    }

    public Integer getDestroyTime() {
        return destroyTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMachineId() {
        return machineId;
    }

    public Integer getNextTime() {
        return nextTime;
    }

    public Boolean getReady() {
        return isReady;
    }

    public Integer getRemaining() {
        return remaining;
    }

    public User getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * This is the only setter in the class, so remaining is the one value that code can change
     * after parsing.
     */
    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }
}
