package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

import java.util.List;

/**
 * The posts list starts as null, not empty.
 */
public class StoreArray {

    @a_2
    @c("posts")
    private List<Store> posts = null;

    /**
     * May return null. Check before iterating.
     */
    public List<Store> getPosts() { return posts; }

    public void setPosts(List<Store> posts) { this.posts = posts;}
}
