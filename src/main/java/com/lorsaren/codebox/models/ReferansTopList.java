/*
 * Holds one row of a ranked list read by Gson. Every value is a String, including countOf and
 * verified, so callers parse them when they need numbers or booleans. The setters let the app
 * build or edit rows as well as read them.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferansTopList {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo_url")
    private String photo_url;

    @Expose
    @SerializedName("auth")
    private String auth;

    /**
     * The JSON key is CountOf with a capital C. Gson matches keys case-sensitively, so a key
     * spelled countof or count_of leaves this field null.
     */
    @Expose
    @SerializedName("CountOf")
    private String countOf;

    @Expose
    @SerializedName("verified")
    private String verified;

    @Expose
    @SerializedName("reference_id")
    private String referenceId;

    public String getAuth() {
        return auth;
    }

    public String getCountOf() {
        return countOf;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getVerified() {
        return verified;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCountOf(String countOf) {
        this.countOf = countOf;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
