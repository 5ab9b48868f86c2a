package a2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Billing stand-in: owned purchases listener. */
public interface g_2 {
    void a(BillingResult result, List<Purchase> purchases);
}
