package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds NamedVersion from fields 1 (name), 2 (legacy version) and 3 (version).
 */
public final class NamedVersionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p4.b.w(parcel);
        String name = null;
        int legacyVersion = 0;
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = p4.b.p(parcel);
            int fieldId = p4.b.k(header);
            if (fieldId == 1) {
                name = p4.b.e(parcel, header);
            } else if (fieldId == 2) {
                legacyVersion = p4.b.r(parcel, header);
            } else if (fieldId == 3) {
                version = p4.b.s(parcel, header);
            } else {
                p4.b.v(parcel, header);
            }
        }
        p4.b.j(parcel, end);
        return new NamedVersion(name, legacyVersion, version);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NamedVersion[size];
    }
}
