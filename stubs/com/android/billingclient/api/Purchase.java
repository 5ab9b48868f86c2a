package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Billing stand-in: a purchase read from its JSON ("productIds", "purchaseToken", "purchaseState", "acknowledged", "orderId"). */
public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
    }

    /** The order id. */
    public String a() {
        return parsed.optString("orderId");
    }

    /** The signed data. */
    public String b() {
        return json;
    }

    /** The product ids. */
    public List<String> c() {
        return g();
    }

    /** The purchase state. */
    public int d() {
        // Returns the raw JSON value, 0 when absent; the Play Billing library instead maps a raw 4
        // to PENDING and any other value to PURCHASED.
        return parsed.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    /** The purchase token. */
    public String e() {
        return parsed.optString("purchaseToken");
    }

    /** The signature. */
    public String f() {
        return signature;
    }

    /** The product ids. */
    public ArrayList<String> g() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = parsed.optJSONArray("productIds");
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return ids;
    }

    /** Whether it is acknowledged. */
    public boolean h() {
        return parsed.optBoolean("acknowledged");
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
