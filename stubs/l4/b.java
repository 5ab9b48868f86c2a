package l4;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' connection result (a status code), in ParcelWriter's format. */
public final class b extends p4.FieldParcel {
    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator<b>() {
        @Override
        public b createFromParcel(Parcel parcel) {
            return new b((Integer) readField(parcel, false));
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };

    public final int statusCode;

    public b(int statusCode) {
        super(statusCode, null);
        this.statusCode = statusCode;
    }
}
