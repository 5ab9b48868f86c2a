package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Read-only: getters only. Integer id, userId and time may be null and need a check before
 * unboxing.
 */
public class UserMessage {
    @a_2
    @c(value = "id")
    private Integer id;
    @a_2
    @c(value = "user_id")
    private Integer userId;
    @a_2
    @c(value = "title")
    private String title;
    @a_2
    @c(value = "message")
    private String message;
    @a_2
    @c(value = "type")
    private String type;
    @a_2
    @c(value = "time")
    private Integer time;

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }
}
