package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelWriter;

/** Stand-in for Play services' Status: a status code, in ParcelWriter's format. */
public final class Status extends p4.a_2 {
    /** Success. */
    public static final Status g = new Status(0);
    /** Canceled. */
    public static final Status k = new Status(16);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int end = p4.b.w(parcel);
            int code = 0;
            while (parcel.dataPosition() < end) {
                int header = p4.b.p(parcel);
                if (p4.b.k(header) == 1) {
                    code = p4.b.r(parcel, header);
                } else {
                    p4.b.v(parcel, header);
                }
            }
            p4.b.j(parcel, end);
            return new Status(code);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeIntField(parcel, 1, statusCode);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
