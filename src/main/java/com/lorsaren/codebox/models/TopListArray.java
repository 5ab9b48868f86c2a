/*
 * Wraps the posts array of a response as a list of TopList entries. getPosts returns null when the
 * key is absent.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopListArray {

    @Expose
    @SerializedName("posts")
    private List<TopList> posts = null;

    public List<TopList> getPosts() { return posts; }

    public void setPosts(List<TopList> posts) { this.posts = posts;}
}
