package app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseRequest {
    public String tag = "MRequest";
    Context context;
    public String url;
    private final Gson formatter = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setDateFormat("M/d/yy hh:mm a").create();
    /**
     * Only checkNetwork updates this. Until then it is false, so getCachedResponse never expires
     * entries before a check.
     */
    public boolean networkAvailable = false;

    public boolean softCache = false;
    public boolean hardCache = false;
    public boolean cacheControl = false;

    public String getCachedResponse() {

        CacheStore cacheStore = new CacheStore(getContext());
        cacheStore.setKey(getCacheKey());

        // Entries are expired only when online and cache control is on. Offline, any stored entry
        // is returned.
        if (isNetworkAvailable()) {
            if (isCacheControl()) {
                cacheStore.expire();
            }
        }
        return cacheStore.read();
    }

    /**
     * Builds the cache key from the hash code of the prefixed url.
     *
     * @return {@link String} key of the entry in {@link CacheStore}
     */
    public String getCacheKey() {
        // Url "a" becomes "_a", whose String.hashCode is 95*31+97 = 3042, giving "cache_3042".
        // Negative hashes keep their sign, and URLs with equal hashes share an entry.
        String url = "_" + getUrl();
        url = String.valueOf(url);
        Log.d(tag, "getCacheKey: first: " + url);
        url = String.valueOf("cache_" + url.hashCode());
        Log.d(tag, "getCacheKey: second: " + url);
        return url;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return Gson object for mapping reponse objects
     */
    public Gson getFormatter() {
        return formatter;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return boolean check app needs cache data
     */
    public boolean isCacheControl() {
        return cacheControl;
    }

    /**
     * @return result of the last network check
     */
    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * @return hard cache is enabled
     */
    public boolean isHardCache() {
        return hardCache;
    }

    /**
     * Posts data cache task
     *
     * @param ttl      cache time to live
     * @param response response
     */
    public void postCacheWrite(Long ttl, String response) {
        // The write runs later on the main thread. The task computes the key when it runs, so it
        // uses the URL current at that time.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CacheWriteTask(ttl, response));
    }

    /**
     * Writes cache
     *
     * @param response {@link String} response
     */
    public void writeCache(String response) {
        CacheStore cacheStore = new CacheStore(getContext());
        // Soft entries are written here without a TTL; hard entries go through CacheWriteTask with
        // one.
        cacheStore.setSoft(true);
        cacheStore.setKey(getCacheKey());
        cacheStore.write(response);
    }

    /**
     * Checks network connection
     */
    public void checkNetwork() {
        networkAvailable = new app.server.NetworkUtils().isNetworkConnected(getContext());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHardCache(boolean hardCache) {
        this.hardCache = hardCache;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Defines runnable write task
     */
    public class CacheWriteTask implements Runnable {

        Long ttl;
        String response;

        public CacheWriteTask(Long ttl, String response) {
            this.ttl = ttl;
            this.response = response;
        }

        @Override
        public void run() {
            CacheStore cacheStore = new CacheStore(getContext());
            cacheStore.setKey(getCacheKey());
            cacheStore.setTtl(ttl);
            cacheStore.write(response);
        }
    }
}
