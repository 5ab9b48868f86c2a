package a2;

import com.android.billingclient.api.BillingResult;

/** Billing stand-in: connection listener (i = setup finished, l = disconnected). */
public interface c {
    void i(BillingResult result);

    void l();
}
