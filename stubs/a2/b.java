package a2;

import com.android.billingclient.api.BillingResult;

/** Billing stand-in: acknowledge listener. */
public interface b {
    void a(BillingResult result);
}
