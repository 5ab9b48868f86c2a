/*
 * Decodes a ResolveRequest by reading numbered fields up to the end offset from the object header.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import o4.t0_2;

public final class ResolveRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        t0_2 requestData = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If a field is missing, the result keeps version 0 and a null requestData.
        int versionCode = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 is the version and field 2 the t0_2 value; unknown ids are skipped instead
            // of failing.
            if(fieldId != 1) {
                if(fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    requestData = SafeParcelReader.createParcelable(parcel, header, t0_2.CREATOR);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // Throws if the read position does not land exactly on end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveRequest(versionCode, requestData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveRequest[size];
    }
}
