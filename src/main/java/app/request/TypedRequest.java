/*
 * Builds an HTTP request from parameters, upload files and a cache mode, and runs it when loadUrl
 * or loadPost is called. Configuration calls such as addParam, withType and setDownloadFile must
 * come first, because execute reads them only once. GET requests with caching enabled are answered
 * from a stored entry when one exists; otherwise the request goes out through RequestSender. Text
 * responses reach responseHandler, which maps the JSON, notifies the listeners and writes the soft
 * and hard caches. Downloads instead stream into a file and report percentages to a
 * ProgressListener.
 */
package app.request;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * <p/>
 * The TypedRequest fetches and/or posts data to or from a URL.<br>
 * It can automatically cache response data, and map the response to a response object defined by the developer
 */
public class TypedRequest<T> extends CachedRequest {

    /**
     * Request parameters, stringified by addParam. A repeated key replaces the earlier value.
     */
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Upload entries mapping a part name to a file path; execute opens each path as a stream.
     */
    private Map<String, String> files = new HashMap<String, String>();
    private Class<T> responseType;
    private ProgressListener progressListener;
    private Long lastUpdate = 0L;
    /**
     * Cache mode from the constructor. setCacheMode turns it into the softCache and hardCache
     * flags.
     */
    private CacheMode cacheMode = CacheMode.FULL_CACHE;
    /**
     * Time to live handed to the hard cache on each successful response.
     */
    private Long cacheDuration = 120L;

    /**
     * responseHandler handles the responses.
     */
    private TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

        // Forwards every response header to the session header handler, then reports failure with
        // the HTTP status and passes the raw body to the header listener under the key
        // "unknow_error".
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d(tag, "onFailure: headers " + buildUrl(getUrl()) + " " + headers);
            Log.d(tag, "onFailure: responseString " + responseString);
            if (SessionStore.getHeaderHandler() != null) {
                if (headers != null)
                    for (int i = 0; i < headers.length; i++) {
                        SessionStore.getHeaderHandler().handleHeader(headers[i].getName(),
                                headers[i].getValue());
                    }
            }

         if (getResultListener() != null) {
                getResultListener().onResult(false, statusCode);
            }
            if (getHeaderListener() != null) {
                getHeaderListener().onHeader("unknow_error", responseString);
            }
        }

        @Override
        public void onSuccess(int status, Header[] headers, String responseString) {
            // Mapping runs first, so the response callback fires before onResult(true, status).
            convertResponse(responseString, false);

            if (SessionStore.getHeaderHandler() != null) {
                if (headers != null)
                    for (int i = 0; i < headers.length; i++) {
                        SessionStore.getHeaderHandler().handleHeader(headers[i].getName(), headers[i].getValue());
                    }
            }
          if (getResultListener() != null) {
                getResultListener().onResult(true, status);
            }

            // The soft cache is written at once on this thread; the hard cache write is posted to
            // the main looper with cacheDuration as its ttl.
            if (isSoftCache()) {
                writeCache(responseString);
            }

            if (isHardCache()) {
                postCacheWrite(cacheDuration, responseString);
            }
            Log.d(tag, "onResponse: ");
        }
    };
    /**
     * Request headers. getHeaders copies the session defaults into this map on every call.
     */
    Map<String, String> headers = new HashMap<String, String>();
    /**
     * -1 means no percentage has been reported yet. It is reset after completion or failure, so a
     * later download reports again from the start.
     */
    private int lastProgress = -1;
    private File downloadFile = null;
    private boolean download = false;

    public TypedRequest(Context context) {
        setContext(context);
        setCacheMode(CacheMode.NO_CACHE);
        tag = "Request";
    }

    /**
     * The tag is prefixed and cut to 22 characters when it would reach 23 or more. For example,
     * "OrderHistoryRequest" gives "M_Req_OrderHistoryRequest" (25 characters), logged as
     * "M_Req_OrderHistoryRequ".
     */
    public TypedRequest(Context context, String tag) {
        setContext(context);
        setCacheMode(CacheMode.NO_CACHE);
        this.tag = "M_Req_" + tag;
        if (this.tag.length() >= 23) {
            this.tag = ("M_Req_" + tag).substring(0, 22);
        }
    }

    public TypedRequest(Context context, CacheMode cache) {
        setContext(context);
        setCacheMode(cache);
        tag = "Request";
    }

    public TypedRequest(Context context, CacheMode cache, String tag) {

        setContext(context);
        setCacheMode(cache);
        this.tag = "M_Req_" + tag;
        if (this.tag.length() >= 23) {
            this.tag = ("M_Req_" + tag).substring(0, 22);
        }
    }

    private boolean connectFailed() {
        if (!isNetworkAvailable()) {
            return false;
        }
        return false;
    }

    /**
     * A cached hit reports onResult(true, -1) before mapping; -1 marks a result that did not come
     * from the network.
     */
    private void convertResponse(final String toConvert, final boolean fromCache) {
        Log.d(tag, "onCache= " + fromCache + " convert url = " + getUrl());
        if (fromCache) {
            if (getResultListener() != null) {
                getResultListener().onResult(true, -1);
            }

        }
        // The try also covers the callback itself, so an exception thrown inside onResponse is
        // reported as "convert_data_error" as well.
        try {
            Log.d(tag, "convert: " + toConvert);
            if (getCallback() != null) {
                // Gson maps only @Expose fields into responseType, using the formatter's date
                // pattern.
                getCallback().onResponse(getFormatter().fromJson(toConvert, getResponseType()));
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (getHeaderListener() != null) {
                getHeaderListener().onHeader("convert_data_error", e.getMessage());
            }
        }
    }

    /**
     * Executes the actual request
     */
    private void execute() {
        Log.d(tag, "init url = " + getUrl());
        // Downloads skip the network check and the text cache entirely.
        if (!download) {
            // Refreshes networkAvailable, which getCachedResponse reads to decide whether to
            // expire the stored entry.
            checkNetwork();

            // GET requests are answered from the cache when an entry is present
            if (isGet() && isCacheValid()) {
                // isCacheValid has already ruled out POST. A null result means no stored entry, so
                // execution falls through to the network.
                final String cached = getCachedResponse();
                if (cached != null) {
                    Runnable convertAsync = new Runnable() {
                        @Override
                        public void run() {
                            convertResponse(cached, true);
                        }
                    };

                    // Called directly, not posted, so the callback runs on the caller's thread
                    // before loadUrl returns.
                    convertAsync.run();
                    return;
                }
            }
        }

        if (connectFailed()) {
            Log.d(tag, "itemsListener: connectError()");
            return;
        }


        // Headers include the session defaults merged in by getHeaders.
        final RequestSender client = new RequestSender(getHeaders());

        RequestParams requestParams = new RequestParams();

        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }

        // A path that cannot be opened is logged and that part is left out; the request is still
        // sent.
        for (Map.Entry<String, String> entry : this.files.entrySet()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(entry.getValue());
            } catch (FileNotFoundException e) {
                Log.d(tag, "init: catch 1 " + e.toString());
            } catch (NullPointerException e) {
                Log.d(tag, "init: catch 2 " + e.toString());
            } catch (Exception e) {
                Log.d(tag, "init: catch 3 " + e.toString());
            }
            if (fis != null) {
                // The parameter key doubles as the upload file name.
                requestParams.put(entry.getKey(), fis, entry.getKey());
            }
        }
        if (!download) {
            Log.d(tag, "init: " + getMethod());
            client.send(getMethod(), getUrl(), requestParams, responseHandler);
        } else {
            if (getProgressListener() == null) {
                // A no-op listener lets the download callbacks below call getProgressListener
                // without null checks.
                setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(int progress, long total, long downloaded) {

                    }

                    @Override
                    public void onComplete(File file, boolean fromCache) {

                    }
                });
            }
            // Without a target file the download is silently skipped.
            if (downloadFile == null) return;
            // An existing file counts as already downloaded: it reports 100 percent and completes
            // with fromCache true, with no network call.
            if (downloadFile.exists()) {
                getProgressListener().onProgress(100, downloadFile.length(), downloadFile.length());
                getProgressListener().onComplete(downloadFile, true);
            } else {
                client.download(getUrl(), requestParams,
                        new FileAsyncHttpResponseHandler(downloadFile) {

                            @Override
                            public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable, File file) {
                                getProgressListener().onProgress(0, 0, 0);
                                getProgressListener().onComplete(null, false);
                                lastProgress = -1;

                            }

                            @Override
                            public void onSuccess(int statusCode,
                                          Header[] headers, File response) {
                                // Only status 200 completes; any other success status leaves the
                                // listener without onComplete.
                                if (statusCode == 200) {
                                    getProgressListener().onComplete(response, false);
                                    lastProgress = -1;

                                }
                            }

                            @Override
                            public void onProgress(long downloaded, long total) {
                                super.onProgress(downloaded, total);
                                // Uses long arithmetic before the cast; 512 of 2048 bytes gives
                                // 25.
                                int progress = (int) (downloaded * 100 / total);
                                // Reports only when the whole percentage changes, not on every
                                // chunk.
                                if (lastProgress != progress) {
                                    lastProgress = progress;
                                    getProgressListener().onProgress(progress, total, downloaded);
                                }
                            }
                        });
            }
        }
    }

    private void setResponseType(Class<T> responseType) {
        this.responseType = responseType;
    }

    /**
     * Sets cache mode
     *
     * @param cacheMode cache mode {@link app.request.CacheMode}
     */
    private void setCacheMode(CacheMode cacheMode) {
        // Both flags are cleared first, so each mode sets exactly its own flags. DOWNLOAD leaves
        // both off.
        this.cacheMode = cacheMode;
        setSoftCache(false);
        setHardCache(false);
        if (this.cacheMode == CacheMode.FULL_CACHE) {
            setSoftCache(true);
            setHardCache(true);
        } else if (this.cacheMode == CacheMode.SOFT_CACHE) {
            setSoftCache(true);
        } else if (this.cacheMode == CacheMode.HARD_CACHE) {
            setHardCache(true);
        } else if (this.cacheMode == CacheMode.NO_CACHE) {
            setSoftCache(false);
            setHardCache(false);
        } else if (this.cacheMode == CacheMode.POST) {
            // POST mode switches the method here, which also makes isCacheValid disable caching
            // later.
            setPostMethod();
        } else if (this.cacheMode == CacheMode.GET) {
            isGet();
        }
    }

    private String buildUrl(String base) {
        // Names and values are percent-encoded. The trailing '&' is removed, or the lone '?' when
        // there are no params. Base "/p" with {a=1} gives "/p?a=1"; with no params it gives just "/p".
        String url = base + "?";
        // Parameter order follows HashMap iteration, so it is not guaranteed to match insertion
        // order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url += Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()) + "&";
        }
        return url.substring(0, url.length() - 1);
    }

    /**
     * Type and callback are used together by convertResponse; without a callback the response is
     * not mapped at all.
     */
    public TypedRequest withType(Class<T> type, ResponseCallback<T> callback) {
        setResponseType(type);
        setCallback(callback);
        return this;
    }

    public TypedRequest withResultListener(ResultListener resultListener) {
        setResultListener(resultListener);
        return this;
    }

    public TypedRequest addParam(String key, Object value) {
        Log.d(tag, "addParams: key " + key);
        Log.d(tag, "addParams: val " + value);
        // String.valueOf turns a null value into the text "null".
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * @return {@link Class<T>} type for mapping response to developer defined object
     */
    public Class<T> getResponseType() {
        return responseType;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * @return Map of headers which will be sent with request
     */
    public Map<String, String> getHeaders() {

        // Session defaults overwrite any header of the same name already in the map. The live map
        // is returned, not a copy.
        for (Map.Entry<String, String> entry : SessionStore.getDefaultHeaders().entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        return headers;
    }

    /**
     * Loads url
     *
     * @param url url to load; for non-POST requests the params are appended to it
     */
    public void loadUrl(String url) {
        // Call setPostMethod (or use loadPost) before this, since isPost decides whether params go
        // into the URL. The cache key is derived from this final URL, so different params use
        // different cache entries.
        setUrl(!isPost() ? buildUrl(url) : url);
        Log.d(tag, "init: " + getUrl());
        execute();
    }

    /**
     * Sends the request as POST to the given url.
     *
     * @param url url used as it is
     */
    public void loadPost(String url) {
        // The method must be set before loadUrl, so the URL gets no query string and caching is
        // skipped.
        setPostMethod();
        loadUrl(url);
    }


    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Makes loadUrl download the response into file instead of mapping it.
     */
    public TypedRequest setDownloadFile(File file) {
        this.downloadFile = file;
        // From now on execute takes the download path and never maps a text response.
        this.download = true;
        return this;
    }


}
