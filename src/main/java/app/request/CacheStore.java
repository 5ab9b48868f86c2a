/*
 * Keyed response cache over the "request_cache" preferences: the caller sets key, soft and ttl,
 * then writes or reads, and each entry keeps its expiry time beside it under key plus "_expires".
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cached responses in the app's storage. A soft entry never expires; a hard entry carries a time
 * to live in seconds and is dropped by expire() once that has passed.
 */
public class CacheStore {
    private static final String PREFS = "request_cache";
    private static final String EXPIRY_SUFFIX = "_expires";
    private final SharedPreferences prefs;
    /**
     * Must be set before write, read or expire; all three use it.
     */
    private String key;
    private boolean soft = false;
    /**
     * Seconds, read only by hard writes.
     */
    private Long ttl = 0L;

    public CacheStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSoft(boolean soft) {
        this.soft = soft;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }

    public void write(String value) {
        // E.g. ttl 60 written at t ms expires at t + 60000; soft stores 0, which expire() treats
        // as never.
        long expires = soft ? 0L : System.currentTimeMillis() + ttl * 1000L;
        prefs.edit().putString(key, value).putLong(key + EXPIRY_SUFFIX, expires).apply();
    }

    /**
     * @return the stored entry, expired or not, or null
     */
    public String read() {
        return prefs.getString(key, null);
    }

    /**
     * Drops the entry when it is a hard entry whose time to live has passed.
     */
    public void expire() {
        long expires = prefs.getLong(key + EXPIRY_SUFFIX, 0L);
        // Strict less-than keeps an entry through its exact expiry millisecond; with ttl 0 the
        // entry goes on the first later call.
        if (expires != 0L && expires < System.currentTimeMillis()) {
            prefs.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
        }
    }

    public void clear() {
        // Empties the whole cache file, every key, not only this store's key.
        prefs.edit().clear().apply();
    }
}
