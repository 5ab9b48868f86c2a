package a7;

import java.util.Map;

/** Stand-in for Firebase's remote message: a data map and an optional notification (title, body). */
public class c {
    private final Map<String, String> data;
    private final a_2 notification;

    public c(Map<String, String> data, a_2 notification) {
        this.data = data;
        this.notification = notification;
    }

    /** The data payload. */
    public Map<String, String> b0() {
        return data;
    }

    /** The notification payload, or null. */
    public a_2 H0() {
        return notification;
    }

    /** A notification payload. */
    public static class a_2 {
        private final String title;
        private final String body;

        public a_2(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The body. */
        public String a() {
            return body;
        }

        /** The title. */
        public String b() {
            return title;
        }
    }
}
