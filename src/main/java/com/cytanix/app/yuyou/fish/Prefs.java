/*
 * Reads and writes per-account settings in SharedPreferences, appending the account code from
 * AppCore to every key so each account keeps its own values. The settings are spread over four
 * private preference files. Each getter must open the same file and build the same key that its
 * setter wrote, or it will only see its default. Every setter writes synchronously with commit,
 * which blocks until the value is stored.
 */
package com.cytanix.app.yuyou.fish;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytanix.util.widget.utils.AppCore;

public final class Prefs {

    /**
     * Stored in the loginVersion file, apart from the other settings, under fishVersion followed
     * by the account code.
     */
    public static void saveFishVersion(AppCore context, int version) {
        SharedPreferences preferences = context.getSharedPreferences("loginVersion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("fishVersion" + context.getAccountCode(), version);
        editor.commit();
    }

    /**
     * The key also carries id; for example, id 3 and account 42 give rankCategory3_42, so
     * categories for different ids do not overwrite each other.
     */
    public static void saveRankCategory(AppCore context, int id, int category) {
        SharedPreferences preferences = context.getSharedPreferences("yuquan_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("rankCategory" + id + "_" + context.getAccountCode(), category);
        editor.commit();
    }

    /**
     * Kept in the pray file with the mallet and pray types under a key that has an underscore;
     * getPrayContent reads it back and defaults to an empty string.
     */
    public static void savePrayContent(AppCore context, String content) {
        SharedPreferences preferences = context.getSharedPreferences("pray", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("praycontent_" + context.getAccountCode(), content);
        editor.commit();
    }

    /**
     * Pairs with isWalkRoomShown, and both use the first_sp file and a key with no separator
     * before the account code.
     */
    public static void saveWalkRoomFlag(AppCore context, boolean showFlag) {
        SharedPreferences preferences = context.getSharedPreferences("first_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("walkRoom" + context.getAccountCode(), showFlag);
        editor.commit();
    }

    /**
     * Returns false unless true has been saved under the walkRoom key for this account.
     */
    public static boolean isWalkRoomShown(AppCore context) {
        SharedPreferences preferences = context.getSharedPreferences("first_sp", Context.MODE_PRIVATE);
        return preferences.getBoolean("walkRoom" + context.getAccountCode(), false);
    }

    /**
     * Written under mallettype plus the account code, the same key getMalletType reads.
     */
    public static void saveMalletType(AppCore context, int malletType) {
        SharedPreferences preferences = context.getSharedPreferences("pray", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("mallettype" + context.getAccountCode(), malletType);
        editor.commit();
    }

    /**
     * The calendar key has an underscore before the account code, so any new reader must build
     * exactly calendar_ plus the code.
     */
    public static void saveCalendarEnabled(AppCore context, boolean calendar) {
        SharedPreferences preferences = context.getSharedPreferences("first_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("calendar_" + context.getAccountCode(), calendar);
        editor.commit();
    }

    /**
     * Defaults to true, unlike the walkRoom flag, so the calendar counts as enabled until false is
     * saved for this account.
     */
    public static boolean isCalendarEnabled(AppCore context) {
        SharedPreferences preferences = context.getSharedPreferences("first_sp", Context.MODE_PRIVATE);
        return preferences.getBoolean("calendar_" + context.getAccountCode(), true);
    }

    /**
     * Returns 0 when no mallet type has been saved for this account.
     */
    public static int getMalletType(AppCore context) {
        SharedPreferences preferences = context.getSharedPreferences("pray", Context.MODE_PRIVATE);
        return preferences.getInt("mallettype" + context.getAccountCode(), 0);
    }

    /**
     * Written under praytype plus the account code in the pray file, which getPrayType reads.
     */
    public static void savePrayType(AppCore context, int prayType) {
        SharedPreferences preferences = context.getSharedPreferences("pray", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("praytype" + context.getAccountCode(), prayType);
        editor.commit();
    }

    /**
     * Returns 0 when no pray type has been saved for this account.
     */
    public static int getPrayType(AppCore context) {
        SharedPreferences preferences = context.getSharedPreferences("pray", Context.MODE_PRIVATE);
        return preferences.getInt("praytype" + context.getAccountCode(), 0);
    }

    /**
     * Returns an empty string, not null, when nothing has been saved.
     */
    public static String getPrayContent(AppCore context) {
        SharedPreferences preferences = context.getSharedPreferences("pray", Context.MODE_PRIVATE);
        return preferences.getString("praycontent_" + context.getAccountCode(), "");
    }

}
