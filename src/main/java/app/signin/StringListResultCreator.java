package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A field missing from the parcel leaves its value null.
        String token = null;
        int end = p4.b.w(parcel);
        ArrayList<String> scopes = null;

        // Reads until the block end. Unrecognised ids are skipped.
        while(parcel.dataPosition() < end) {
            int header = p4.b.p(parcel);
            int fieldId = p4.b.k(header);
            if(fieldId != 1) {
                if(fieldId != 2) {
                    p4.b.v(parcel, header);
                } else {
                    token = p4.b.e(parcel, header);
                }
            } else {
                scopes = p4.b.g(parcel, header);
            }
        }

        // Checked against the end position after the loop finishes.
        p4.b.j(parcel, end);
        return new StringListResult(scopes, token);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringListResult[size];
    }
}
