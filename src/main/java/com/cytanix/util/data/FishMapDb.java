/*
 * Static helpers that read and write map data through the app's ContentResolver, using the map
 * list, harvest, location, treasure and fishman URIs declared in FishMapInfo. Each query builds
 * its selection by joining numeric values into a string and reads only the first matching row.
 * Each query closes its cursor in a finally block, and returns a default value when no row matches
 * or an exception is thrown. Each write fills ContentValues and calls update or delete, and
 * saveTreasure inserts when its update matches no row. The class keeps no state, but
 * updateHarvestFetch and queryHarvest find rows by the _id that loadHarvests stores in
 * LocalFish.spare.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 地图
 */

public final class FishMapDb {

    /**
     * Returns lCreateTime from the first row whose lMapCode equals mapCode. It returns 0 when
     * there is no such row, the cursor is null or any exception is thrown, so a stored 0 looks the
     * same as a missing map.
     */
    public static int queryMapCreateTime(Context context, long mapCode) {
        int createTime = 0;
        Cursor cursor = null;
        try {
            String selection = "lMapCode=" + mapCode;
            String[] projection = {"lCreateTime"};
            cursor = context.getContentResolver().query(FishMapInfo.FishMapList.CONTENT_URI, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                createTime = cursor.getInt(0);
            }
        } catch (Exception e) {
            String msg = "Exception:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return createTime;
    }

    /**
     * A harvest matches only when code, longitude, latitude and createTime all equal the fish's
     * values. The result is bFetch from the first such row, or -1 when nothing matches or the
     * query throws.
     */
    public static int queryHarvestFetch(Context context, LocalFish fish) {
        int fetch = -1;
        Cursor cursor = null;
        try {
            String[] projection = {"bFetch"};
            String selection = "lCode=" + fish.code + " and longitude=" + fish.longitude +
                    " and latitude=" + fish.latitude + " and iCreateTime=" + fish.createTime;
            cursor = context.getContentResolver().query(FishMapInfo.FishMapHarvest.CONTENT_URI, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                fetch = cursor.getInt(0);
            }
        } catch (Exception e) {
            String msg = "Exception:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return fetch;
    }

    /**
     * Finds the first location row whose latitude and longitude exactly equal the given long
     * values and returns its strLocation. It returns null when no row matches or the query fails.
     */
    public static String queryLocation(AppCore context, long latitude, long longitude) {
        Cursor cursor = null;
        String location = null;
        try {
            String selection = "Latitude = " + latitude + " and Longitude = " + longitude;
            String[] projection = {"strLocation"};
            cursor = context.getContentResolver().query(FishMapInfo.FishMapLocation.CONTENT_URI, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                location = cursor.getString(0);
            }
        } catch (Exception e) {
            String msg = "Exception:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return location;
    }

    /**
     * A null where clause and null arguments pass no filter, so every row of the map list table is
     * deleted.
     */
    public static void clearMapList(Context context) {
        context.getContentResolver().delete(FishMapInfo.FishMapList.CONTENT_URI, null, null);
    }

    /**
     * id is matched against the harvest table's _id column, which is the value loadHarvests and
     * queryHarvest copy into LocalFish.spare.
     */
    public static void updateHarvestFetch(Context context, int id, int fetch) {
        ContentValues cv = new ContentValues();
        cv.put("bFetch", fetch);
        String selection = "_id=" + id;
        context.getContentResolver().update(FishMapInfo.FishMapHarvest.CONTENT_URI, cv, selection, null);
    }

    /**
     * Adds one LocalFish for each harvest row whose iLastTime equals lastTime. The list is
     * appended to and never cleared, so calling this twice adds each row twice. If an exception is
     * thrown partway through, the fish read before it stay in the list.
     */
    public static void loadHarvests(Context context, int lastTime, ArrayList<LocalFish> harvests) {
        Cursor cursor = null;
        try {
            String selection = "iLastTime=" + lastTime;
            cursor = context.getContentResolver().query(FishMapInfo.FishMapHarvest.CONTENT_URI, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocalFish fish = new LocalFish();
                    fish.code = cursor.getLong(cursor.getColumnIndex("lCode"));
                    fish.netCode = cursor.getLong(cursor.getColumnIndex("lNetCode"));
                    // The flag and type columns are read as short and then cast to byte, so a
                    // stored value outside -128..127 wraps around: 200 becomes -56.
                    fish.fetch = (byte) cursor.getShort(cursor.getColumnIndex("bFetch"));
                    fish.share = (byte) cursor.getShort(cursor.getColumnIndex("bShare"));
                    fish.hide = (byte) cursor.getShort(cursor.getColumnIndex("bHide"));
                    fish.down = (byte) cursor.getShort(cursor.getColumnIndex("bDown"));
                    fish.fishType = (byte) cursor.getShort(cursor.getColumnIndex("iFishType"));
                    fish.fishSub = (byte) cursor.getShort(cursor.getColumnIndex("iFishSub"));
                    fish.number = cursor.getShort(cursor.getColumnIndex("sNumber"));
                    fish.fish = cursor.getInt(cursor.getColumnIndex("iFish"));
                    fish.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
                    fish.lastTime = cursor.getInt(cursor.getColumnIndex("iLastTime"));
                    fish.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
                    fish.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
                    fish.createDate = cursor.getString(cursor.getColumnIndex("strCreateDate"));
                    fish.location = cursor.getString(cursor.getColumnIndex("strLocation"));
                    // spare holds the row's _id, so queryHarvest and updateHarvestFetch can later
                    // reach this exact row.
                    fish.spare = cursor.getInt(cursor.getColumnIndex("_id"));
                    fish.exist = cursor.getInt(cursor.getColumnIndex("isExist"));
                    harvests.add(fish);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String msg = "Exception:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Matches on lCode alone, so every harvest row with this code is updated, whatever its
     * coordinates or times.
     */
    public static void updateHarvestExist(Context context, long code, int exist) {
        ContentValues cv = new ContentValues();
        cv.put("isExist", exist);
        String selection = "lCode=" + code;
        context.getContentResolver().update(FishMapInfo.FishMapHarvest.CONTENT_URI, cv, selection, null);
    }

    /**
     * Both status columns are written in one update to every map list row whose lMapCode equals
     * mapCode.
     */
    public static void updateMapStatus(Context context, long mapCode, int status, int status2) {
        ContentValues cv = new ContentValues();
        cv.put("sStatus", status);
        cv.put("iStatus2", status2);
        String selection = "lMapCode=" + mapCode;
        context.getContentResolver().update(FishMapInfo.FishMapList.CONTENT_URI, cv, selection, null);
    }

    /**
     * Saves the record as an update or an insert, keyed on code plus longitude and latitude. The
     * first save of code 7 at a given point finds no row, so update returns 0 and the values are
     * inserted. A second save with the same code at the same point overwrites that row. Saving
     * code 7 at another point adds a separate row.
     */
    public static void saveTreasure(Context context, HarvestRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("lCode", record.code);
        cv.put("bEntity", record.bitA);
        cv.put("bFlag", record.bitB);
        cv.put("bParam", record.bitC);
        cv.put("bType", record.bitD);
        cv.put("bSub", record.bitE);
        cv.put("sFish", record.count);
        cv.put("sLeft", record.size);
        cv.put("longitude", record.longitude);
        cv.put("latitude", record.latitude);
        cv.put("iUpdateTime", record.mapTime);
        cv.put("iCreateTime", record.createTime);
        cv.put("strCreateDate", record.createDate);
        cv.put("strLocation", record.location);
        cv.put("iFishCount", record.kind);
        // The where clause leaves out createTime, so two records with the same code and point
        // share one row.
        String selection = "lCode=" + record.code + " and longitude=" + record.longitude + " and latitude=" + record.latitude;
        int rows = context.getContentResolver().update(FishMapInfo.FishMapTreasure.CONTENT_URI, cv, selection, null);
        // update returns the number of rows it changed, and only 0 leads to an insert. The insert
        // uses the same ContentValues, so the new row holds the key columns too.
        if (rows == 0) {
            context.getContentResolver().insert(FishMapInfo.FishMapTreasure.CONTENT_URI, cv);
        }
    }

    /**
     * Fills the given item in place from the harvest row whose _id equals item.spare, then returns
     * that same object. When no row matches or the query throws, the item comes back unchanged,
     * and the caller cannot tell this apart from a successful read.
     */
    public static LocalFish queryHarvest(Context context, LocalFish item) {
        Cursor cursor = null;
        try {
            String selection = "_id=" + item.spare;
            cursor = context.getContentResolver().query(FishMapInfo.FishMapHarvest.CONTENT_URI, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads the same columns and narrowing casts as loadHarvests, so a change to the
                // harvest columns must be made in both methods.
                item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
                item.netCode = cursor.getLong(cursor.getColumnIndex("lNetCode"));
                item.fetch = (byte) cursor.getShort(cursor.getColumnIndex("bFetch"));
                item.share = (byte) cursor.getShort(cursor.getColumnIndex("bShare"));
                item.hide = (byte) cursor.getShort(cursor.getColumnIndex("bHide"));
                item.down = (byte) cursor.getShort(cursor.getColumnIndex("bDown"));
                item.fishType = (byte) cursor.getShort(cursor.getColumnIndex("iFishType"));
                item.fishSub = (byte) cursor.getShort(cursor.getColumnIndex("iFishSub"));
                item.number = cursor.getShort(cursor.getColumnIndex("sNumber"));
                item.fish = cursor.getInt(cursor.getColumnIndex("iFish"));
                item.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
                item.lastTime = cursor.getInt(cursor.getColumnIndex("iLastTime"));
                item.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
                item.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
                item.createDate = cursor.getString(cursor.getColumnIndex("strCreateDate"));
                item.location = cursor.getString(cursor.getColumnIndex("strLocation"));
                item.spare = cursor.getInt(cursor.getColumnIndex("_id"));
                item.exist = cursor.getInt(cursor.getColumnIndex("isExist"));
            }
        } catch (Exception e) {
            String msg = "queryFishHarvest:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Every treasure row with this lCode gets the new isExist value, at any coordinates.
     */
    public static void updateTreasureExist(Context context, long code, int exist) {
        ContentValues cv = new ContentValues();
        cv.put("isExist", exist);
        String selection = "lCode=" + code;
        context.getContentResolver().update(FishMapInfo.FishMapTreasure.CONTENT_URI, cv, selection, null);
    }

    /**
     * Sets iFlag on every fishman row whose lCode equals code.
     */
    public static void updateFishmanFlag(Context context, long code, int flag) {
        ContentValues cv = new ContentValues();
        cv.put("iFlag", flag);
        String selection = "lCode=" + code;
        context.getContentResolver().update(FishMapInfo.FishMapFishman.CONTENT_URI, cv, selection, null);
    }
}
