/*
 * Carries a name, three boolean flags and a Context through a Parcel in the safe-parcel field
 * format. The Context travels as a binder made by ObjectWrapper and is unwrapped again by the
 * constructor on the receiving side. ContextParcelCreator reads the fields and calls the
 * package-private constructor, and writeToParcel writes them under the same field ids 1 to 5.
 */
package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import app.parcel2.ParcelWriter;

public final class ContextParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ContextParcel> CREATOR = new ContextParcelCreator();
    private final String name;
    private final boolean enabled;
    private final boolean visible;
    private final Context context;
    private final boolean flag;

    ContextParcel(String name, boolean enabled, boolean visible, IBinder binder, boolean flag) {
        this.name = name;
        this.enabled = enabled;
        this.visible = visible;
        // The binder is turned into an IObjectWrapper and unwrapped to the object it holds; that
        // object must be a Context or the cast throws.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position lets finishObjectHeader fill in the object's total length
        // once every field is written.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.name, false);
        ParcelWriter.writeBoolean(parcel, 2, this.enabled);
        ParcelWriter.writeBoolean(parcel, 3, this.visible);
        ParcelWriter.writeBinder(parcel, 4, (IBinder) ObjectWrapper.wrap(this.context), false);
        ParcelWriter.writeBoolean(parcel, 5, this.flag);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
