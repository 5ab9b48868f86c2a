package app.signin;

import android.os.RemoteException;

/**
 * Concrete callbacks object that can be passed wherever a SignInCallbacks is required.
 */
public class SignInCallbacksClient extends SignInCallbacksStub {

    // Does nothing by default; subclasses handle the result.
    @Override
    public void onSignInResult(AuthResponse response) throws RemoteException {
    }
}
