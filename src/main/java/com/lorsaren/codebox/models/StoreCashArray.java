/*
 * Wraps the posts array of a response as a list of StoreCash items. getPosts returns null when the
 * key is absent.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCashArray {

    @Expose
    @SerializedName("posts")
    private List<StoreCash> posts = null;

    public List<StoreCash> getPosts() { return posts; }

    public void setPosts(List<StoreCash> posts) { this.posts = posts;}
}
