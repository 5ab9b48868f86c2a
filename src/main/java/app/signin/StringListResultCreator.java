/*
 * Decodes a StringListResult from a parcel by reading numbered fields up to the end offset from
 * the header.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String token = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If a field is missing, scopes or token stays null, and a null token makes getStatus
        // report RESULT_CANCELED.
        ArrayList<String> scopes = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 holds the scope list and field 2 the token; other ids are skipped.
            if(fieldId != 1) {
                if(fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    token = SafeParcelReader.createString(parcel, header);
                }
            } else {
                scopes = SafeParcelReader.createStringList(parcel, header);
            }
        }

        // Throws if the read did not finish exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringListResult(scopes, token);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringListResult[size];
    }
}
