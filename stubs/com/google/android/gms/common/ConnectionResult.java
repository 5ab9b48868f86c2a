package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.FieldParcel;

/** Stand-in for Play services' connection result (a status code), in ParcelWriter's format. */
public final class ConnectionResult extends FieldParcel {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            return new ConnectionResult((Integer) readField(parcel, false));
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    public final int statusCode;

    public ConnectionResult(int statusCode) {
        // Keeps only the code; Play services' ConnectionResult also carries a resolution and a
        // message.
        super(statusCode, null);
        this.statusCode = statusCode;
    }
}
