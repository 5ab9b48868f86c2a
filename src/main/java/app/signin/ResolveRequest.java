/*
 * Parcelable request holding a version code and a t0_2 value.
 * SignInServiceClient.startSignInRequest sends it, and ResolveRequestCreator reads it back.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelWriter;

import o4.t0_2;

public final class ResolveRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveRequest> CREATOR = new ResolveRequestCreator();

    final int versionCode;
    final t0_2 requestData;

    ResolveRequest(int versionCode, t0_2 requestData) {
        this.versionCode = versionCode;
        this.requestData = requestData;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 and 2 must stay in step with the ids ResolveRequestCreator checks; the
        // header position is passed back to finishObjectHeader.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeIntField(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.requestData, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
