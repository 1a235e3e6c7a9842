/*
 * Static helpers over SharedPreferences files opened by name in MODE_PRIVATE: getters return 0,
 * false or an empty string for missing keys, setters write one key and commit, and string lists
 * are stored as one delimited string written last item first and reversed on reading. The int,
 * boolean and long methods take the context last, while the string ones take it first.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PrefsUtils {
    
    public static int getPrefInt(String prefName, String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }
    
    public static boolean getPrefBoolean(String prefName, String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }
    
    public static long getPrefLong(String prefName, String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }
    
    public static String getPrefString(Context context, String prefName, String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }
    
    /**
     * Reverses the caller's list in place before joining, then appends spilt after every item, so
     * ["a","b"] with ";" gives "b;a;" and leaves the list as ["b","a"].
     */
    public static String joinList(List<String> list, String spilt) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            Collections.reverse(list);
            for (String str : list) {
                sb.append(str);
                sb.append(spilt);
            }
        }
        String result = sb.toString();
        // A lone separator, as from a list holding one empty string, becomes an empty result.
        if (result.equals(spilt)) {
            result = "";
        }
        return result;
    }
    
    public static void putPrefString(Context context, String prefName, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
    
    /**
     * Items are stored last first, as joinList stores them, each followed by splitMark, so
     * getPrefStringList gives the list back in its given order. For example, ["a","b"] with ";"
     * stores "b;a;".
     */
    public static void putPrefStringList(Context context, String prefName, String key,
            List<String> list, String splitMark) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                sb.append(list.get(i));
                sb.append(splitMark);
            }
        }
        String value = sb.toString();
        // A null or empty list stores an empty string.
        putPrefString(context, prefName, key, value);
    }
    
    public static void putPrefInt(String prefName, String key, int value, Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorint = pref.edit();
        editorint.putInt(key, value);
        editorint.commit();
    }
    
    public static void putPrefLong(String prefName, String key, long value, Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorint = pref.edit();
        editorint.putLong(key, value);
        editorint.commit();
    }
    
    public static void putPrefBoolean(String prefName, String key, boolean value, Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorint = pref.edit();
        editorint.putBoolean(key, value);
        editorint.commit();
    }
    
    public static List<String> getPrefStringList(Context context, String prefName, String key, String split) {
        List<String> result = new ArrayList<String>();
        String str = getPrefString(context, prefName, key);
        // split is a regular expression and trailing empty pieces are dropped, so "b;a;" gives
        // ["b","a"], reversed to ["a","b"]; a missing key gives "" and so a list of one empty
        // string. The returned list is fixed-size.
        List<String> list = Arrays.asList(str.split(split));
        Collections.reverse(list);
        return list;
    }
}
