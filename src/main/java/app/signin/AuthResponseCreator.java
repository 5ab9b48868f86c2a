package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import o4.v0_2;

/**
 * Rebuilds AuthResponse. Absent fields give version 0 and null for both objects.
 */
public final class AuthResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        l4.b connectionResult = null;
        v0_2 accountInfo = null;
        int end = p4.b.w(parcel);
        int versionCode = 0;

        // Reads until the block end. Unrecognised ids are skipped rather than causing a failure.
        while(parcel.dataPosition() < end) {
            int header = p4.b.p(parcel);
            int fieldId = p4.b.k(header);
            if(fieldId != 1) {
                if(fieldId != 2) {
                    if(fieldId != 3) {
                        p4.b.v(parcel, header);
                    } else {
                        accountInfo = p4.b.d(parcel, header, v0_2.CREATOR);
                    }
                } else {
                    connectionResult = p4.b.d(parcel, header, l4.b.CREATOR);
                }
            } else {
                versionCode = p4.b.r(parcel, header);
            }
        }

        // Called after the loop, with the end position read at the start.
        p4.b.j(parcel, end);
        return new AuthResponse(versionCode, connectionResult, accountInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResponse[size];
    }
}
