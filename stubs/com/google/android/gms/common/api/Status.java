package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.FieldParcel;

/** Stand-in for Play services' Status: a status code, in ParcelWriter's format. */
public final class Status extends FieldParcel {
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_CANCELED = new Status(16);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            return new Status((Integer) readField(parcel, false));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int statusCode;

    public Status(int statusCode) {
        // Only the code is kept; the real Status also has a message and pending intent.
        super(statusCode, null);
        this.statusCode = statusCode;
    }
}
