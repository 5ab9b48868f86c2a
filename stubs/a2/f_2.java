package a2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** Billing stand-in: product details listener. */
public interface f_2 {
    void a(BillingResult result, List<ProductDetails> details);
}
