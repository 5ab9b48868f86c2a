package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor starts all four lists as empty ArrayLists. This keeps the getters from returning
 * null until a field is replaced.
 */
public class TipDash {

    @a_2
    @c("news")
    private List<Tip> news;

    @a_2
    @c("ready")
    private List<Tip> ready;

    @a_2
    @c("owned")
    private List<Tip> owned;

    @a_2
    @c("auto_tips")
    private List<AutoTip> autoTips;

    public TipDash() {
        this.news = new ArrayList<Tip>();
        this.ready = new ArrayList<Tip>();
        this.owned = new ArrayList<Tip>();
        this.autoTips = new ArrayList<AutoTip>();
    }

    /**
     * Empty rather than null for an instance built with this constructor.
     */
    public List<AutoTip> getAutoTips() {
        return autoTips;
    }

    public List<Tip> getNews() {
        return news;
    }

    public List<Tip> getOwned() {
        return owned;
    }

    public List<Tip> getReady() {
        return ready;
    }
}
