/*
 * Keeps string values in one static HashMap shared by every instance and caller; the constructor
 * creates no separate storage, and entries last until removed or cleared.
 */
package app.request;

import java.util.HashMap;

public class MemoryCache {

    private static HashMap<String, String> cache = new HashMap<>();

    public MemoryCache() {
    }

    public static String getValue(String key) {
        String value = null;
        try {
            value = cache.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void putValue(String key, String value) {
        cache.put(key, value);
    }

    public static void removeValue(String key) {
        cache.remove(key);
    }
    public static void clearAll(){
        cache.clear();
    }
}
