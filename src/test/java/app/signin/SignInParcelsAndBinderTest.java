/*
 * Robolectric tests for the sign-in parcelables and binder calls, reusing roundTrip and field from
 * ParcelablesTest. The first test round-trips each parcelable, including null parts and the way
 * status codes become Status constants. The others use RecordingBinder as the service, so each
 * call SignInServiceClient makes can be read back by transaction code and argument order. The last
 * test drives the callbacks stub directly with hand-built parcels.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.parcel.ParcelablesTest;

@RunWith(RobolectricTestRunner.class)
public class SignInParcelsAndBinderTest {

    @Test
    public void signInParcelablesRoundTrip() throws Exception {
        // Version, connection status code and account value all survive; passing null for both
        // parts gives nulls back.
        AuthResponse auth = ParcelablesTest.roundTrip(new AuthResponse(2, new ConnectionResult(4), new o4.v0_2("acc")), AuthResponse.CREATOR);
        assertEquals(2, auth.versionCode);
        assertEquals(4, auth.getConnectionResult().statusCode);
        assertEquals("acc", auth.getAccountInfo().value);
        AuthResponse empty = ParcelablesTest.roundTrip(new AuthResponse(1, null, null), AuthResponse.CREATOR);
        assertNull(empty.getConnectionResult());
        assertNull(empty.getAccountInfo());

        ResolveRequest request = ParcelablesTest.roundTrip(new ResolveRequest(1, new o4.t0_2("session")), ResolveRequest.CREATOR);
        assertEquals(1, request.versionCode);
        assertEquals("session", request.requestData.value);

        // The first argument comes back as statusCode, while the second picks the Status: 0 gives
        // RESULT_SUCCESS and 5 gives RESULT_CANCELED.
        SignInResult ok = ParcelablesTest.roundTrip(new SignInResult(2, 0, new Intent("x")), SignInResult.CREATOR);
        assertEquals(2, ok.statusCode);
        assertSame(Status.RESULT_SUCCESS, ok.getStatus());
        assertEquals("x", ((Intent) ParcelablesTest.field(ok, "data")).getAction());
        assertSame(Status.RESULT_CANCELED, ParcelablesTest.roundTrip(new SignInResult(2, 5, null), SignInResult.CREATOR).getStatus());

        // A result with scopes gives RESULT_SUCCESS; one with null scopes and a null token gives
        // RESULT_CANCELED.
        StringListResult scopes = ParcelablesTest.roundTrip(new StringListResult(Arrays.asList("email", "profile"), "tok"), StringListResult.CREATOR);
        assertEquals(Arrays.asList("email", "profile"), ParcelablesTest.field(scopes, "scopes"));
        assertSame(Status.RESULT_SUCCESS, scopes.getStatus());
        assertSame(Status.RESULT_CANCELED, ParcelablesTest.roundTrip(new StringListResult(null, null), StringListResult.CREATOR).getStatus());
    }

    /** A service binder that keeps each transaction's code and data. */
    static class RecordingBinder extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final List<Parcel> data = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) {
            // enforceInterface consumes the descriptor token and throws if the client wrote
            // another, so the copy below starts at the first argument.
            in.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
            Parcel copy = Parcel.obtain();
            // The arguments are copied into a parcel the test owns, so they can still be read
            // after the call returns.
            copy.appendFrom(in, in.dataPosition(), in.dataAvail());
            copy.setDataPosition(0);
            codes.add(code);
            data.add(copy);
            // A reply with no exception written is what a successful call returns.
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void clientSendsTransactionsSevenNineAndTwelve() throws RemoteException {
        RecordingBinder service = new RecordingBinder();
        SignInServiceClient client = new SignInServiceClient(service);
        // Expected on the wire as code 7 carrying the single int 3.
        client.setSessionMode(3);
        client.authorizeAccount(null, 11, true);
        final List<AuthResponse> results = new ArrayList<>();
        SignInCallbacksClient callbacks = new SignInCallbacksClient() {
            @Override
            public void onSignInResult(AuthResponse response) {
                results.add(response);
            }
        };
        client.startSignInRequest(new ResolveRequest(1, new o4.t0_2("s")), callbacks);

        // The three calls give codes 7, 9 and 12, in that order.
        assertEquals(Arrays.asList(7, 9, 12), service.codes);
        assertEquals(3, service.data.get(0).readInt());
        Parcel authorize = service.data.get(1);
        // authorizeAccount writes a null binder, then 11, then true as the int 1.
        assertNull(authorize.readStrongBinder());
        assertEquals(11, authorize.readInt());
        assertEquals(1, authorize.readInt());
        Parcel start = service.data.get(2);
        // Transaction 12 carries the request first and the callbacks binder after it; in the same
        // process, the binder read back is the callbacks object itself.
        assertEquals("s", d5.c.a(start, ResolveRequest.CREATOR).requestData.value);
        IBinder callbackBinder = start.readStrongBinder();
        assertSame(callbacks, callbackBinder);

        // The service answers through the callbacks binder: transaction 8 reaches onSignInResult.
        Parcel reply = Parcel.obtain();
        Parcel answer = Parcel.obtain();
        answer.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        d5.c.c(answer, new AuthResponse(1, new ConnectionResult(0), null));
        answer.setDataPosition(0);
        // The answer starts with the callbacks descriptor and holds an AuthResponse with status 0;
        // transact returns true and onSignInResult runs once.
        assertTrue(callbackBinder.transact(8, answer, reply, 0));
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getConnectionResult().statusCode);
        reply.setDataPosition(0);
        // readException throws if the stub wrote an exception, so passing shows that none was
        // written into the reply.
        reply.readException();
    }

    @Test
    public void callbacksStubReadsTheOtherCallsAndRefusesUnknownCodes() throws RemoteException {
        final List<AuthResponse> results = new ArrayList<>();
        SignInCallbacksStub stub = new SignInCallbacksClient() {
            @Override
            public void onSignInResult(AuthResponse response) {
                results.add(response);
            }
        };
        Parcel status = Parcel.obtain();
        status.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        d5.c.c(status, Status.RESULT_CANCELED);
        status.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        // Code 4 with a Status is read to the last byte, yet onSignInResult is never called.
        assertTrue(stub.transact(4, status, reply, 0));
        assertEquals(status.dataSize(), status.dataPosition());
        assertTrue(results.isEmpty());

        Parcel unknown = Parcel.obtain();
        unknown.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        unknown.setDataPosition(0);
        // An unknown code is not handled, so transact returns false.
        assertFalse(stub.transact(99, unknown, Parcel.obtain(), 0));
    }
}
