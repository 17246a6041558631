// Stand-in for com.kontakt.sdk.core.util.JSONUtils (part of the kontakt.io beacon SDK that the
// app's com.kontakt files use; the SDK is not served by any registry): typed reads of JSON keys
// with defaults, own code.
package com.kontakt.sdk.core.util;

import java.util.UUID;

import org.json.JSONObject;

public final class JSONUtils {

    private JSONUtils() {
    }

    /** True when the object has the key with a non-null value. */
    public static boolean hasJSONKey(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return hasJSONKey(json, key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return hasJSONKey(json, key) ? json.optInt(key, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return hasJSONKey(json, key) ? json.optBoolean(key, defaultValue) : defaultValue;
    }

    /** The key's UUID, or defaultValue when it is missing or not a UUID. */
    public static UUID getUUID(JSONObject json, String key, UUID defaultValue) {
        String value = getString(json, key, null);
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static UUID getUUIDOrNull(JSONObject json, String key) {
        return getUUID(json, key, null);
    }
}
