/*
 * HTTP sending layer: each sender turns a header map into fixed headers once, then routes send to
 * POST or GET and download to GET on one static client shared by all senders. Static setup gives
 * each request its own HTTP context and turns off url encoding before any request runs.
 */
package app.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Sends requests with one shared AsyncHttpClient, which reports to the handlers on the looper they
 * were made on. GET requests carry their params in the url already, so only POST sends them: as a
 * form body, or as multipart when there are file parts. Each sender adds its own headers.
 */
public class RequestSender {
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                            String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The client's one context would hold the connection of whichever request ran last, so
            // each request gets its own, over the shared one.
            return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    static {
        // The url arrives encoded already.
        client.setURLEncodingEnabled(false);
    }

    private final Header[] headers;

    /**
     * Headers are copied once, so later changes to the map do not reach this sender.
     */
    public RequestSender(Map<String, String> headers) {
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            list.add(new BasicHeader(header.getKey(), header.getValue()));
        }
        // An empty map gives an empty array, so requests go out with no extra headers.
        this.headers = list.toArray(new Header[0]);
    }

    public void send(final String method, final String url, final RequestParams params, final TextHttpResponseHandler handler) {
        // Only the exact lowercase "post" posts; any other value, "POST" or null included, sends a
        // GET.
        if ("post".equals(method)) {
            client.post(null, url, headers, params, null, handler);
        } else {
            client.get(null, url, headers, null, handler);
        }
    }

    public void download(final String url, final RequestParams params, final FileAsyncHttpResponseHandler handler) {
        // Params are not sent; the url alone names the file, and the handler writes the body to
        // its file.
        client.get(null, url, headers, null, handler);
    }
}
