/*
 * Reads and writes rob-fish ack rows through the content provider at
 * RobFishAckTable.RobFishAck.CONTENT_URI. Columns map onto Event fields as follows: iSW to source,
 * lEntityCode to value, lMessageCode to time, iPackage_7 to code, iSub_5 to subCode, iFish to
 * flags and iTime to status. The list queries build a selection from iSub_5, iTime and the iFish
 * -1 marker, drop rows whose iSW is not positive, and return null on any exception.
 * accumulateRobFishAck adds an incoming event onto stored rows through saveRobFishAck and records
 * its newest iTime under settings key 68. queryRobFishTuhaoForLastTime reads that key back to pick
 * the iTime that queryRobFishTuhaoAround ranks.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.RobFishAckTable;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢鱼的ack
 */
public final class RobFishAckDao extends ContentQuery {

    /**
     * 获得 iSub_5 为 4、iTime 为 zaoqi 的排行榜前3条，出错时返回 null
     */
    public static ArrayList<Event> queryRobFishTop3(Context context, int zaoqi) {
        Cursor cursor = null;
        ArrayList<Event> list = new ArrayList<>();
        try {
            String selection = "iSub_5 = 4 and iTime = " + zaoqi;
            // Ascending iSW puts the smallest scores first, so the three rows read are the lowest
            // ones; all columns are fetched and read by name below.
            cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, selection, null, "iSW asc ");
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    int i = 0;
                    do {
                        // The counter counts rows read, not rows kept. With iSW values 0, 2, 5, 9,
                        // the rows 0, 2 and 5 are read, 0 is dropped at the source check, and two
                        // events come back.
                        if (++i > 3) {
                            break;
                        }
                        Event e = new Event();
                        e.source = cursor.getInt(cursor.getColumnIndex("iSW"));
                        e.value = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
                        e.time = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
                        if (e.source > 0) {
                            list.add(e);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String str = "getRobFishzaoqi, exception:" + e;
            // Returning from the catch still runs the finally block, so the cursor is closed and
            // the caller gets null rather than a partial list.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // A null cursor from the resolver or an empty result leaves the list empty, and that empty
        // list is returned, not null.
        list.trimToSize();
        return list;
    }

    /**
     * 获得指定 iSub_5 且 iFish 不为 -1 的排行榜前10条，出错时返回 null
     * @param subCode iSub_5
     * @param myCode 未使用
     */
    public static ArrayList<Event> queryRobFishTuhaoList(Context context, int subCode, int myCode) {
        Cursor cursor = null;
        ArrayList<Event> list = new ArrayList<Event>();
        int result = -1;
        try {
            // Rows stored with iFish -1, as accumulateRobFishAck writes its summed rows, are left
            // out, so only the other rows of the given iSub_5 are listed.
            String selection = "iSub_5 = " + subCode + " and iFish <> " + result + " ";
            // Latest iTime first, then highest iSW, so the ten rows read come from the newest
            // iTime before older ones.
            cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, selection, null, "iTime desc, iSW desc");
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {  
                    int i = 0;
                    do {
                        if (++i > 10) {
                            break;
                        }
                        Event e = new Event();
                        e.source = cursor.getInt(cursor.getColumnIndex("iSW"));
                        e.value = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
                        e.time = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
                        // Unlike the top-3 queries, iTime, iSub_5 and iFish are also copied here,
                        // into status, subCode and flags.
                        e.status = cursor.getInt(cursor.getColumnIndex("iTime"));
                        e.subCode = cursor.getInt(cursor.getColumnIndex("iSub_5"));
                        e.flags = cursor.getInt(cursor.getColumnIndex("iFish"));
                        if (e.source > 0) {
                            list.add(e);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String str = "getRobFishTuhao, exception:" + e;
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * Builds an iSub_5 8 ranking around the holder given by holderCode. The selection is fixed to
     * iSub_5 8 and iFish -1, whatever subCode and myCode are. If moreList has ten or fewer
     * entries, it is returned as is. Otherwise the result is its top ten plus the holder's
     * neighbours. If the all-times cursor has ten rows or fewer, the cursor's own rows are
     * returned instead, and an empty cursor gives an empty list.
     */
    @SuppressWarnings("resource")
    public static List<Event> queryRobFishTuhaoAround(Context context, int subCode, int myCode, final long holderCode) {
        Cursor cursor = null;
        String selection;
        List<Event> list = new ArrayList<Event>();
        final int medianIndex = 10;// 前10条直接展示；自己排在10名之后时，再加上自己及其前后的记录
        // Holds every iSub_5 8, iFish -1 row for the iTime saved under key 68, highest iSW first.
        // This list, not the cursor below, supplies the result once the cursor reaches its
        // eleventh row or when the list is small.
        ArrayList<Event> moreList = queryRobFishTuhaoForLastTime(context, 8, -1);
        int result = -1;
        selection = "iSub_5 = " + 8 + " and iFish = " + result;
        try {
            String[] projection = new String[]{
                    "lMessageCode",
                    "iSW",
                    "iPackage_7",
                    "iSub_5",
                    "lEntityCode",
                    "iFish",
                    "iTime"};
            // This cursor spans every iTime. Its rows mainly act as a counter, and the events
            // built from them are returned only when it runs out before an eleventh row.
            cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, projection, selection, null, "iTime desc, iSW desc");
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    int i = 0;
                    do {
                        ++i;
                        // Checked on the first row: with ten or fewer ranked records there is
                        // nothing to add around the holder, so the whole moreList is returned.
                        if (moreList.size() <= medianIndex) {
                            return moreList;
                        }
                        // Reaching the eleventh cursor row discards the events collected so far
                        // and rebuilds the list from moreList.
                        if (i > medianIndex) {
                            list = new ArrayList<Event>();
                            list.addAll(moreList.subList(0, medianIndex));
                            for (int j = 0; j < moreList.size(); j++) {
                                Event moreE = moreList.get(j);
                                // For iSub_5 8 entries the holder is matched on lMessageCode
                                // (time), and for others on lEntityCode (value); every entry here
                                // comes from the iSub_5 8 query.
                                long value = moreE.subCode == 8 ? moreE.time : moreE.value;
                                if (value == holderCode) {
                                    // Worked cases with 15 ranked entries: a holder at index 12
                                    // adds 11, 12 and 13, giving 13 entries; a holder at 10 adds
                                    // 10 and 11; a holder at 14 adds only 13 and 14, since index
                                    // 15 does not exist. A holder inside the top ten, or none
                                    // found, leaves just the ten.
                                    if (j == medianIndex) {
                                        list.add(moreE);
                                        if (j + 1 < moreList.size()) {
                                            list.add(moreList.get(j + 1));
                                        }
                                    } else if (j > medianIndex) {
                                        list.add(moreList.get(j - 1));
                                        list.add(moreE);
                                        if (j + 1 < moreList.size()) {
                                            list.add(moreList.get(j + 1));
                                        }
                                    }
                                    // Stops at the first match, so only one neighbourhood is added
                                    // even if holderCode matches several entries.
                                    break;
                                }
                            }
                            return list;
                        }
                        Event e = new Event();
                        // Indexes 0 to 6 follow the projection order, so reordering the projection
                        // array means changing these reads too.
                        e.time = cursor.getLong(0);
                        e.source = cursor.getInt(1);
                        e.code = cursor.getInt(2);
                        e.subCode = cursor.getInt(3);
                        e.value = cursor.getLong(4);
                        e.flags = cursor.getInt(5);
                        e.status = cursor.getInt(6);
                        if (e.source > 0) {
                            list.add(e);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String str = "getRobFishTuhao, exception:" + e;
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Writes one event as a row and picks the identity key by iSub_5. Any iSub_5 other than 4 to 8
     * writes nothing. Resolver exceptions are not caught here and reach the caller.
     */
    public static void saveRobFishAck(Context context, Event e) {
        String str = "insertRobFishAckInfo, messageCode:" + e.time + ", iSW:" + e.source + ", iPackage_7:" + e.code + ", iSub_5:" + e.subCode + ", lEntityCode:" + e.value;
        // iFish takes flags and iTime takes status, matching how the queries fill those fields
        // back in.
        ContentValues values = new ContentValues();
        values.put("iSW", e.source);
        values.put("lEntityCode", e.value);
        values.put("iPackage_7", e.code);
        values.put("iSub_5", e.subCode);
        values.put("lMessageCode", e.time);
        values.put("iFish", e.flags);
        values.put("iTime", e.status);

        ContentValues value;
        ContentResolver resolver;

        Uri uri;
        String where;
        resolver = context.getContentResolver();
        uri = RobFishAckTable.RobFishAck.CONTENT_URI;
        // For 4, 5 and 8, a row is identified by entity code, iSub_5 and iTime. An existing match
        // is deleted and the new row inserted, so the stored row is replaced wholesale rather than
        // merged.
        if (e.subCode == 4 || e.subCode == 5 || e.subCode == 8) {
            where = "lEntityCode=" + e.value + " and iSub_5=" + e.subCode + " and iTime=" + e.status;
            int count = queryCount(resolver, uri, where);
            if (count > 0) {
                resolver.delete(uri, where, null);
            }
            value = values;
            resolver.insert(uri, value);

        } else if (e.subCode == 6 || e.subCode == 7) {
            where = "iSub_5=" + e.subCode + " and lMessageCode=" + e.time + " and iTime=" + e.status;
            // For 6 and 7, the key is iSub_5, message code and iTime instead. A match is updated
            // in place, so every matching row receives the new values.
            int count = queryCount(resolver, uri, where);
            if (count > 0) {
                value = values;
                resolver.update(uri, value, where, null);
            } else {
                value = values;
                resolver.insert(uri, value);
            }
        }
    }

    /**
     * Reports whether a row with positive iSW exists for the iSub_5 and iTime. A flags of -1 asks
     * for the iFish -1 rows; any other value asks for the rest. An exception is swallowed and
     * reported as false.
     */
    public static boolean hasRobFishAck(Context context, int subCode, int time, int flags) {
        boolean isExist = false;
        String selection = null;
        if (flags == -1) {
            selection = "iSub_5 = " + subCode + " and iTime = " + time + " and iFish = " + flags + " and iSW>0";
        } else {
            selection = "iSub_5 = " + subCode + " and iTime = " + time + " and iSW>0 and iFish <> " + -1 + " ";
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = RobFishAckTable.RobFishAck.CONTENT_URI;
            int count = queryCount(resolver, uri, selection);
            if (count > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            String str = "Exception:" + e;
        }
        return isExist;
    }

    /**
     * 获得 iSub_5 为 4 的排行榜前10条，出错时返回 null
     * @param findTime 未使用
     */
    public static ArrayList<Event> queryRobFishTuhaoTop10(Context context, int findTime) {
        Cursor cursor = null;
        ArrayList<Event> list = new ArrayList<Event>();
        try {
            String selection = "iSub_5 = " + 4;
            // Newest iTime first but ascending iSW within it, unlike queryRobFishTuhaoList, which
            // sorts iSW descending; no iTime or iFish filter is applied.
            cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, selection, null, "iTime desc, iSW asc");
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    int i = 0;
                    do {
                        // At most ten rows are read, and rows with non-positive iSW still use up a
                        // slot.
                        if (++i > 10) {
                            break;
                        }
                        Event e = new Event();
                        e.source = cursor.getInt(cursor.getColumnIndex("iSW"));
                        e.value = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
                        e.time = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
                        e.status = cursor.getInt(cursor.getColumnIndex("iTime"));
                        e.subCode = cursor.getInt(cursor.getColumnIndex("iSub_5"));
                        e.flags = cursor.getInt(cursor.getColumnIndex("iFish"));
                        if (e.source > 0) {
                            list.add(e);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String str = "getRobFishTuhao, exception:" + e;
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * 获得指定 iSub_5 在上次保存的时间下的全部记录，按 iSW 降序，出错时返回 null
     * @param subCode iSub_5，决定读取哪一个保存的时间
     * @param myCode 为 -1 时只取 iFish 为 -1 的记录，否则取 iFish 不为 -1 的记录
     */
    private static ArrayList<Event> queryRobFishTuhaoForLastTime(Context context, int subCode, int myCode) {
        Cursor cursor = null;
        String selection = null;
        ArrayList<Event> list = new ArrayList<>();
        int flags = 0;
        // Maps iSub_5 to the settings key holding its last time: 4 to 46, 5 to 47, 8 to 68. Any
        // other subCode leaves the key at 0.
        switch (subCode) {
            case 4:
                flags = 46;
                break;
            case 5:
                flags = 47;
                break;
            case 8:
                flags = 68;
                break;
        }
        // For subCode 8, this is the newest iTime saved by accumulateRobFishAck under key 68.
        int lastTime = SettingsStore.getLastTime(context, flags);
        int result = -1;
        if (myCode == -1) {
            selection = "iSub_5 = " + subCode + " and iFish = " + myCode + " and iTime = " + lastTime;
        } else {
            selection = "iSub_5 = " + subCode + " and iTime = " + lastTime + " and iFish <> " + result + " ";
        }
        try {
            String[] projection = new String[]{
                    "lMessageCode",
                    "iSW",
                    "iPackage_7",
                    "iSub_5",
                    "lEntityCode",
                    "iFish",
                    "iTime"};
            // No row limit here: every matching row with positive iSW is returned, highest iSW
            // first. queryRobFishTuhaoAround relies on this order for its index arithmetic.
            cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, projection, selection, null, "iSW desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Event e = new Event();
                        e.time = cursor.getLong(0);
                        e.source = cursor.getInt(1);
                        e.code = cursor.getInt(2);
                        e.subCode = cursor.getInt(3);
                        e.value = cursor.getLong(4);
                        e.flags = cursor.getInt(5);
                        e.status = cursor.getInt(6);
                        if (e.source > 0) {
                            list.add(e);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String str = "getRobFishTuhao, exception:" + e;
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * 抢鱼的ack排行榜前3条，出错时返回 null
     */
    public static ArrayList<Event> queryRobFishTop3ByTime(Context context, int timeType, int zaoqi, int flags) {
        Cursor cursor = null;
        ArrayList<Event> list = new ArrayList<Event>();
        int result = -1;
        String selection = null;
        // timeType is used as the iSub_5 value and zaoqi as iTime. flags only chooses between the
        // iFish -1 rows and all others, the same split as hasRobFishAck.
        if (flags == -1) {
            selection = "iSub_5 = " + timeType + " and iTime = " + zaoqi + " and iFish = " + flags;
        } else {
            selection = "iSub_5 = " + timeType + " and iTime = " + zaoqi + " and iFish <> " + result + " ";
        }
        try {
            // Descending iSW, so these are the three highest, the opposite order to
            // queryRobFishTop3.
            cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, selection, null, "iSW desc ");
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {  
                    int i = 0;
                    do {
                        if (++i > 3) {
                            break;
                        }
                        Event e = new Event();
                        e.source = cursor.getInt(cursor.getColumnIndex("iSW"));
                        e.value = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
                        e.time = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
                        if (e.source > 0) {
                            list.add(e);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String str = "getRobFishTuhao, exception:" + e;
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * Adds an incoming event onto stored totals in two steps. First it writes a summed row under
     * the masked entity code with iFish -1. Then it writes a row under the unmasked entity code
     * whose iSW also grows by the stored amount. The caller's event is changed in place: status,
     * reference and source. A null event does nothing, and each step catches its own exceptions,
     * so the second still runs after the first fails.
     */
    public static void accumulateRobFishAck(Context context, Event receiveEvent) {
        Cursor cursor = null;
        Event acureEvent = null;
        Event e = null;
        if (receiveEvent != null) {
            // Key 68 keeps the newest iTime seen and only moves forward, so an older event does
            // not roll back the iTime that queryRobFishTuhaoForLastTime reads.
            int lastTime = SettingsStore.getLastTime(context, 68L);
            // status is replaced before any lookup, so both keys below use the value
            // DateUtils.startOfDayTimestamp returns, not the raw one.
            receiveEvent.status = DateUtils.startOfDayTimestamp(receiveEvent.status);
            if (receiveEvent.status > lastTime) {
                SettingsStore.saveLastTime(context, 68, receiveEvent.status);
            }
            // 清除实体编码中这些位后作为累计记录的 lEntityCode
            receiveEvent.reference = receiveEvent.value & ~0x3fff80000L;
            // The mask clears bits 19 to 33, so a value of 0x80001 gives reference 0x1, and entity
            // codes differing only in those bits share one summed row.
            try {
                String where = "lEntityCode=" + receiveEvent.reference + " and iSub_5=" + receiveEvent.subCode + " and iTime=" + receiveEvent.status;
                e = new Event();
                // Only the first matching row is read. Without one, e keeps the values a new Event
                // has.
                cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    e.time = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
                    e.source = cursor.getInt(cursor.getColumnIndex("iSW"));
                    e.code = cursor.getInt(cursor.getColumnIndex("iPackage_7"));
                    e.subCode = cursor.getInt(cursor.getColumnIndex("iSub_5"));
                    e.value = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
                    e.flags = cursor.getInt(cursor.getColumnIndex("iFish"));
                    e.status = cursor.getInt(cursor.getColumnIndex("iTime"));
                }
                // Every field but source is overwritten from the incoming event. source adds the
                // incoming iSW to the stored one, e.g. stored 5 plus incoming 3 saves 8.
                e.time = receiveEvent.time;
                e.value = receiveEvent.reference;
                e.code = receiveEvent.code;
                e.source += receiveEvent.source;
                e.subCode = receiveEvent.subCode;
                // iFish -1 marks the summed row, which the iFish -1 queries select and the others
                // exclude.
                e.flags = -1;
                e.status = receiveEvent.status;
                // For iSub_5 4, 5 or 8, saveRobFishAck deletes and reinserts by lEntityCode,
                // iSub_5 and iTime, the same key looked up above, so the total replaces the old
                // row.
                saveRobFishAck(context, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            String str = "insertRobFishAckInfo, messageCode:" + receiveEvent.time + ", iSW:" + receiveEvent.source + ", iPackage_7:" + receiveEvent.code + ", iSub_5:" + receiveEvent.subCode + ", lEntityCode:" + receiveEvent.value;
            // This second key uses the unmasked entity code, so it addresses a separate row from
            // the summed one whenever any masked bit is set.
            String where = "lEntityCode=" + receiveEvent.value + " and iSub_5=" + receiveEvent.subCode + " and iTime=" + receiveEvent.status;
            acureEvent = new Event();
            boolean update;
            ContentValues values;
            ContentResolver resolver;
            try {
                cursor = context.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    acureEvent.time = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
                    acureEvent.source = cursor.getInt(cursor.getColumnIndex("iSW"));
                }
                // Whether the row exists is judged by a nonzero lMessageCode read back, not by
                // whether the cursor had a row.
                update = acureEvent.time == 0 ? false : true;
                // The caller's source becomes the running total for this entity and iTime, and it
                // is written with the caller's own flags rather than -1.
                receiveEvent.source += acureEvent.source;
                values = new ContentValues();
                values.put("iSW", receiveEvent.source);
                values.put("lEntityCode", receiveEvent.value);
                values.put("iPackage_7", receiveEvent.code);
                values.put("iSub_5", receiveEvent.subCode);
                values.put("lMessageCode", receiveEvent.time);
                values.put("iFish", receiveEvent.flags);
                values.put("iTime", receiveEvent.status);

                resolver = context.getContentResolver();
                // The update changes every row matching the key; otherwise a new row is inserted.
                if (update) {
                    resolver.update(RobFishAckTable.RobFishAck.CONTENT_URI, values, where, null);
                } else {
                    resolver.insert(RobFishAckTable.RobFishAck.CONTENT_URI, values);
                }
            } catch (Exception ex) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }
}
