/*
 * Gson data model for an account record: each field is bound to a JSON key by @SerializedName, and
 * the getters and setters expose it to the rest of the app. Two methods add logic on top of plain
 * access: isMulti lets an auth value of 99 override the stored flag, and isOwnedExtra searches the
 * extras list for a name. The class has only the implicit no-argument constructor, so Gson runs
 * the field initializers when it builds an instance. Keys missing from the JSON therefore leave
 * auth and key at 0 and extras as an empty list.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("photo_url")
    private String photoUrl;

    @Expose
    @SerializedName("gold")
    private int gold;

    @Expose
    @SerializedName("ref_count")
    private int refCount;

    @Expose
    @SerializedName("is_multi")
    private boolean isMulti;

    @Expose
    @SerializedName("tip")
    private int tip;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("auth")
    private int auth = 0;

    /**
     * Bound to the JSON key _key, so the Java name and the wire name differ.
     */
    @Expose
    @SerializedName("_key")
    private int key = 0;

    @Expose
    @SerializedName("verified")
    private int verified;

    /**
     * Holds the names that isOwnedExtra matches against; the class has no setter for it, so its
     * contents come from parsing.
     */
    @Expose
    @SerializedName("extras")
    private List<String> extras = new ArrayList<>();

    @Expose
    @SerializedName("count")
    private String count;

    @Expose
    @SerializedName("push_token")
    private String pushToken;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Read from total_offer_gold, not from a key named after the field.
     */
    @Expose
    @SerializedName("total_offer_gold")
    private int totalOffer;

    @Expose
    @SerializedName("freefire")
    private String freefire;

    @Expose
    @SerializedName("did")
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
     * Worked case: auth 99 with is_multi true returns false, while auth 0 with is_multi true
     * returns true.
     */
    public boolean isMulti() {
        if (getAuth() == 99) {
            return false;
        }
        return isMulti;
    }

    /**
     * Exact, case-sensitive match found by a linear scan, and an empty list gives false. name must
     * not be null because equals is called on it, while null entries in the list simply never
     * match.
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
