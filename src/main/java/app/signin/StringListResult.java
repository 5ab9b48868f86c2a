package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelWriter;

import com.google.android.gms.common.api.Status;

import java.util.List;

import m4.l_2;

/**
 * Parcelable that holds scopes and a token. Field ids 1 and 2 must match StringListResultCreator.
 */
public final class StringListResult extends p4.a_2 implements l_2 {

    public static final Parcelable.Creator<StringListResult> CREATOR = new StringListResultCreator();
    private final List<String> scopes;
    private final String token;

    public StringListResult(List<String> scopes, String token) {
        this.scopes = scopes;
        this.token = token;
    }

    @Override
    public final Status o() {
        // The status depends only on the token being non-null. The scope list, even when empty or
        // null, has no effect.
        return this.token != null ? Status.g : Status.k;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeStringList(parcel, 1, this.scopes, false);
        ParcelWriter.writeString(parcel, 2, this.token, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
