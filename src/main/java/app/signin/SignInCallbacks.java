/*
 * Binder interface through which a sign-in result arrives as an AuthResponse.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {
    void onSignInResult(AuthResponse response) throws RemoteException;
}
