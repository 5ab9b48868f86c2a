package app.request;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import b9.e_2;
import k7.i;
import k7.s_2;
import k7.w_2;

/**
 * Sends requests with HttpURLConnection off the main thread and reports to the handlers on the main
 * looper. GET requests carry their params in the url already; POST sends them as a form body, or as
 * multipart when there are file parts.
 */
public class RequestSender {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers;

    public RequestSender(Map<String, String> headers) {
        this.headers = headers;
    }

    public void send(final String method, final String url, final s_2 params, final w_2 handler) {
        executor.execute(() -> {
            int status = 0;
            e_2[] responseHeaders = null;
            try {
                HttpURLConnection connection = open(url);
                if ("post".equals(method)) {
                    writeBody(connection, params);
                }
                status = connection.getResponseCode();
                responseHeaders = headersOf(connection);
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
                final int code = status;
                final e_2[] h = responseHeaders;
                if (status >= 200 && status < 300) {
                    mainHandler.post(() -> handler.H(code, h, body));
                } else {
                    mainHandler.post(() -> handler.G(code, h, body, null));
                }
            } catch (IOException e) {
                final int code = status;
                final e_2[] h = responseHeaders;
                mainHandler.post(() -> handler.G(code, h, null, e));
            }
        });
    }

    public void download(final String url, final s_2 params, final i handler) {
        executor.execute(() -> {
            File file = handler.getTargetFile();
            int status = 0;
            e_2[] responseHeaders = null;
            try {
                HttpURLConnection connection = open(url);
                status = connection.getResponseCode();
                responseHeaders = headersOf(connection);
                if (status != 200) {
                    throw new IOException("HTTP " + status);
                }
                final long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long downloaded = done;
                        if (total > 0) {
                            mainHandler.post(() -> handler.v(downloaded, total));
                        }
                    }
                }
                final int code = status;
                final e_2[] h = responseHeaders;
                mainHandler.post(() -> handler.J(code, h, file));
            } catch (IOException e) {
                final int code = status;
                final e_2[] h = responseHeaders;
                mainHandler.post(() -> handler.I(code, h, e, file));
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            ascii.append(b > ' ' && b < 127 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xff));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ascii.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }

    private static void writeBody(HttpURLConnection connection, s_2 params) throws IOException {
        connection.setDoOutput(true);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params.streams.isEmpty()) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> p : params.params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
            }
            body.write(form.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            String boundary = UUID.randomUUID().toString();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> p : params.params.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                        + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, InputStream> f : params.streams.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + params.streamNames.get(f.getKey())
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = f.getValue()) {
                    body.write(readAll(in));
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
    }

    private static e_2[] headersOf(HttpURLConnection connection) {
        List<e_2> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    list.add(new e_2(entry.getKey(), value));
                }
            }
        }
        return list.toArray(new e_2[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
