/*
 * Lazily creates one shared Gson with HTML escaping disabled, so characters such as < and = are
 * written as is rather than as unicode escapes. toJson writes JSON null for a null object.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

public class GsonHolder {
    private static volatile GsonHolder instance;
    private Gson gson;

    private GsonHolder() {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static Gson getGson() {
        return getInstance().gson;
    }

    /**
     * Double-checked locking on a volatile field builds the holder once across threads.
     */
    public static GsonHolder getInstance() {
        if (instance == null) {
            synchronized (GsonHolder.class) {
                if (instance == null) {
                    instance = new GsonHolder();
                }
            }
        }
        return instance;
    }

    public String toJson(Object obj) {
        if (obj == null) {
            return this.gson.toJson(JsonNull.INSTANCE);
        }
        return this.gson.toJson(obj);
    }
}
