// Stand-in for the EasyPrefs library's Prefs (not served on Maven Central; the served 1.7
// lacks the ordered-set calls): static helpers over the app's default SharedPreferences.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Prefs {
    private static SharedPreferences prefs;

    private Prefs() {
    }

    public static void initPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // Writes here are committed synchronously, unlike EasyPrefs, which uses apply(). The file
        // is therefore written before the call returns.
        prefs.edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    // Ordered sets are kept as a JSON array string, so their order survives.
    public static Set<String> getOrderedStringSet(String key, Set<String> defValue) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return defValue;
        }
        try {
            JSONArray array = new JSONArray(stored);
            Set<String> result = new LinkedHashSet<>();
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
            return result;
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static void putOrderedStringSet(String key, Set<String> value) {
        JSONArray array = new JSONArray();
        for (String item : value) {
            array.put(item);
        }
        prefs.edit().putString(key, array.toString()).commit();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
