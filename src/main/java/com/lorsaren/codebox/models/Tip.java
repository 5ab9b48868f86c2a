/*
 * Holds one entry read by Gson together with its nested TipItem list. It also keeps two locally
 * set fields, a time text and a TextView reference. getRightCount depends on isFinish, which reads
 * remaining, so remaining must be non-null before either is called.
 */
package com.lorsaren.codebox.models;

import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tip {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("time")
    private Integer time;

    @Expose
    @SerializedName("pass")
    private Integer pass;

    @Expose
    @SerializedName("right_count")
    private Integer rightCount;

    @Expose
    @SerializedName("remaining")
    private Integer remaining;

    @Expose(serialize = false)
    private String timeText = null;

    /**
     * Set only through setTextView; there is no getter. It is kept out of written JSON the same
     * way as timeText.
     */
    @Expose(serialize = false)
    private TextView textView;

    @Expose
    @SerializedName("owned")
    private boolean owned;

    @Expose
    @SerializedName("items")
    private List<TipItem> items = null;

    @Expose
    @SerializedName("is_event")
    private boolean isEvent;

    public Integer getId() {
        return id;
    }

    public List<TipItem> getItems() {
        return items;
    }

    public Integer getPass() {
        return pass;
    }

    public Integer getRemaining() {
        return remaining;
    }

    /**
     * Halves the count with integer division once the entry is finished. For example, rightCount 7
     * returns 3 when remaining is 0 and 7 when remaining is 5. A null rightCount throws on
     * unboxing.
     */
    public Integer getRightCount() {
        if(this.isFinish()){
            return this.rightCount/2;
        }
        return this.rightCount;
    }

    public Integer getTime() {
        return time;
    }

    public String getTimeText() {
        return timeText;
    }

    public boolean isEvent() {
        return isEvent;
    }

    /**
     * True when remaining is 0 or below, so a negative value also counts as finished. A null
     * remaining throws NullPointerException on unboxing.
     */
    public boolean isFinish(){
        if(this.getRemaining()<=0){
            return true;
        }else{
            return false;
        }
    }


    public boolean isOwned() {
        return owned;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(List<TipItem> items) {
        this.items = items;
    }

    public void setOwned(Boolean owned) {
        this.owned = owned;
    }

    public void setPass(Integer pass) {
        this.pass = pass;
    }

    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}
