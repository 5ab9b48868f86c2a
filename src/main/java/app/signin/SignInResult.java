/*
 * Parcelable sign-in result holding a status code, a result code and an optional Intent, exposed
 * as a Result whose Status depends only on the result code. SignInResultCreator reads it back, and
 * SignInCallbacksStub reads one for transaction 3.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelWriter;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SignInResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    final int statusCode;

    private int resultCode;
    private Intent data;

    public SignInResult() {
        // The no-argument form uses status code 2, result code 0 and no Intent, so getStatus
        // reports success.
        this(2, 0, null);
    }

    SignInResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only result code 0 maps to Status.RESULT_SUCCESS; every other value maps to Status.RESULT_CANCELED.
        return this.resultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 3 must match those SignInResultCreator reads: status code, then result
        // code, then the Intent.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeIntField(parcel, 1, this.statusCode);
        ParcelWriter.writeIntField(parcel, 2, this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
