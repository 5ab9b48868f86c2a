/*
 * Reads a NamedVersion from a safe-parcel object: it walks the field headers up to the object's
 * end, keeps fields 1 to 3 and skips any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds NamedVersion from fields 1 (name), 2 (legacy version) and 3 (version).
 */
public final class NamedVersionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: null name, legacy version 0, version -1; a repeated id keeps
        // its last value.
        String name = null;
        int legacyVersion = 0;
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                legacyVersion = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                version = SafeParcelReader.readLong(parcel, header);
            } else {
                // Skipping by the header's size keeps an unknown field from shifting the reads
                // that follow.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the reads did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamedVersion(name, legacyVersion, version);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array, so Parcelable array reads get NamedVersion[].
        return new NamedVersion[size];
    }
}
