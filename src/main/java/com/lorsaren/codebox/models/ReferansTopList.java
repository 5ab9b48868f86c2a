package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Every field is a String, including countOf and verified. Callers must parse them and handle null
 * or non-numeric text.
 */
public class ReferansTopList {

    @a_2
    @c("id")
    private String id;

    @a_2
    @c("name")
    private String name;

    @a_2
    @c("photo_url")
    private String photo_url;

    @a_2
    @c("auth")
    private String auth;

    /**
     * Keep the capitalized "CountOf" exactly as written. It differs from the lowercase style of
     * the other names.
     */
    @a_2
    @c("CountOf")
    private String countOf;

    @a_2
    @c("verified")
    private String verified;

    @a_2
    @c("reference_id")
    private String referenceId;

    public String getAuth() {
        return auth;
    }

    /**
     * A String, not a number. Parsing it can throw NumberFormatException.
     */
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
