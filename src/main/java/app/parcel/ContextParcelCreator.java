package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p4.b.w(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean flag = false;
        boolean flag2 = false;
        boolean flag3 = false;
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
                                flag3 = p4.b.l(parcel, header);
                            }
                        } else {
                            iBinder = p4.b.q(parcel, header);
                        }
                    } else {
                        flag2 = p4.b.l(parcel, header);
                    }
                } else {
                    flag = p4.b.l(parcel, header);
                }
            } else {
                str = p4.b.e(parcel, header);
            }
        }
        p4.b.j(parcel, end);
        return new ContextParcel(str, flag, flag2, iBinder, flag3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextParcel[size];
    }
}
