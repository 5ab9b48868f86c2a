package app.request;

import android.util.Log;

/**
 * CachedRequest handles cache and provides base functionality for TypedRequest
 */
public class CachedRequest extends BaseRequest {
    private ResultListener resultListener;
    private HeaderListener headerListener;
    private ResponseCallback callback;
    /**
     * isGet and isPost compare this case-sensitively. Only "get" and "post" are ever set, and no
     * setter returns to "get".
     */
    private String method = "get";

    /**
     * @return ResponseCallback
     */
    public ResponseCallback getCallback() {
        return callback;
    }

    /**
     * @return listener for request errors
     */
    public HeaderListener getHeaderListener() {
        return headerListener;
    }

    /**
     * @return ResultListener
     */
    public ResultListener getResultListener() {
        return resultListener;
    }

    /**
     * @return the method (GET, POST) of the request. GET by default.
     */
    public String getMethod() {
        return method;
    }

    /**
     * @return boolean if cache mode enable
     */
    public boolean isCacheValid() {
        boolean enableCache = false;
        if (isSoftCache() || isHardCache()) {
            enableCache = true;
        }
        // The flags stay cleared, so later responses of the same request are not cached either.
        if (enableCache && isPost()) { // prevents to cache all post requests
            setSoftCache(false);
            setHardCache(false);
            enableCache = false;
        }
        Log.d(tag, enableCache ? "isCacheControl: SoftCache=" + isSoftCache()
                + " HardCache=" + isHardCache() : "isCacheControl: cache is false");
        return enableCache;
    }

    /**
     * @return method is GET
     */
    public boolean isGet() {
        return getMethod().equals("get");
    }

    /**
     * @return method is POST
     */
    public boolean isPost() {
        return getMethod().equals("post");
    }

    /**
     * @return SoftCache is true
     */
    public boolean isSoftCache() {
        return softCache;
    }

    /**
     * Adds a ResponseCallback to the TypedRequest
     *
     * @param callback {@link ResponseCallback}
     */
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the listener for request errors
     *
     * @param headerListener {@link HeaderListener}
     */
    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Sets the ResultListener for the TypedRequest
     *
     * @param resultListener {@link ResultListener}
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Sets the method of the request to 'post'
     */
    public void setPostMethod() {
        this.method = "post";
    }

    /**
     * Enables or disables the soft cache
     *
     * @param softCache soft cache is enabled
     */
    public void setSoftCache(boolean softCache) {
        this.softCache = softCache;
    }

    /**
     * Receives error keys and messages of a request
     */
    public interface HeaderListener {

        /**
         * title is an error key such as "unknow_error" or "convert_data_error". message may be
         * null.
         */
        void onHeader(String title, String message);
    }

    /**
     * Define result listener which will release every request.
     */
    public interface ResultListener {

        /**
         * callback is the HTTP status, or -1 when the result came from the cache.
         */
        void onResult(boolean success, int callback);
    }
}
