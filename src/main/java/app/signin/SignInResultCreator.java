/*
 * Reads a SignInResult back from a parcel, field by field, until the end offset from the header.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intent data = null;
        // Absent fields leave result code 0, which getStatus treats as success, along with status
        // code 0 and no Intent.
        int resultCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        int header;
        int fieldId;
        while(parcel.dataPosition() < end) {
            header = SafeParcelReader.readHeader(parcel);
            fieldId = SafeParcelReader.getFieldId(header);
            // Id 1 is the status code, 2 the result code and 3 the Intent; other ids are skipped,
            // so unknown fields do not stop decoding.
            if(fieldId != 1) {
                if(fieldId != 2) {
                    if(fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                } else {
                    resultCode = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                statusCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // Throws if reading stopped anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResult(statusCode, resultCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
