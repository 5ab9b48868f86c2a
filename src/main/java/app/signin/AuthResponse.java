/*
 * Parcelable reply that carries a version code, a ConnectionResult and a v0_2 value in numbered
 * safe-parcel fields, so that AuthResponseCreator can read it back. SignInCallbacksStub reads one
 * for transaction 8 and passes it to onSignInResult.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelWriter;

import o4.v0_2;

public final class AuthResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthResponse> CREATOR = new AuthResponseCreator();
    final int versionCode;
    private final ConnectionResult connectionResult;
    private final v0_2 accountInfo;

    AuthResponse(int versionCode, ConnectionResult connectionResult, v0_2 info) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.accountInfo = info;
    }

    public final v0_2 getAccountInfo() {
        return accountInfo;
    }

    public final ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 3 must match the ids AuthResponseCreator checks; finishObjectHeader gets
        // back the position returned here to close the object.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeIntField(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, this.accountInfo, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
