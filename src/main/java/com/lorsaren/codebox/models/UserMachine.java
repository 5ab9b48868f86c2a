package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Mostly read-only: remaining is the only field with a setter. Integer and Boolean fields may be
 * null, so using getReady() in a condition unboxes and throws on null.
 */
public class UserMachine {
    @a_2
    @c(value = "id")
    private Integer id;
    @a_2
    @c(value = "user_id")
    private Integer userId;
    @a_2
    @c(value = "machine_id")
    private Integer machineId;
    @a_2
    @c(value = "next_time")
    private Integer nextTime;
    @a_2
    @c(value = "destroy_time")
    private Integer destroyTime;
    @a_2
    @c(value = "collected")
    private Integer collected;
    @a_2
    @c(value = "is_ready")
    private Boolean isReady;
    @a_2
    @c(value = "remaining")
    private Integer remaining;

    @a_2
    @c(value = "created_time")
    private Integer createdTime;


    /**
     * A nested User. It has a getter and no setter.
     */
    @a_2
    @c(value = "user")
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

    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }
}
