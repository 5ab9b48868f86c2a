/*
 * Static session shared by all requests: init keeps the application context, getDefaultHeaders
 * builds fresh identity headers from the stored e-mail and user on each call, and the shared
 * header handler copies response headers into MemoryCache.
 */
package app.request;

import android.content.Context;

import com.lorsaren.codebox.models.User;

import java.util.HashMap;
import java.util.Map;

import app.helper.ActionLimiter;
import app.helper.AppHelper;

/**
 * The session every request shares: default headers that identify the stored user to the backend
 * (the signed-in e-mail, and the user id once registered), and the handler for response headers,
 * which keeps the last value of each in {@link MemoryCache}.
 */
public class SessionStore {
    private static Context context;
    private static final HeaderHandler headerHandler = new HeaderHandler() {
        @Override
        public void handleHeader(String name, String value) {
            MemoryCache.putValue(name, value);
        }
    };

    public static void init(Context appContext) {
        // The application context is kept so the static field holds no activity.
        context = appContext.getApplicationContext();
    }

    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Before init there is no context and the map stays empty.
        if (context != null) {
            String email = new ActionLimiter(context).getString("email");
            if (email != null) {
                headers.put("email", email);
            }
            User user = AppHelper.loadUser(context);
            // A user without an id, or none at all, adds no user_id header.
            if (user != null && user.getId() != null) {
                headers.put("user_id", user.getId());
            }
        }
        return headers;
    }

    public static HeaderHandler getHeaderHandler() {
        return headerHandler;
    }

    /**
     * Receives each response header.
     */
    public interface HeaderHandler {
        void handleHeader(String name, String value);
    }
}
