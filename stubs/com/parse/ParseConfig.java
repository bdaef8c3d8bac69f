// Stand-in for the Parse SDK's ParseConfig: the server's config as last fetched.
// The server's values are the map ParseServer.config, set by a run or a test; getInBackground fetches it.
package com.parse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParseConfig {
    final Map<String, Object> values;

    ParseConfig(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /** The current config (the last one fetched). */
    public static ParseConfig getCurrentConfig() {
        return ParseServer.currentConfig;
    }

    /** Fetch the server's config. */
    public static void getInBackground(final ConfigCallback callback) {
        // The fetch runs on the calling thread here, not in the background as in the SDK; only the
        // callback waits for the main looper.
        final ParseException e = ParseServer.fetchConfig();
        final ParseConfig config = e == null ? ParseServer.currentConfig : null;
        if (callback != null) {
            ParseServer.post(() -> callback.done((Object) config, (Throwable) e));
        }
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public ParseFile getParseFile(String key) {
        return ParseFile.of(values.get(key));
    }

    /** False when missing. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public Date getDate(String key, Date defaultValue) {
        Object value = values.get(key);
        return value instanceof Date ? (Date) value : defaultValue;
    }

    public Date getDate(String key) {
        return getDate(key, null);
    }
}
