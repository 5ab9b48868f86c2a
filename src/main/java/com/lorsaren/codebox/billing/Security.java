/*
 * Purchase signature check: verifyPurchase refuses empty input, then decodes the Base64 key into
 * an RSA public key, verifies the Base64 signature over the signed data with SHA1withRSA, and
 * turns any exception into false.
 */
package com.lorsaren.codebox.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's Play public key. The key is not part of this
 * source, so every purchase is refused.
 */
public class Security {
    private static final String TAG = "Security";
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "";

    public static boolean verifyPurchase(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)
                || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY)) {
            Log.w(TAG, "Purchase verification failed: missing data or key.");
            return false;
        }
        try {
            // Decoding and key errors, such as bad Base64 or a key that is not X.509, land in the
            // catch and return false.
            byte[] keyBytes = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Purchase verification failed.", e);
            return false;
        }
    }
}
