package y3;

import io.socket.client.IO;

import java.net.URISyntaxException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/** Stand-in for the minified socket.io entry point: hands on to io.socket.client.IO. */
public class b {
    /** IO.socket(url, options) */
    public static e_2 a(String url, a_2 options) throws URISyntaxException {
        IO.Options opts = new IO.Options();
        opts.forceNew = options.q;
        if (options.i != null) {
            // The client takes its TLS setup through OkHttp: the given SSLContext makes the sockets.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                OkHttpClient client = new OkHttpClient.Builder()
                        .sslSocketFactory(options.i.getSocketFactory(), (X509TrustManager) factory.getTrustManagers()[0])
                        .build();
                opts.callFactory = client;
                opts.webSocketFactory = client;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return new e_2(IO.socket(url, opts));
    }

    /** The options the app sets: q = a new connection (forceNew), i = the TLS context. */
    public static class a_2 {
        public boolean q;
        public SSLContext i;
    }
}
