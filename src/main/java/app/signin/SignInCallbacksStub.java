/*
 * Base class for receiving sign-in callbacks over a binder under the descriptor passed to its
 * super constructor. Subclasses override onSignInResult to get the decoded AuthResponse.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.ConnectionResult;

public abstract class SignInCallbacksStub extends d5.b implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Only transaction 8 is dispatched; the other callbacks are read and ignored.
    @Override
    protected final boolean K0(int transactionCode, Parcel data, Parcel out, int flags) throws RemoteException {
        // Codes 3, 4, 6, 7 and 9 still pass their arguments through d5.c.a with the matching
        // CREATOR, in the order the sender wrote them.
        switch (transactionCode) {
            case 3:
                d5.c.a(data, ConnectionResult.CREATOR);
                d5.c.a(data, SignInResult.CREATOR);
                break;
            case 4:
                d5.c.a(data, Status.CREATOR);
                break;
            case 6:
                d5.c.a(data, Status.CREATOR);
                break;
            case 7:
                d5.c.a(data, Status.CREATOR);
                d5.c.a(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                AuthResponse response = d5.c.a(data, AuthResponse.CREATOR);
                this.onSignInResult(response);
                break;
            case 9:
                d5.c.a(data, StringListResult.CREATOR);
                break;
            // Unlisted codes, such as 5, return false without writing a reply.
            default:
                return false;
        }
        // Every listed code, including those whose data is dropped, writes a no-exception reply
        // and returns true.
        out.writeNoException();
        return true;
    }
}
