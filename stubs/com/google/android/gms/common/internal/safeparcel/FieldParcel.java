package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import app.parcel2.ParcelWriter;

/**
 * Stand-in helper for the small Play services parcelables that carry one field (id 1): an int
 * (status codes) or a String (request and account data), in ParcelWriter's format.
 */
public abstract class FieldParcel extends AbstractSafeParcelable {
    private final int number;
    private final String text;

    protected FieldParcel(int number, String text) {
        this.number = number;
        this.text = text;
    }

    /** Reads the object, and field 1 as an int when text is false, else as a String. */
    protected static Object readField(Parcel parcel, boolean text) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Object value = text ? null : 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                value = text ? SafeParcelReader.createString(parcel, header) : (Object) SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        if (text == null) {
            ParcelWriter.writeIntField(parcel, 1, number);
        } else {
            ParcelWriter.writeString(parcel, 1, text, false);
        }
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
