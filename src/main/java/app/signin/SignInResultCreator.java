package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SignInResult from the fields written by writeToParcel. The fields may arrive in any
 * order.
 */
public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intent data = null;
        int resultCode = 0;
        int end = p4.b.w(parcel);
        // Fields absent from the parcel keep these defaults: 0 for both codes and null for the
        // intent.
        int statusCode = 0;
        int header;
        int fieldId;
        // Reads until the end of this object's block. Unrecognised ids are skipped rather than
        // causing a failure.
        while(parcel.dataPosition() < end) {
            header = p4.b.p(parcel);
            fieldId = p4.b.k(header);
            if(fieldId != 1) {
                if(fieldId != 2) {
                    if(fieldId != 3) {
                        p4.b.v(parcel, header);
                    } else {
                        data = p4.b.d(parcel, header, Intent.CREATOR);
                    }
                } else {
                    resultCode = p4.b.r(parcel, header);
                }
            } else {
                statusCode = p4.b.r(parcel, header);
            }
        }

        // Called once the loop ends, with the end position taken at the start.
        p4.b.j(parcel, end);
        return new SignInResult(statusCode, resultCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
