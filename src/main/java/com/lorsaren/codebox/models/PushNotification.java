/*
 * Models one push message as Gson reads it from JSON: identifiers, text, an icon, two URLs, a
 * target user id and two display flags. The explicit constructor fixes the defaults Gson keeps for
 * keys the payload omits. A message without show_noti is therefore shown, and one without
 * is_silent is not silent.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotification {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("luppy_url")
    private String luppyUrl;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("messages_id")
    private String messagesId;
    /**
     * Long rather than Integer, so ids beyond the 32-bit range parse without overflow.
     */
    @Expose
    @SerializedName("user_id")
    private Long userId;
    @Expose
    @SerializedName("url_1")
    private String url1;
    @Expose
    @SerializedName("url_2")
    private String url2;
    @Expose
    @SerializedName("show_noti")
    private boolean showNoti;
    @Expose
    @SerializedName("is_silent")
    private boolean isSilent;

    /**
     * Gson runs this no-arg constructor before copying JSON values in, and a present key
     * overwrites its default. An explicit null leaves the two primitive flags at these values,
     * because Gson does not assign null to primitives.
     */
    public PushNotification() {
        this.id = null;
        this.type = null;
        this.action = null;
        this.icon = null;
        this.luppyUrl = null;
        this.title = null;
        this.message = null;
        this.messagesId = null;
        this.userId = null;
        this.url1 = null;
        this.url2 = null;
        this.showNoti = true;
        this.isSilent = false;
    }

    public String getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getLuppyUrl() {
        return luppyUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getMessagesId() {
        return messagesId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isShowNoti() {
        return showNoti;
    }

    public boolean isSilent() {
        return isSilent;
    }
}
