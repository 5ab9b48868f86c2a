package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for an offerwall SDK (not served here): no offers; show() says so with a toast. */
public class OfferwallSdk {
    public static final OfferwallSdk instance = new OfferwallSdk();
    private String userId;

    public void init(Context context, String appToken, String userId) {
        this.userId = userId;
    }

    public void show(Context context) {
        Toast.makeText(context, "Offerwall: no offers for " + userId, Toast.LENGTH_SHORT).show();
    }
}
