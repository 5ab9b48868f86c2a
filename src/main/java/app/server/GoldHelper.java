/*
 * Tracks the player's gold and tips by adding amounts kept in an ActionLimiter to values on the
 * user object from AppHelper, and reports the combined totals to a GoldListener. The constructor
 * creates the storage before calling startSync and notifyListener, because both read from it. The
 * two has-enough checks compare a required amount against these totals; on a shortfall, the gold
 * check shows a toast and the tips check opens the reward ad dialog.
 */
package app.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lorsaren.codebox.R;

import app.fragments.RewardAdFragment;
import app.helper.ActionLimiter;
import app.helper.AppHelper;

public class GoldHelper {
    public static String TAG = "GoldHelper";
    private ActionLimiter storage = null;
    private final Context context;
    private final GoldListener listener;
    private String goldKey = "allah";
    final String slotKey = "slot_right";
    private boolean syncPending = false;
    private Handler syncHandler = null;
    /**
     * When the delayed post fires, it only clears syncHandler, which lets scheduleSync post again.
     */
    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            syncHandler = null;
        }
    };

    private ActionLimiter getStorage() {
        return storage;
    }

    /**
     * Posts syncRunnable one second later only when a difference is nonzero, syncPending is false
     * and no post is already waiting; the log line only reports how the stored amounts compare
     * with the given differences.
     */
    private void scheduleSync(int goldDiff, int slotDiff) {
        Log.d(TAG, "syncServer: " + (getSlotGold() > slotDiff || getSlotGold() < slotDiff * -1) + " " + (getStoredGold() > goldDiff || getStoredGold() < goldDiff * -1) + " " + (goldDiff == 0 && slotDiff == 0));
        if ((goldDiff != 0) || (slotDiff != 0)) {
            if (this.syncPending) {
                return;
            }
            if (syncHandler == null) {
                syncHandler = new Handler();
                syncHandler.postDelayed(this.syncRunnable, 1000);
            }
        }
    }

    public GoldHelper(Context context, GoldListener listener) {
        this.context = context;
        this.listener = listener;
        // Storage must exist before startSync and notifyListener run, since both read slot or
        // stored gold from it.
        this.storage = new ActionLimiter(context);
        startSync();
        notifyListener();
    }

    public int addTip(int _tip) {
        // Without a current user the tip is not recorded, but the listener is still told the
        // total; an exception from the listener is printed and the total is returned anyway.
        if (AppHelper.getUser() != null)
            AppHelper.getUser().setTip(AppHelper.getUser().getTip() + _tip);
        try {
            listener.onTotalChanged(getTotalTips());
        } catch (Exception e) {e.printStackTrace();}
        return getTotalTips();
    }

    public int getGameKey() {
        if (AppHelper.getUser() != null) {
            return AppHelper.getUser().getKey();
        }
        return 0;
    }

    public int getStoredGold() {
        try {
            // Stored gold is kept as a string: a missing key reads as "0", and a value that fails
            // to parse is logged and gives 0.
            return Integer.parseInt(getStorage().getString(goldKey, "0"));
        }catch (Exception e) {e.printStackTrace();}
        return 0;
    }

    public int getSlotGold() {
        return getStorage().getInt(slotKey, 0);
    }

    /**
     * Adds stored gold to the loaded user's gold, for example 120 stored plus 30 on the user gives
     * 150; with no user, only the stored part counts.
     */
    public int getTotalGold() {
        int result = getStoredGold();
        Log.d(TAG, "getTotalGold: " + result);
        if (AppHelper.loadUser(context) != null) {
            result += AppHelper.loadUser(context).getGold();
            Log.d(TAG, "getTotalGold: " + result);
        }
        return result;
    }
    public int getTotalTips() {
        // Slot gold plus the loaded user's tip, for example 40 plus 10 gives 50; with no user,
        // only slot gold is returned.
        int result = getSlotGold();
        if (AppHelper.loadUser(context) != null)
            result += AppHelper.loadUser(context).getTip();
        return result;
    }

    public void startSync() {
        scheduleSync(0, 0);
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onGoldChanged(getTotalGold());
            listener.onTotalChanged(getTotalTips());
            // onTipChanged receives the game key from getGameKey, which is 0 when there is no
            // user.
            listener.onTipChanged(getGameKey());
            // Nonzero differences here make scheduleSync post its runnable unless one is already
            // pending.
            scheduleSync(500, 50);
        }
    }

    public boolean hasEnoughGold(int _gold) {
        Log.d(TAG, "totalGoldOk: " + getTotalGold() + " " + _gold);
        // The check uses >=, so a request equal to the total passes; with a total of 150, a
        // request of 200 shows the insufficient gold toast and returns false.
        if (getTotalGold() >= _gold) {
            return true;
        } else {
            try {
                Toast.makeText(context, context.getString(R.string.insufficient_gold), Toast.LENGTH_SHORT).show();
            }catch (Exception e) {e.printStackTrace();}
            return false;
        }
    }

    public boolean hasEnoughTips(int _gold) {
        if (getTotalTips() >= _gold) {
            return true;
        } else {
            // A shortfall in tips opens the reward ad dialog on the main activity instead of
            // showing a toast.
            RewardAdFragment.show(AppHelper.getMainActivity().getSupportFragmentManager());
            return false;
        }
    }
}
