package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import o4.t0_2;

/**
 * Rebuilds ResolveRequest from a parcel. Absent fields give version 0 and null request data.
 */
public final class ResolveRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        t0_2 requestData = null;
        int end = p4.b.w(parcel);
        int versionCode = 0;

        // Fields may arrive in any order, and unrecognised ids are skipped.
        while(parcel.dataPosition() < end) {
            int header = p4.b.p(parcel);
            int fieldId = p4.b.k(header);
            if(fieldId != 1) {
                if(fieldId != 2) {
                    p4.b.v(parcel, header);
                } else {
                    requestData = p4.b.d(parcel, header, t0_2.CREATOR);
                }
            } else {
                versionCode = p4.b.r(parcel, header);
            }
        }

        p4.b.j(parcel, end);
        return new ResolveRequest(versionCode, requestData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveRequest[size];
    }
}
