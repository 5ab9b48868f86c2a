package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

import java.util.List;

/**
 * The posts list starts as null, not empty.
 */
public class StoreCashArray {

    @a_2
    @c("posts")
    private List<StoreCash> posts = null;

    /**
     * May return null. Check before iterating.
     */
    public List<StoreCash> getPosts() { return posts; }

    public void setPosts(List<StoreCash> posts) { this.posts = posts;}
}
