/*
 * Supplies a JSONArray on demand, and building it may throw JSONException.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;

public interface JsonArraySource {

    JSONArray getJsonArray() throws JSONException;
}
