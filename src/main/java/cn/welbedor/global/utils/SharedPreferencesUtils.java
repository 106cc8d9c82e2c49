/*
 * Stores and reads single values in one app-private preference file, choosing the typed put or get
 * call from the runtime class of the value or of the default. Writes go through apply. Reads
 * return Object, so the caller's cast must match the type the key was written with.
 */
package cn.welbedor.global.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地轻量存储：按值的类型存取 SharedPreferences
 * <p>
 * Keys used across the app: "token" (login token), "userinfo" (avatar url), "crow" (group-buy
 * state) and "url" (splash ad image).
 */
public class SharedPreferencesUtils {

    /**
     * One preference file for the whole app, private to it.
     */
    private static final String FILE_NAME = "share_data";

    private SharedPreferencesUtils() {
    }

    /**
     * Stores value under key. The stored type follows the value's class: String, Integer, Boolean,
     * Float and Long are kept as such; any other object (and null) is kept as its string form, so
     * it reads back as a String.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // A null value removes the key rather than storing anything, so a later read returns
            // the caller's default.
            editor.remove(key);
        } else {
            // Any other type is stored through toString and can only be read back with a String or
            // null default.
            editor.putString(key, object.toString());
        }
        // apply() writes to disk in the background; the in-memory value is visible at once.
        editor.apply();
    }

    /**
     * Reads key with the type of defaultObject and returns defaultObject when the key is absent.
     * Callers cast the result to the default's type, e.g. (String) getParam(ctx, "url", "").
     * A null default reads the value as a String.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        try {
            if (defaultObject instanceof String) {
                // Throws ClassCastException when the key was written with another type, e.g. an
                // Integer read with a String default.
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject == null) {
                // With a null default, a missing key reads as null.
                return sp.getString(key, null);
            }
        } catch (ClassCastException e) {
            // The key was stored with another type: fall back to the caller's default.
            return defaultObject;
        }
        // Reached only for defaults of other types, such as a Double: the raw stored value is
        // returned when the key exists, otherwise the default.
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }
}
