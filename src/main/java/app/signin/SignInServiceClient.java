/*
 * Sends calls to a remote sign-in service over a binder. Each method writes its arguments, in
 * order, into the parcel from f() and passes it to k with a fixed transaction code: 7, 9 or 12.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public final class SignInServiceClient extends d5.a_2 {

    SignInServiceClient(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void setSessionMode(int mode) throws RemoteException {
        Parcel parcel = this.f();
        parcel.writeInt(mode);
        this.k(7, parcel);
    }

    public final void authorizeAccount(IAccountAccessor accessor, int id, boolean flag) throws RemoteException {
        Parcel parcel = this.f();
        // Arguments go into the parcel in this fixed order: accessor, then id, then flag.
        d5.c.d(parcel, accessor);
        parcel.writeInt(id);
        d5.c.b(parcel, flag);
        this.k(9, parcel);
    }

    public final void startSignInRequest(ResolveRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.f();
        // The request is written before the callbacks binder, and both share the parcel sent as
        // transaction 12.
        d5.c.c(parcel, request);
        d5.c.d(parcel, callbacks);
        this.k(12, parcel);
    }
}
