/*
 * Serializes fields into an Android Parcel as tagged records. Each record begins with an int
 * header holding the field index in its low 16 bits and the payload size in its high 16 bits.
 * Fixed-size values write that single header. Variable-size values write a marker header plus a
 * zero placeholder, then the payload, then seek back to patch the placeholder with the byte
 * length. beginObjectHeader opens an enclosing record the same way and is closed by
 * finishObjectHeader with the position it returned. Null values produce either a zero-size header
 * or nothing, chosen by canBeNull.
 */
package app.parcel2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
    /**
     * Opens the enclosing object record with a fixed index and the long-form header. Pass the
     * returned position to finishObjectHeader after every field is written, or the record length
     * stays 0.
     */
    public static int beginObjectHeader(final Parcel parcel) {
        return startHeader(parcel, 20293);
    }

    /**
     * Patches the object's length placeholder with the bytes written since start, then moves back
     * to the end so later writes append.
     */
    public static void finishObjectHeader(final Parcel parcel, final int start) {
        finishHeader(parcel, start);
    }

    /**
     * The payload is a fixed four bytes, so the size fits in the short header; for index 3 the
     * header int is 3 | (4 << 16) = 0x00040003.
     */
    public static void writeBoolean(final Parcel parcel, final int index, final boolean value) {
        writeHeader(parcel, index, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null with canBeNull false writes nothing, so the field is simply absent. With canBeNull
     * true it writes a header declaring size 0. Every nullable writer below follows the same rule.
     */
    public static void writeBooleanObject(final Parcel parcel, final int index, final Boolean b, final boolean canBeNull) {
        if (b == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        writeHeader(parcel, index, 4);
        parcel.writeInt((int)(b ? 1 : 0));
    }

    public static void writeBundle(final Parcel parcel, final int index, final Bundle bundle, final boolean canBeNull) {
        if (bundle == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        // A Bundle has no fixed size, so its length is filled in afterwards by finishHeader.
        final int header = startHeader(parcel, index);
        parcel.writeBundle(bundle);
        finishHeader(parcel, header);
    }

    public static void writeByteArray(final Parcel parcel, final int index, final byte[] array, final boolean canBeNull) {
        if (array == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcel.writeByteArray(array);
        finishHeader(parcel, header);
    }

    public static void writeDoubleObject(final Parcel parcel, final int index, final Double n, final boolean canBeNull) {
        if (n == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        // The eight-byte payload is declared directly in the short header.
        writeHeader(parcel, index, 8);
        parcel.writeDouble(n);
    }

    public static void writeFloatObject(final Parcel parcel, final int index, final Float n, final boolean canBeNull) {
        if (n == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        writeHeader(parcel, index, 4);
        parcel.writeFloat(n);
    }

    public static void writeBinder(final Parcel parcel, final int index, final IBinder binder, final boolean canBeNull) {
        if (binder == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, header);
    }

    public static void writeIntField(final Parcel parcel, final int index, final int value) {
        writeHeader(parcel, index, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(final Parcel parcel, final int index, final int[] array, final boolean canBeNull) {
        if (array == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcel.writeIntArray(array);
        finishHeader(parcel, header);
    }

    public static void writeLongField(final Parcel parcel, final int index, final long value) {
        writeHeader(parcel, index, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(final Parcel parcel, final int index, final Long n, final boolean canBeNull) {
        if (n == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        writeHeader(parcel, index, 8);
        parcel.writeLong(n);
    }

    /**
     * The parcelable writes itself with the given flags between the placeholder and the patch, so
     * everything it writes is counted in the length.
     */
    public static void writeParcelable(final Parcel parcel, final int index, final Parcelable parcelable, final int parcelableFlags, final boolean canBeNull) {
        if (parcelable == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcelable.writeToParcel(parcel, parcelableFlags);
        finishHeader(parcel, header);
    }

    public static void writeString(final Parcel parcel, final int index, final String s, final boolean canBeNull) {
        if (s == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcel.writeString(s);
        finishHeader(parcel, header);
    }

    public static void writeStringArray(final Parcel parcel, final int index, final String[] array, final boolean canBeNull) {
        if (array == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcel.writeStringArray(array);
        finishHeader(parcel, header);
    }

    public static void writeStringList(final Parcel parcel, final int index, final List<String> list, final boolean canBeNull) {
        if (list == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        parcel.writeStringList(list);
        finishHeader(parcel, header);
    }

    /**
     * The payload is the element count, then for each element an int followed by that element's
     * bytes; a null element is only an int 0.
     */
    public static <T extends Parcelable> void writeParcelableArray(final Parcel parcel, final int index, final T[] array, final int parcelableFlags, final boolean canBeNull) {
        if (array == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        final int length = array.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            final T t = array[i];
            if (t == null) {
                parcel.writeInt(0);
            }
            else {
                // Each non-null element carries its own byte length, so a reader can skip elements
                // one by one.
                writeNestedParcelable(parcel, t, parcelableFlags);
            }
        }
        finishHeader(parcel, header);
    }

    /**
     * Uses the same layout as writeParcelableArray, but elements are always written with flags 0.
     */
    public static <T extends Parcelable> void writeParcelableList(final Parcel parcel, final int index, final List<T> list, final boolean canBeNull) {
        if (list == null) {
            if (canBeNull) {
                writeHeader(parcel, index, 0);
            }
            return;
        }
        final int header = startHeader(parcel, index);
        final int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            final T t = list.get(i);
            if (t == null) {
                parcel.writeInt(0);
            }
            else {
                writeNestedParcelable(parcel, t, 0);
            }
        }
        finishHeader(parcel, header);
    }

    /**
     * The index occupies the low 16 bits, so indexes are expected to fit there. Returns the
     * position just after the placeholder, which finishHeader treats as the payload start.
     */
    private static int startHeader(final Parcel parcel, final int index) {
        // 0xFFFF in the upper half marks a size that follows as its own int
        parcel.writeInt(index | 0xFFFF0000);
        // Placeholder for the payload length, overwritten later by finishHeader.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishHeader(final Parcel parcel, final int start) {
        final int end = parcel.dataPosition();
        // start - 4 is the placeholder written by startHeader. For example, start 8 and end 20
        // write 12 at position 4.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void writeHeader(final Parcel parcel, final int index, final int size) {
        // size goes into the upper 16 bits, so callers pass only small fixed sizes (0, 4 or 8).
        parcel.writeInt(index | (size << 16));
    }

    private static void writeNestedParcelable(final Parcel parcel, final Parcelable parcelable, final int flags) {
        final int sizePosition = parcel.dataPosition();
        // Placeholder at sizePosition, replaced by the element's byte length; the length is
        // measured from start, so this int itself is excluded.
        parcel.writeInt(1);
        final int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        final int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
