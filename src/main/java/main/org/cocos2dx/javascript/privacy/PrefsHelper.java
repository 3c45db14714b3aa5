/*
 * Persists the privacy gate's flags in one private SharedPreferences file; put and get choose
 * Boolean or Long storage by runtime type, so a key must be written and read with the same type.
 */
package main.org.cocos2dx.javascript.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long and Boolean values in one SharedPreferences file; the default's type chooses how a value
 * is read.
 */
public class PrefsHelper {
    private static final String FILE_NAME = "privacy";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any non-Boolean must be a Long: an Integer fails this cast, and null fails unboxing.
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defaultValue);
        }
        return prefs(context).getLong(key, (Long) defaultValue);
    }
}
