package p4;

import android.os.Parcelable;

/** Stand-in for Play services' safe-parcelable base: fields are written with app.parcel2.ParcelWriter. */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
