package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

import java.util.List;

/**
 * The posts list starts as null, not empty.
 */
public class ReferansTopListArray {

    @a_2
    @c("posts")
    private List<ReferansTopList> posts = null;

    /**
     * May return null. Check before iterating.
     */
    public List<ReferansTopList> getPosts() {
        return posts;
    }

    public void setPosts(List<ReferansTopList> posts) {
        this.posts = posts;
    }
}
