/*
 * Rebuilds a ContextParcel from the safe-parcel format. It reads field headers until the object's
 * end position, stores each known field by id and skips any other. Ids 1 to 5 match those used by
 * ContextParcel.writeToParcel, so the two must change together.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Validates the object header and returns the position where this object's data ends,
        // which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults apply when a field is absent: a parcel without field 5 yields flag false,
        // and one without field 4 passes a null binder to the constructor.
        String name = null;
        IBinder binder = null;
        boolean enabled = false;
        boolean visible = false;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Unknown ids are skipped using the length in their header, so a
                                // parcel with extra fields can still be read.
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                flag = SafeParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            binder = SafeParcelReader.readIBinder(parcel, header);
                        }
                    } else {
                        visible = SafeParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                }
            } else {
                name = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position and fails if a field ran past
        // it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextParcel(name, enabled, visible, binder, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextParcel[size];
    }
}
