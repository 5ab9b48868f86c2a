package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

import java.util.List;

/**
 * The posts list starts as null, not empty.
 */
public class TopListArray {

    @a_2
    @c("posts")
    private List<TopList> posts = null;

    /**
     * May return null. Check before iterating.
     */
    public List<TopList> getPosts() { return posts; }

    public void setPosts(List<TopList> posts) { this.posts = posts;}
}
