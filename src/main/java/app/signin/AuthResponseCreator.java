/*
 * Rebuilds an AuthResponse from a parcel by reading numbered fields until the end offset taken
 * from the object header.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import o4.v0_2;

public final class AuthResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ConnectionResult connectionResult = null;
        v0_2 accountInfo = null;
        // end marks where this object's fields stop; the loop reads field headers until
        // dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: version 0 and null for both objects.
        int versionCode = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 is the version code, 2 the ConnectionResult and 3 the v0_2 value; any other
            // id is skipped, so a parcel with extra fields still decodes.
            if(fieldId != 1) {
                if(fieldId != 2) {
                    if(fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        accountInfo = SafeParcelReader.createParcelable(parcel, header, v0_2.CREATOR);
                    }
                } else {
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthResponse(versionCode, connectionResult, accountInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResponse[size];
    }
}
