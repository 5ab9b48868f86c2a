package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * The constructor leaves every field null except showNoti and isSilent.
 */
public class PushNotification {

    @a_2
    @c("id")
    private Integer id;
    @a_2
    @c("type")
    private String type;
    @a_2
    @c("action")
    private String action;
    @a_2
    @c("icon")
    private String icon;
    @a_2
    @c("luppy_url")
    private String luppyUrl;
    @a_2
    @c("title")
    private String title;
    @a_2
    @c("message")
    private String message;
    @a_2
    @c("messages_id")
    private String messagesId;
    /**
     * A Long, so it can hold ids beyond the int range. It is null until set.
     */
    @a_2
    @c("user_id")
    private Long userId;
    /**
     * Two independent links. Either one may be null.
     */
    @a_2
    @c("url_1")
    private String url1;
    @a_2
    @c("url_2")
    private String url2;
    @a_2
    @c("show_noti")
    private boolean showNoti;
    @a_2
    @c("is_silent")
    private boolean isSilent;

    /**
     * showNoti defaults to true and isSilent to false. A notification without these values is
     * therefore treated as shown and not silent.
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

    /**
     * Reads true unless something has set the field to false.
     */
    public boolean isShowNoti() {
        return showNoti;
    }

    public boolean isSilent() {
        return isSilent;
    }
}
