package a2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Billing stand-in: purchases-updated listener (the result of a purchase flow). */
public interface h {
    void e(BillingResult result, List<Purchase> purchases);
}
