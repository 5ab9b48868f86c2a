package l4;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelWriter;

/** Stand-in for Play services' connection result (a status code), in ParcelWriter's format. */
public final class b extends p4.a_2 {
    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator<b>() {
        @Override
        public b createFromParcel(Parcel parcel) {
            int end = p4.b.w(parcel);
            int code = 0;
            while (parcel.dataPosition() < end) {
                int header = p4.b.p(parcel);
                if (p4.b.k(header) == 1) {
                    code = p4.b.r(parcel, header);
                } else {
                    p4.b.v(parcel, header);
                }
            }
            p4.b.j(parcel, end);
            return new b(code);
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };

    public final int statusCode;

    public b(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeIntField(parcel, 1, statusCode);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
