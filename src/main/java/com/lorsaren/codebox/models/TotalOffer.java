package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Both values are Integers and stay null until set.
 */
public class TotalOffer {

    /**
     * The field name is totalOffer, but it is stored under the name "total_offer_gold".
     */
    @a_2
    @c("total_offer_gold")
    private Integer totalOffer;

    @a_2
    @c("ref_count")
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
