package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ResultParcel from fields 1 (ready), 2 (label), 3 (type) and 4 (state).
 */
public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p4.b.w(parcel);
        boolean ready = false;
        String label = null;
        int type = 0;
        int state = 0;
        while (parcel.dataPosition() < end) {
            int header = p4.b.p(parcel);
            int fieldId = p4.b.k(header);
            if (fieldId == 1) {
                ready = p4.b.l(parcel, header);
            } else if (fieldId == 2) {
                label = p4.b.e(parcel, header);
            } else if (fieldId == 3) {
                type = p4.b.r(parcel, header);
            } else if (fieldId == 4) {
                state = p4.b.r(parcel, header);
            } else {
                p4.b.v(parcel, header);
            }
        }
        p4.b.j(parcel, end);
        return new ResultParcel(ready, label, type, state);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultParcel[size];
    }
}
