package d7;

import com.google.gson.Gson;

/** Stand-in for the minified JSON mapper: hands on to Gson. */
public class f_2 {
    private final Gson gson;

    f_2(Gson gson) {
        this.gson = gson;
    }

    /** From JSON. */
    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** To JSON. */
    public String r(Object value) {
        return gson.toJson(value);
    }
}
