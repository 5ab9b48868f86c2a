/*
 * Reads two counts from one response. Both are boxed, so they are null when missing.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalOffer {

    @Expose
    @SerializedName("total_offer_gold")
    private Integer totalOffer;

    @Expose
    @SerializedName("ref_count")
    private Integer refCount;


    public Integer getRefCount() {
        return refCount;
    }

    public Integer getTotalOffer() {
        return totalOffer;
    }

    public void setRefCount(Integer refCount) {
        this.refCount = refCount;
    }

    public void setTotalOffer(Integer totalOffer) {
        this.totalOffer = totalOffer;
    }

}
