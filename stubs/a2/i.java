package a2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Billing stand-in: legacy details listener. */
public interface i {
    void j(BillingResult result, List<SkuDetails> details);
}
