/*
 * Sends pond requests over the inherited session and mirrors the results into local content
 * providers: capital rows, fish names, the pond's fish list and settlement records. It also makes
 * single fetches for fish info, player detail and an item time. Paged syncs continue while the
 * response's field 313 is positive, through recursion in syncCapital and a loop in loadFishList.
 * Incremental cursors are read from SettingsStore keys 38, 27 and 35. loadFishList keeps
 * cachedItems, serial and total on the instance across its pages, and syncSettleRecords fetches
 * missing names through a fresh instance's saveFishName.
 */
package com.cytanix.app.message;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.app.yuyou.roster.WeekRecordItem;
import com.cytanix.util.data.BulkInserter;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.provider.tables.Settle;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.struct.ledger.RecordReader;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.report.ExtendedParser;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.struct.report.FishCapital;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.struct.report.ProductParser;
import com.cytanix.util.struct.report.Settlement;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 鱼塘的业务请求
 */
public final class FishOperation extends CytanixRequest {

    private final String tag = "OperationFish";
    
    /**
     * Collects parsed fish across every page of loadFishList; cleared only when a call starts with
     * count 0, so a nonzero start appends to whatever an earlier call left.
     */
    private ArrayList<ExtendedRecord> cachedItems = new ArrayList<ExtendedRecord>();
    /**
     * Sent in field 35 of list requests; reloaded from key 27 on a count-0 start only when local
     * fish exist, otherwise the earlier value (initially 0) is sent.
     */
    private int serial = 0;
    /**
     * Last field 35 value from a list response, passed to insertMyFishes.
     */
    private int total = 0;
    
    public FishOperation(AppCore app) {
        super(app);
    }
    
    /** 从网络拉取鱼仓数据，并保存到本地 */
    public int syncCapital(int count, ArrayList<FishCapital> outcome) {
        byte[] jni = buildRequest(0x08028007, session.sessionId, 8, 1);
        session.loadResponse(0x08028007, jni);
        
        // Every page of one sync sends the same stored time, because key 38 is written only after
        // the nested calls return.
        int currentTime = SettingsStore.getLastTime(context, 38L);
        session.writeIntField((short) 35, currentTime);
        session.writeIntField((short) 12, count);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                if (session.seekField((short) 18)) {
                    while (session.valueOffset > 0) {
                        Settlement exte = new Settlement(session);
                        FishCapital capital = new FishCapital();
                        exte.parseStruct(capital);
                        outcome.add(capital);
                        
                        ContentValues values = new ContentValues();
                        ContentResolver contentResolver = context.getContentResolver();
                        // Rows are matched on lCode, which is added to the values only for an
                        // insert.
                        String where = "lCode=" + capital.code;
                        values.put("iCTRL", capital.ctrl);
                        values.put("iCursor", capital.cursor);
                        values.put("iSerial", capital.serial);
                        values.put("iPrice", capital.price);
                        values.put("iCount", capital.count);
                        values.put("iLeft", capital.left);
                        values.put("lTopOwner", capital.topOwner);
                        values.put("iCreateTime", capital.createTime);
                        values.put("iUpdateTime", capital.updateTime);
                        // 已有记录则更新，否则插入
                        if (FishDataAccess.queryCount(contentResolver, Fish.Capital.CONTENT_URI, where) > 0) {
                            contentResolver.update(Fish.Capital.CONTENT_URI, values, where, null);
                        } else {
                            values.put("lCode", capital.code);
                            contentResolver.insert(Fish.Capital.CONTENT_URI, values);
                        }
                        session.nextField();
                    }
                }

                if (session.seekField((short) 313)) {
                    int isEnd = session.readInt();
                    if (isEnd > 0) {
                        // outcome.size() becomes the next start. It equals the rows fetched in
                        // this sync only when the caller passed an empty list; for example, 50
                        // capitals on the first page make the next request start at 50.
                        syncCapital(outcome.size(), outcome);
                    }
                }
                
                // Read after the nested pages return, from the session as the deepest call left
                // it, and saved as the next sync's time.
                if (session.seekField((short) 35)) {
                    currentTime = session.readInt();
                    SettingsStore.saveLastTime((Context) context, 38, currentTime);
                }
            }
        }
        return ret;
    }
    
    /**获取自定义鱼的详细信息
     * @param code 鱼的编码
     * @param type 鱼的类型*/
    public int fetchFishInfo(long code, int type) {
        byte[] jni = buildRequest(0x08078002, session.sessionId, 0, 1);
        session.loadResponse(0x08078002, jni);
        session.writeLongField((short) 52, code);
        session.writeIntField((short) 421, type);
        // Fields 352 and 353 are sent as 0; only the result code comes back, and no response field
        // is read.
        session.writeIntField((short) 352, 0);
        session.writeIntField((short) 353, 0);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            ret = checkResult(session);
        }
        return ret;
    }
    
    /**获取选手的详细信息
     * @param item 保存信息*/
    public int fetchPlayerDetail(WeekRecordItem item) {
        byte[] jni = buildRequest(0x10078012, item.code, 0, 1);
        session.loadResponse(0x10078012, jni);
        
        // Sent through transmit with item.code, not through session.send.
        int ret = transmit(item.code, 0, false);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                // On success the weight is stored in item, and the player state from field 47, if
                // present, is saved through FriendDataHelper.
                if (session.seekField((short) 288)) {
                    item.weight = session.readInt();
                }
                
                if (session.seekField((short) 47)) {
                    PlayerReader reader = new PlayerReader(session);
                    PlayerState state = new PlayerState(item.code);
                    reader.parseStruct(state);
                    FriendDataHelper.savePlayerShow(context, state);
                }
            } else if (ret == 0x20) {
                if (session.seekField((short) 47)) {
                    PlayerReader reader = new PlayerReader(session);
                    PlayerState state = new PlayerState(item.code);
                    reader.parseStruct(state);
                    FriendDataHelper.savePlayerShow(context, state);
                }
            }
        }
        return ret;
    }
    
    /**获取记录的时间
     * @param target 保存结果*/
    public int fetchItemDetail(ExtendedRecord target) {
        // No request fields are written; only target.time is set, and only when field 300 is
        // present.
        byte[] jni = buildRequest(0x08088033, session.sessionId, 0, 1);
        session.loadResponse(0x08088033, jni);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                if (session.seekField((short) 300)) {
                    target.time = session.readLong();
                }
            }
        }
        return ret;
    }
    
    /** 获取指定类型的鱼名，并保存到本地 */
    public int saveFishName(Product obj) {
        byte[] jni = buildRequest(0x0008800E, session.sessionId, 0, 1);
        session.loadResponse(0x0008800E, jni);
        // kindA and kindB are cast to byte, so only their low 8 bits are sent.
        session.writeByteField((short) 45, (byte) obj.kindA);
        session.writeByteField((short) 356, (byte) obj.kindB);
        
        int ret = session.sendRequest(false, true);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                if (session.seekField((short) 18)) {
                    // Only the first entry of field 18 is parsed, directly into obj, so the where
                    // clause below uses the parsed kindA and kindB.
                    if (session.valueOffset > 0) {
                        ProductParser transfer = new ProductParser(session);
                        transfer.parseStruct(obj);
                        // A response with an empty nameA changes nothing locally.
                        if (!TextUtils.isEmpty(obj.nameA)) {
                            ContentValues values = new ContentValues();
                            ContentResolver contentResolver = context.getContentResolver();
                            String where = "iType = " + obj.kindA + " and iSub = " + obj.kindB;
                            // An update touches only the name and total; type, sub, status and
                            // description are added only for an insert.
                            values.put("strName", obj.nameA);
                            values.put("iTotal", obj.size);
                            // 没有可更新的记录时插入
                            if (contentResolver.update(Fish.MyFishName.CONTENT_URI, values, where, null) <= 0) {
                                values.put("iType", obj.kindA);
                                values.put("iSub", obj.kindB);
                                values.put("iStatus", obj.kindC);
                                values.put("strDesc", obj.nameB);
                                values.put("iTotal", obj.size);
                                contentResolver.insert(Fish.MyFishName.CONTENT_URI, values);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    /**获取所有的自定义鱼
     * @param outcome 保存所有的自定义鱼信息*/
    public int syncFishNames(ArrayList<Product> outcome) {
        long beginTime = System.currentTimeMillis();
        // Unlike saveFishName, no kind fields are written, so the request carries no type filter.
        byte[] jni = buildRequest(0x0008800E, session.sessionId, 0, 1);
        session.loadResponse(0x0008800E, jni);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            String s = "getFishNameAllNew, Transmit:" + (System.currentTimeMillis() - beginTime);
            ret = checkResult(session);
            if (ret == 0) {
                // The version from field 46 is stored through Prefs before any entry is parsed.
                if (session.seekField((short) 46)) {
                    int version = session.readInt();
                    Prefs.saveFishVersion(context, version);
                }
                
                beginTime = System.currentTimeMillis();
                if (session.seekField((short) 18)) {
                    List<ContentValues> totals = new ArrayList<ContentValues>();
                    while (session.valueOffset > 0) {
                        Product product = new Product();
                        ProductParser transfer = new ProductParser(session);
                        transfer.parseStruct(product);
                        outcome.add(product);
                        
                        // Advancing here does not affect the values below, which come from the
                        // product already parsed.
                        session.nextField();
                        
                        ContentValues values = new ContentValues();
                        values.put("strName", product.nameA);
                        values.put("iTotal", product.size);
                        values.put("iType", product.kindA);
                        values.put("iSub", product.kindB);
                        values.put("iStatus", product.kindC);
                        values.put("strDesc", product.nameB);
                        values.put("iTotal", product.size);
                        totals.add(values);
                    }
                    String parseLog = "getFishNameAllNew, parser:" + (System.currentTimeMillis() - beginTime);
                    beginTime = System.currentTimeMillis();
                    // All rows go in through BulkInserter with no per-row update, and key 166 is
                    // set to 1 only when field 18 was present.
                    BulkInserter.insertBatches(context, Fish.MyFishName.CONTENT_URI, totals);
                    SettingsStore.saveLastTime((Context) context, 166, 1);
                    String insertLog = "getFishNameAllNew, insert:" + (System.currentTimeMillis() - beginTime);
                }
            }
        }
        return ret;
    }
    
    /**获取鱼塘鱼数据
     * @param count 起始位置，为0时重新加载*/
    @SuppressLint("NewApi")
    public ArrayList<ExtendedRecord> loadFishList(int count) {
        // Each pass is one page; a failed send or check returns the items gathered so far without
        // writing them to the database.
        while (true) {
            // 创建请求，并指定请求类型
            byte[] jni = buildRequest(0x08078001, session.sessionId, 0, 1);
            session.loadResponse(0x08078001, jni);

            // A count of 0 restarts the list: the cache is cleared, and serial is reloaded from
            // key 27 when any local fish exist.
            if (count == 0) {
                cachedItems.clear();
                
                int counts = FishDataAccess.countMyFish(context, -1);
                if (counts > 0) {
                    serial = SettingsStore.getLastTime(context, 27L);
                }
            }
            session.writeIntField((short) 12, count);
            session.writeIntField((short) 35, serial);

            int ret = session.sendRequest(false, false);
            if (ret == 0) {
                ret = checkResult(session);
                if (ret == 0) {
                    // 获取鱼塘鱼数据
                    if (session.seekField((short) 300)) {
                        while (session.valueOffset > 0) {
                            ExtendedRecord item = new ExtendedRecord();
                            ExtendedParser async = new ExtendedParser(session);
                            async.parseStruct(item);
                            // countD is set to 0 on every parsed item before it is cached.
                            item.countD = 0;
                            cachedItems.add(item);
                            session.nextField();
                        }
                    }

                    int isEnd = 0;
                    if (session.seekField((short) 313)) {
                        isEnd = session.readInt();
                    }
                    
                    if (session.seekField((short) 35)) {
                        total = session.readInt();
                    }
                    
                    // The next page starts at the number of cached items. For example, a first
                    // page of 30 with a positive field 313 requests count 30, and a second page of
                    // 10 without it ends the loop with 40 items.
                    if (isEnd > 0) {
                        count = cachedItems.size();
                    } else {
                        break;
                    }
                } else {
                    return cachedItems;
                }
            } else {
                return cachedItems;
            }
        }
        
        // Only a non-empty list is written, together with the last total read.
        if (cachedItems.size() > 0) {
            String s = "总数据" + cachedItems.size() + "||||" + total;
            FishDataAccess.insertMyFishes(context, cachedItems, total);
        }
        
        return cachedItems;
    }
    
    /**获取结算记录的数据
     * @param outcome 保存结算记录的数据*/
    public int syncSettleRecords(ArrayList<Record> outcome) {
        byte[] jni = buildRequest(0x08078208, session.sessionId, 0, 1);
        session.loadResponse(0x08078208, jni);
        session.writeIntField((short) 313, 100);
        
        long time = 0;
        // The cursor stored under key 35 is sent only when outcome starts empty; otherwise 0 is
        // sent.
        if (outcome.size() == 0) {
            time = SettingsStore.getLastTimeLong(context, 35L);
        }
        session.writeLongField((short) 35, time);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                if (session.seekField((short) 18)) {
                    while (session.valueOffset > 0) {
                        Record record = new Record();
                        RecordReader reader = new RecordReader(session);
                        reader.parseStruct(record);
                        
                        // Records with parentCode 0 are skipped entirely: they are not returned,
                        // not stored and not counted toward the cursor.
                        if (record.parentCode != 0) {
                            outcome.add(record);
                            
                            ContentResolver contentResolver = context.getContentResolver();
                            // Rows are matched on parentCode and type; lCode and bClass are added
                            // only when the update hits no row.
                            String where = "lCode=" + record.parentCode + " and bClass=" + (int) record.type;
                            ContentValues values = new ContentValues();
                            values.put("lIndex", record.code);
                            values.put("bType", record.level);
                            values.put("bSub", record.mode);
                            values.put("bParam", record.flag);
                            values.put("iReserved", record.amount);
                            values.put("lFrom", record.startCode);
                            values.put("lTo", record.endCode);
                            values.put("lPair", record.startTime);
                            values.put("iValue", Long.valueOf(record.endTime));
                            values.put("iCreateTime", record.size);
                            // 没有可更新的记录时插入
                            if (contentResolver.update(Settle.RecordSettle.CONTENT_URI, values, where, null) <= 0) {
                                values.put("lCode", record.parentCode);
                                values.put("bClass", record.type);
                                contentResolver.insert(Settle.RecordSettle.CONTENT_URI, values);
                            }
                            
                            // A missing local name starts a name fetch through a new
                            // FishOperation, whose saveFishName stores it.
                            String name = FishDataAccess.getFishName(context, record.level, record.mode);
                            if (TextUtils.isEmpty(name)) {
                                FishOperation operation = new FishOperation(context);
                                Product product = new Product();
                                product.kindA = record.level;
                                product.kindB = record.mode;
                                operation.saveFishName(product);
                            }
                            // The cursor becomes the largest kept record code: a sent time of 1000
                            // with codes 1005 and 1003 saves 1005.
                            if (time < record.code) {
                                time = record.code;
                            }
                        }
                        session.nextField();
                    }
                }
                
                // Saved whenever the check passes, even when no record was kept, in which case the
                // sent time is written back.
                SettingsStore.saveLastTimeLong(context, 35, time);
            }
        }
        return ret;
    }
}
