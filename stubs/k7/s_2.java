package k7;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the minified request params: text params and file streams that RequestSender sends. */
public class s_2 {
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, InputStream> streams = new LinkedHashMap<>();
    public final Map<String, String> streamNames = new LinkedHashMap<>();

    public void k(String key, String value) {
        params.put(key, value);
    }

    public void h(String key, InputStream stream, String name) {
        streams.put(key, stream);
        streamNames.put(key, name);
    }
}
