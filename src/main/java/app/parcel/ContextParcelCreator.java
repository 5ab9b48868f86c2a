package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p4.b.w(parcel);
        String name = null;
        IBinder binder = null;
        boolean enabled = false;
        boolean visible = false;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = p4.b.p(parcel);
            int fieldId = p4.b.k(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                p4.b.v(parcel, header);
                            } else {
                                flag = p4.b.l(parcel, header);
                            }
                        } else {
                            binder = p4.b.q(parcel, header);
                        }
                    } else {
                        visible = p4.b.l(parcel, header);
                    }
                } else {
                    enabled = p4.b.l(parcel, header);
                }
            } else {
                name = p4.b.e(parcel, header);
            }
        }
        p4.b.j(parcel, end);
        return new ContextParcel(name, enabled, visible, binder, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextParcel[size];
    }
}
