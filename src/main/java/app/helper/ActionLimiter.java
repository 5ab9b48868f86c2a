/*
 * Thin wrapper over the "codebox" preferences file: getters and setters for strings and ints, and
 * tryAction, which raises one shared counter on every call and opens the CheckWhell screen once
 * the count passes the given limit.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorsaren.codebox.CheckWhell;

/**
 * Small values kept in the app's preferences, and the play gate: every gated action counts up the
 * "sayac" counter; past the limit the action is refused and the CheckWhell screen opens, whose
 * correct answer resets the counter.
 */
public class ActionLimiter {
    private static final String PREFS = "codebox";
    private static final String COUNTER_KEY = "sayac";
    private final Context context;
    private final SharedPreferences prefs;

    public ActionLimiter(Context context) {
        this.context = context;
        // Every instance opens the same file, so values one instance writes are seen by all.
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * @return true while the counter stays within limit; false, with CheckWhell opened, past it
     */
    public boolean tryAction(String key, int limit) {
        // The key only appears in the log, so all keys share one counter; e.g. limit 3 passes
        // calls 1 to 3 and refuses the fourth at count 4. The count is stored before the check, so
        // refused calls keep raising it.
        int count = getInt(COUNTER_KEY) + 1;
        putInt(COUNTER_KEY, count);
        Log.d("ActionLimiter", "tryAction: " + key + " " + count + "/" + limit);
        if (count > limit) {
            context.startActivity(new Intent(context, CheckWhell.class));
            return false;
        }
        return true;
    }
}
