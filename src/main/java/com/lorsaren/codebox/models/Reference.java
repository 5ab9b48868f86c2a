/*
 * Reads whether a reference exists and how many there are. Both fields are primitives, so a
 * missing key yields false or 0 rather than null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reference {

    @Expose
    @SerializedName("have_reference")
    private boolean haveReference;

    @Expose
    @SerializedName("reference_count")
    private int referenceCount;

    public Reference() {

    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public boolean isHaveReference() {
        return haveReference;
    }

}
