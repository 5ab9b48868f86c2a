package o4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.FieldParcel;

/** Stand-in for Play services' sign-in request data (a session id), in ParcelWriter's format. */
public final class t0_2 extends FieldParcel {
    public static final Parcelable.Creator<t0_2> CREATOR = new Parcelable.Creator<t0_2>() {
        @Override
        public t0_2 createFromParcel(Parcel parcel) {
            return new t0_2((String) readField(parcel, true));
        }

        @Override
        public t0_2[] newArray(int size) {
            return new t0_2[size];
        }
    };

    public final String value;

    public t0_2(String value) {
        super(0, value);
        this.value = value;
    }
}
