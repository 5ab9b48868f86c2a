/*
 * Supplies a JSONObject on demand, and building it may throw JSONException.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonObjectSource {

    JSONObject getJsonObject() throws JSONException;
}
