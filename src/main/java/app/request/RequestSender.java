package app.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

/**
 * Sends requests with an AsyncHttpClient, which reports to the handlers on the looper they were
 * made on. GET requests carry their params in the url already, so only POST sends them: as a form
 * body, or as multipart when there are file parts.
 */
public class RequestSender {
    private final AsyncHttpClient client = new AsyncHttpClient();

    public RequestSender(Map<String, String> headers) {
        // The url arrives encoded already.
        client.setURLEncodingEnabled(false);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            client.addHeader(header.getKey(), header.getValue());
        }
    }

    public void send(final String method, final String url, final RequestParams params, final TextHttpResponseHandler handler) {
        if ("post".equals(method)) {
            client.post(url, params, handler);
        } else {
            client.get(url, handler);
        }
    }

    public void download(final String url, final RequestParams params, final FileAsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }
}
