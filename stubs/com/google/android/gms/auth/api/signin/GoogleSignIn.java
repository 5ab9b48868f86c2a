package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (not rebuilt here). The sign-in result intent carries the account the
 * caller supplies under EXTRA_ACCOUNT; the last account signed in is remembered.
 */
public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** Status code of a sign-in that ended without an account. */
    private static final int SIGN_IN_FAILED = 12500;
    private static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /**
     * Gives only the account held in memory since getSignedInAccountFromIntent, so null after a
     * restart, whereas Play services persists it.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Task.forException(new ApiException(SIGN_IN_FAILED));
        }
        lastAccount = account;
        return Task.forResult(account);
    }
}
