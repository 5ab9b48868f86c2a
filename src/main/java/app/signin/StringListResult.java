/*
 * Parcelable Result holding a list of scope strings and a token. getStatus reports success only
 * when the token is non-null. SignInCallbacksStub reads one for transaction 9.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelWriter;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public final class StringListResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<StringListResult> CREATOR = new StringListResultCreator();
    private final List<String> scopes;
    private final String token;

    public StringListResult(List<String> scopes, String token) {
        this.scopes = scopes;
        this.token = token;
    }

    @Override
    public final Status getStatus() {
        // An empty token string still counts as success; only null gives RESULT_CANCELED.
        return this.token != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        // Field 1 is the scope list and field 2 the token, matching the ids
        // StringListResultCreator checks.
        ParcelWriter.writeStringList(parcel, 1, this.scopes, false);
        ParcelWriter.writeString(parcel, 2, this.token, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
