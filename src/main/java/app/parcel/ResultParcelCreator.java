/*
 * Reads a ResultParcel from a safe-parcel object by walking its field headers up to the object's
 * end, skipping any id it does not know so later fields stay aligned.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds ResultParcel from fields 1 (ready), 2 (label), 3 (type) and 4 (state).
 */
public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // An absent field keeps its default: false, null, 0 and 0; a repeated id keeps its last
        // value.
        boolean ready = false;
        String label = null;
        int type = 0;
        int state = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                ready = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                label = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                type = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                state = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the reads did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResultParcel(ready, label, type, state);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array for Parcelable array reads.
        return new ResultParcel[size];
    }
}
