package a2;

import com.android.billingclient.api.BillingResult;

/** Billing stand-in: consume listener. */
public interface e_2 {
    void a(BillingResult result, String purchaseToken);
}
