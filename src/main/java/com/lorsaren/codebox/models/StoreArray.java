package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The posts list starts as null, not empty.
 */
public class StoreArray {

    @Expose
    @SerializedName("posts")
    private List<Store> posts = null;

    /**
     * May return null. Check before iterating.
     */
    public List<Store> getPosts() { return posts; }

    public void setPosts(List<Store> posts) { this.posts = posts;}
}
