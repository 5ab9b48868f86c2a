package o4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.FieldParcel;

/** Stand-in for Play services' account info (an account name), in ParcelWriter's format. */
public final class v0_2 extends FieldParcel {
    public static final Parcelable.Creator<v0_2> CREATOR = new Parcelable.Creator<v0_2>() {
        @Override
        public v0_2 createFromParcel(Parcel parcel) {
            return new v0_2((String) readField(parcel, true));
        }

        @Override
        public v0_2[] newArray(int size) {
            return new v0_2[size];
        }
    };

    public final String value;

    public v0_2(String value) {
        super(0, value);
        this.value = value;
    }
}
