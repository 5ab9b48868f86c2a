/*
 * Wraps the posts array of a response as a list of ReferansTopList rows. getPosts returns null
 * when the key is absent.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferansTopListArray {

    @Expose
    @SerializedName("posts")
    private List<ReferansTopList> posts = null;

    public List<ReferansTopList> getPosts() {
        return posts;
    }

    public void setPosts(List<ReferansTopList> posts) {
        this.posts = posts;
    }
}
