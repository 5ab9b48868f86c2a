package o4;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelWriter;

/** Stand-in for Play services' sign-in request data (a session id), in ParcelWriter's format. */
public final class t0_2 extends p4.a_2 {
    public static final Parcelable.Creator<t0_2> CREATOR = new Parcelable.Creator<t0_2>() {
        @Override
        public t0_2 createFromParcel(Parcel parcel) {
            int end = p4.b.w(parcel);
            String value = null;
            while (parcel.dataPosition() < end) {
                int header = p4.b.p(parcel);
                if (p4.b.k(header) == 1) {
                    value = p4.b.e(parcel, header);
                } else {
                    p4.b.v(parcel, header);
                }
            }
            p4.b.j(parcel, end);
            return new t0_2(value);
        }

        @Override
        public t0_2[] newArray(int size) {
            return new t0_2[size];
        }
    };

    public final String value;

    public t0_2(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, value, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
