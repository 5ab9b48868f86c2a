/*
 * Read-only Gson model of a message addressed to a user. It has no setters, so its title, body,
 * type and time come only from the parsed JSON, and any absent key reads back as null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserMessage {
    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "user_id")
    private Integer userId;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "message")
    private String message;
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "time")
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
