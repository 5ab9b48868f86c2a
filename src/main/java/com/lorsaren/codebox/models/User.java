package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder. Only some fields have setters; nothing here changes isMulti, extras, count,
 * pushToken, createdAt or did.
 */
public class User {

    @a_2
    @c("id")
    private String id;

    @a_2
    @c("name")
    private String name;

    @a_2
    @c("email")
    private String email;

    @a_2
    @c("photo_url")
    private String photoUrl;

    @a_2
    @c("gold")
    private int gold;

    @a_2
    @c("ref_count")
    private int refCount;

    @a_2
    @c("is_multi")
    private boolean isMulti;

    @a_2
    @c("tip")
    private int tip;

    @a_2
    @c("token")
    private String token;

    @a_2
    @c("UUID")
    private String UUID;

    /**
     * auth and key start at 0 when nothing assigns them. isMulti gives auth value 99 special
     * treatment.
     */
    @a_2
    @c("auth")
    private int auth = 0;

    /**
     * The annotation value has a leading underscore that the field name lacks, so renaming the
     * field does not change "_key".
     */
    @a_2
    @c("_key")
    private int key = 0;

    @a_2
    @c("verified")
    private int verified;

    /**
     * Starts as an empty list, so isOwnedExtra has something to scan when nothing else is
     * assigned.
     */
    @a_2
    @c("extras")
    private List<String> extras = new ArrayList<>();

    @a_2
    @c("count")
    private String count;

    @a_2
    @c("push_token")
    private String pushToken;

    @a_2
    @c("created_at")
    private String createdAt;

    @a_2
    @c("total_offer_gold")
    private int totalOffer;

    @a_2
    @c("freefire")
    private String freefire;

    @a_2
    @c("did")
    private int did;






    public int getAuth() {
        return auth;
    }

    public String getCount() {
        return count;
    }

    public int getDid() {
        return did;
    }

    public String getEmail() {
        return email;
    }

    public String getFreefire() {
        return freefire;
    }

    public int getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRefCount() {
        return refCount;
    }

    public int getTip() {
        return tip;
    }

    public String getToken() {
        return token;
    }

    public int getTotalOffer() {
        return totalOffer;
    }

    public String getUUID() {
        return UUID;
    }

    public int getVerified() {
        return verified;
    }

    /**
     * An auth of 99 forces false whatever the stored flag holds. Any other auth returns isMulti
     * unchanged.
     */
    public boolean isMulti() {
        if (getAuth() == 99) {
            return false;
        }
        return isMulti;
    }

    /**
     * Exact, case-sensitive match against each entry. A null name returns false on an empty list
     * but throws NullPointerException once extras has an entry. Null entries never match.
     */
    public boolean isOwnedExtra(String name) {
        for (int i = 0; i < extras.size(); i++) {
            if (name.equals(extras.get(i))) {
                return true;
            }
        }
        return false;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFreefire(String freefire) {
        this.freefire = freefire;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalOffer(int totalOffer) {
        this.totalOffer = totalOffer;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
