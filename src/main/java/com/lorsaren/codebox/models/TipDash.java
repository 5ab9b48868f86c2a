/*
 * Groups Tip entries from one response into the news, ready and owned lists, alongside a list of
 * AutoTip entries.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TipDash {

    @Expose
    @SerializedName("news")
    private List<Tip> news;

    @Expose
    @SerializedName("ready")
    private List<Tip> ready;

    @Expose
    @SerializedName("owned")
    private List<Tip> owned;

    @Expose
    @SerializedName("auto_tips")
    private List<AutoTip> autoTips;

    /**
     * Gson calls this constructor first, so a key missing from the JSON leaves an empty list
     * rather than null. An explicit null in the JSON still replaces the list.
     */
    public TipDash() {
        this.news = new ArrayList<Tip>();
        this.ready = new ArrayList<Tip>();
        this.owned = new ArrayList<Tip>();
        this.autoTips = new ArrayList<AutoTip>();
    }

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
