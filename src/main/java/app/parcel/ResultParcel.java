/*
 * Holds a ready flag, an optional label and two integer codes, and writes them in the safe-parcel
 * format under ids 1 to 4. The constructor stores each code as the value TypeCode or StateCode
 * resolves it to, minus one. The getters pass the stored value back through the same resolver.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelWriter;

import javax.annotation.Nullable;

public final class ResultParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();
    private final boolean ready;
    @Nullable
    private final String label;
    private final int typeCode;
    private final int stateCode;

    ResultParcel(boolean ready, String label, int type, int state) {
        this.ready = ready;
        this.label = label;
        // Field 3 of the parcel carries this stored, shifted value, not the argument passed in;
        // field 4 is handled the same way for the state.
        this.typeCode = TypeCode.resolve(type) - 1;
        this.stateCode = StateCode.resolve(state) - 1;
    }

    public final boolean getReady() {
        return this.ready;
    }

    /**
     * Resolves the stored value rather than the original constructor argument.
     */
    public final int getState() {
        return StateCode.resolve(this.stateCode);
    }

    public final int getType() {
        return TypeCode.resolve(this.typeCode);
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, this.ready);
        ParcelWriter.writeString(parcel, 2, this.label, false);
        ParcelWriter.writeIntField(parcel, 3, this.typeCode);
        ParcelWriter.writeIntField(parcel, 4, this.stateCode);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
