/*
 * Runs request/response exchanges over the inherited session and stores what comes back. Each
 * public method builds a header with buildRequest and loads it into the session. It then writes
 * numbered fields, sends, and checks the result code. Only when both the send and the check return
 * 0 does it seek numbered fields in the response. Those fields are parsed into structs that are
 * saved through WoodFishDao, SettingsStore or a content provider. Every method rewrites the same
 * session, so calls on one instance run one after another. The int returned is the first non-zero
 * code met, or 0.
 */
package com.cytanix.app.fishWood.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.cytanix.util.broadcast.WoodFishIconFetcher;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.AltFrameHeaderParser;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.struct.frame.FrameHeaderParser;
import com.cytanix.util.struct.frame.Grid;
import com.cytanix.util.struct.frame.LabeledRecord;
import com.cytanix.util.struct.frame.LabeledRecordParser;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.struct.frame.RankingInfo;
import com.cytanix.util.struct.frame.RankingParser;
import com.cytanix.util.struct.frame.Snapshot;
import com.cytanix.util.struct.frame.SnapshotParser;
import com.cytanix.util.struct.frame.TableParser;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public final class WoodfishApi extends WoodFishIconFetcher {

    /**
     * session and context are not declared in this class, so every method uses the ones inherited
     * through the superclass built from core.
     */
    public WoodfishApi(AppCore core) {
        super(core);
    }

    /**
     * Copies title, extra and flagged from the cached entry whose key equals target.type. It
     * returns false when there is no cache or no entry, and callers then queue the item for a
     * server refresh.
     */
    private static boolean applyCachedFields(SparseArray<Message2> cache, Message2 target) {
        if (cache == null) {
            return false;
        }

        Message2 cached = cache.get(target.type);
        if (cached == null) {
            return false;
        }

        target.title = cached.title;
        target.extra = cached.extra;
        target.flagged = cached.flagged;
        return true;
    }

    /**
     * 获取木鱼次数，木鱼时间和木鱼个数
     */
    public int syncWoodCount() {
        // Most requests here share this first code and differ only in the third argument: 7 here,
        // 8, 11 to 14, 17, 18, or a caller-supplied value.
        byte[] nRequest = buildRequest(134250508, session.sessionId, 7, 1);
        session.loadResponse(134250508, nRequest);

        // The mark stored under key 167 is sent as field 35 and replaced from field 35 of the
        // response. Each call therefore sends the value that the last successful call saved.
        int lUpdateTime = SettingsStore.getLastTime(context, 167L);
        session.writeIntField((short) 35, lUpdateTime);

        int result = session.sendRequest(false, false);
        // Because of short-circuiting, checkResult runs only after a successful send, and result
        // keeps the first non-zero code. The response is read only when both codes are 0.
        if (result == 0 && (result = checkResult(session)) == 0) {

            if (session.seekField((short) 18)) {
                // Reads records until valueOffset reaches 0. next() runs on every pass, including for
                // records with length 0, which are skipped rather than saved.
                while (session.valueOffset > 0) {

                    AltFrameHeader altFrame = new AltFrameHeader();
                    AltFrameHeaderParser altParser = new AltFrameHeaderParser(session);
                    altParser.parseStruct(altFrame);

                    if (altFrame.length > 0) {
                        // The parsed timestamp is overwritten with session.sessionId before
                        // saving, as it is for every record saved in this class.
                        altFrame.timestamp = session.sessionId;
                        WoodFishDao.savePestle(context, altFrame);
                    }

                    session.nextField();
                }
            }

            // If field 35 is missing from the response, the old mark stays and is sent again on
            // the next call.
            if (session.seekField((short) 35)) {
                int iTime = session.readInt();
                SettingsStore.saveLastTime((Context) context, 167, iTime);
            }

        }
        return result;
    }

    /**
     * 使用道具(包括木鱼道具和香鱼道具)
     */
    public int useItem(int lProp, byte cType) {
        // lProp goes into the operation slot of the header, and cType is sent as field 99. Nothing
        // in the response is parsed beyond the result code. The body is identical to operateItem.
        byte[] nRequest = buildRequest(134250508, session.sessionId, lProp, 1);
        session.loadResponse(134250508, nRequest);
        session.writeByteField((short) 99, cType);

        int result = session.sendRequest(false, false);
        if (result == 0) {
            result = checkResult(session);
        }

        return result;
    }

    /**
     * 上香或敲木鱼
     */
    public int submitRecord(int function, long lUser, long lModel, byte cContent, String cContent1) {
        // function fills the operation slot and also chooses which parser reads the reply.
        byte[] nRequest = buildRequest(134250508, session.sessionId, function, 1);
        session.loadResponse(134250508, nRequest);

        session.writeLongField((short) 26, lUser);
        session.writeLongField((short) 134, lModel);
        session.writeByteField((short) 99, cContent);
        session.writeStringField((short) 37, cContent1);
        int result = session.sendRequest(false, false);

        if (result == 0 && (result = checkResult(session)) == 0 && session.seekField((short) 18)) {
            // Only the first record under field 18 is read; there is no loop here. Function 4
            // takes the AltFrameHeader path and is saved through savePestle. Any other value takes
            // the FrameHeader path and is saved through saveIncense.
            if (function == 4) {
                AltFrameHeader altFrame = new AltFrameHeader();
                AltFrameHeaderParser altParser = new AltFrameHeaderParser(session);
                altParser.parseStruct(altFrame);

                if (altFrame.length > 0) {
                    altFrame.timestamp = session.sessionId;
                    WoodFishDao.savePestle(context, altFrame);
                }

            } else {
                FrameHeader record = new FrameHeader();
                FrameHeaderParser parser = new FrameHeaderParser(session);
                parser.parseStruct(record);

                if (record.length > 0) {
                    record.timestamp = session.sessionId;
                    WoodFishDao.saveIncense(context, record);
                }
            }
        }

        return result;
    }

    /**
     * 索求或报答
     */
    public int submitRecord(int lModel, long lUser, String cContent) {
        // This overload sends only the user id as field 26 and the text as field 37. lModel is
        // used as the operation code, and no payload is parsed.
        byte[] nRequest = buildRequest(134250508, session.sessionId, lModel, 1);
        session.loadResponse(134250508, nRequest);
        session.writeLongField((short) 26, lUser);
        session.writeStringField((short) 37, cContent);

        int result = session.sendRequest(false, false);
        if (result == 0) {
            result = checkResult(session);
        }

        return result;
    }

    /**
     * 送钱
     */
    public int sendTransfer(long lPlayer, long lWarter, int iCost, String cCont) {
        // This method uses its own first code with a fixed operation 1. The amount travels as int
        // field 300 beside the two long ids and the text.
        byte[] nRequest = buildRequest(134578224, session.sessionId, 1, 1);
        session.loadResponse(134578224, nRequest);

        session.writeLongField((short) 26, lPlayer);
        session.writeLongField((short) 134, lWarter);
        session.writeIntField((short) 300, iCost);
        session.writeStringField((short) 37, cCont);

        int result = session.sendRequest(false, false);
        if (result == 0) {
            result = checkResult(session);
        }

        return result;
    }

    /**
     * 刷新数量显示
     */
    public int refreshItems(SparseArray<Message2> nList) {
        byte[] nRequest = buildRequest(134250508, session.sessionId, 12, 1);
        session.loadResponse(134250508, nRequest);

        // Writes one field 52 per key, so keys {5, 9} produce two writes. An empty array sends a
        // request with no keys.
        int size = nList.size();
        for (int i = 0; i < size; i++) {
            session.writeIntField((short) 52, nList.keyAt(i));
        }

        int result = session.sendRequest(false, false);
        if (result == 0 && (result = checkResult(session)) == 0 && session.seekField((short) 18)) {
            LabeledRecord record;
            Message2 m2;
            while (session.valueOffset > 0) {
                record = new LabeledRecord();
                LabeledRecordParser parser = new LabeledRecordParser(session);
                parser.parseStruct(record);

                // Returned records are matched to the caller's entries by kind. Kinds that are not
                // in nList are ignored, and keys with no returned record keep their old fields.
                // Each matched entry is updated in place and saved.
                m2 = nList.get(record.kind);
                if (m2 != null) {
                    m2.title = record.text;
                    m2.extra = record.value;
                    WoodFishDao.saveBuddhaListItem(context, m2);
                }

                session.nextField();
            }
        }

        return result;
    }

    public int loadRanking(RankingInfo info) {
        byte[] nRequest = buildRequest(134250508, session.sessionId, 14, 1);
        session.loadResponse(134250508, nRequest);

        int result = session.sendRequest(false, false);
        // info is filled only when field 18 is present, and otherwise stays as the caller passed
        // it.
        if (result == 0 && (result = checkResult(session)) == 0 && session.seekField((short) 18)) {
            RankingParser parser = new RankingParser(session);
            parser.parseStruct(info);
        }

        return result;
    }

    public int loadRankingAndSnapshot(RankingInfo info, Snapshot snapshot) {
        byte[] nRequest = buildRequest(134250508, session.sessionId, 17, 1);
        session.loadResponse(134250508, nRequest);

        int result = session.sendRequest(false, false);
        if (result == 0 && (result = checkResult(session)) == 0) {
            if (session.seekField((short) 18)) {
                RankingParser parser = new RankingParser(session);
                parser.parseStruct(info);
            }

            // The snapshot is looked up separately, so it can be filled even when field 18 is
            // absent.
            if (session.seekField((short) 17)) {
                SnapshotParser snapshotParser = new SnapshotParser(session);
                snapshotParser.parseStruct(snapshot);
            }
        }

        return result;
    }

    public int refreshItem(Message2 record) {
        byte[] nRequest = buildRequest(134250508, session.sessionId, 12, 1);
        session.loadResponse(134250508, nRequest);

        // This is the single-key form of refreshItems. The record is updated and saved only if the
        // returned kind equals its type.
        session.writeIntField((short) 52, record.type);

        int result = session.sendRequest(false, false);
        if (result == 0 && (result = checkResult(session)) == 0 && session.seekField((short) 18)) {
            LabeledRecord stored = new LabeledRecord();
            LabeledRecordParser parser = new LabeledRecordParser(session);
            parser.parseStruct(stored);

            if (record.type == stored.kind) {
                record.title = stored.text;
                record.extra = stored.value;
                WoodFishDao.saveBuddhaListItem(context, record);
            }
        }

        return result;
    }

    /**
     * 获取背包道具数量
     *
     * @param lIncense 香鱼
     * @param lPestle  木鱼
     * @param lValue   供养
     */
    public int loadInventory(final ArrayList<Message2> lIncense, final ArrayList<Message2> lPestle,
                             final ArrayList<Message2> lValue) {
        // Operation 11 returns one table per record under field 18. Rows 0, 1 and 2 of each table
        // feed the incense, pestle and offering lists. Entries that are missing from the local
        // cache are then refreshed from the server.
        byte[] nRequest = buildRequest(134250508, session.sessionId, 11, 1);
        session.loadResponse(134250508, nRequest);

        int result = session.sendRequest(false, false);
        if (result == 0 && (result = checkResult(session)) == 0) {
            ArrayList<Message2> cWeals = new ArrayList<>();
            ArrayList<Message2> mWeals = new ArrayList<>();
            ArrayList<Message2> xWeals = new ArrayList<>();

            Message2 m2;
            if (session.seekField((short) 18)) {
                int buddhaAmount = 0;
                while (session.valueOffset > 0) {

                    Grid grid = new Grid();
                    TableParser parser = new TableParser(session);
                    parser.parseStruct(grid);

                    // Only cells with a value above 0 become entries, and the cell value is kept
                    // as status.
                    for (int i = 0; i < grid.cells[0].length; i++) {
                        if (grid.cells[0][i] > 0) {
                            m2 = new Message2();
                            m2.subType = 0;
                            // Each table shifts the sequence by 512. For example, table 1, column
                            // 3 gives 1*512+3 = 515, while table 0, column 3 gives 3.
                            m2.sequence = (buddhaAmount * 512 + i);
                            m2.type = Message2.pack(m2.subType, m2.sequence);
                            m2.status = grid.cells[0][i];
                            cWeals.add(m2);
                        }
                    }

                    for (int i = 0; i < grid.cells[1].length; i++) {
                        if (grid.cells[1][i] > 0) {
                            m2 = new Message2();
                            m2.subType = 1;
                            m2.sequence = (buddhaAmount * 512 + i);
                            m2.type = Message2.pack(m2.subType, m2.sequence);
                            m2.status = grid.cells[1][i];
                            mWeals.add(m2);
                        }
                    }

                    for (int i = 0; i < grid.cells[2].length; i++) {
                        if (grid.cells[2][i] > 0) {
                            m2 = new Message2();
                            m2.subType = 2;
                            m2.sequence = (buddhaAmount * 512 + i);
                            m2.type = Message2.pack(m2.subType, m2.sequence);
                            m2.status = grid.cells[2][i];
                            xWeals.add(m2);
                        }
                    }

                    buddhaAmount++;
                    session.nextField();
                }
            }

            // When all three rows are empty across every table, the output lists are left
            // untouched.
            if (cWeals.size() > 0 || mWeals.size() > 0 || xWeals.size() > 0) {

                SparseArray<Message2> cache = WoodFishDao.getBuddhaList(context);
                SparseArray<Message2> pending = new SparseArray<>();
                ArrayList<Integer> cType = null;
                ArrayList<Integer> cValue = null;
                boolean hasRefresh = false;

                for (Message2 item : cWeals) {
                    // Only sequences 0 to 10 are listed one by one. Later tables start at 512, so
                    // these can come only from table 0, columns 0 to 10. A sequence such as 515
                    // goes into the combined arrays instead.
                    if (item.sequence >= 0 && item.sequence < 11) {
                        if (!applyCachedFields(cache, item)) {
                            pending.put(item.type, item);
                        }
                        lIncense.add(item);
                    } else {
                        if (cType == null) {
                            cType = new ArrayList<>();
                            cValue = new ArrayList<>();
                        }

                        cType.add(item.type);
                        cValue.add(item.status);

                        // A cached entry with flagged set marks the combined entry for refresh.
                        if (applyCachedFields(cache, item) && item.flagged) {
                            hasRefresh = true;
                        }
                    }
                }
                // One extra entry is appended after the single incense items when any out-of-range
                // sequence appeared. It has status -1, a fixed title, and carries hasRefresh.
                if (cType != null) {
                    m2 = new Message2();
                    m2.status = -1;
                    m2.title = "万佛";
                    m2.flagged = hasRefresh;
                    lIncense.add(m2);
                    FriendDataHelper.setBuddhaArrays(context, cType, cValue);

                    cType.clear();
                    cValue.clear();
                }
                if (pending.size() > 0) {
                    // refreshItems updates the very objects already added to lIncense, so the
                    // refreshed titles reach the caller's list. The request goes through a new
                    // WoodfishApi built on the same context.
                    new WoodfishApi(context).refreshItems(pending);
                }
                // pending is cleared between categories, so each refresh request carries only that
                // category's keys.
                pending.clear();

                for (Message2 item : mWeals) {
                    if (!applyCachedFields(cache, item)) {
                        pending.put(item.type, item);
                    }
                    lPestle.add(item);
                }
                if (pending.size() > 0) {
                    new WoodfishApi(context).refreshItems(pending);
                }
                pending.clear();

                for (Message2 item : xWeals) {
                    if (!applyCachedFields(cache, item)) {
                        pending.put(item.type, item);
                    }
                    lValue.add(item);
                }
                if (pending.size() > 0) {
                    new WoodfishApi(context).refreshItems(pending);
                }

                cWeals.clear();
                mWeals.clear();
                xWeals.clear();

                // The cache can be null when WoodFishDao returns none, in which case every item
                // was queued for refresh.
                if (cache != null) {
                    cache.clear();
                }
                pending.clear();
            }
        }
        return result;
    }

    /**
     * 获取香鱼次数，香鱼时间和香鱼个数
     */
    public int syncIncenseCount() {
        // Mirrors syncWoodCount, with operation 8, mark key 168, and FrameHeader records saved
        // through saveIncense.
        byte[] nRequest = buildRequest(134250508, session.sessionId, 8, 1);
        session.loadResponse(134250508, nRequest);

        int lUpdateTime = SettingsStore.getLastTime(context, 168L);
        session.writeIntField((short) 35, lUpdateTime);

        int result = session.sendRequest(false, false);
        if (result == 0 && (result = checkResult(session)) == 0) {

            if (session.seekField((short) 18)) {
                while (session.valueOffset > 0) {

                    FrameHeader record = new FrameHeader();
                    FrameHeaderParser parser = new FrameHeaderParser(session);
                    parser.parseStruct(record);

                    if (record.length > 0) {
                        record.timestamp = session.sessionId;
                        WoodFishDao.saveIncense(context, record);
                    }

                    session.nextField();
                }
            }

            if (session.seekField((short) 35)) {

                int iTime = session.readInt();
                SettingsStore.saveLastTime((Context) context, 168, iTime);
            }

        }

        return result;
    }

    /**
     * 装备/脱卸道具(所有道具)
     */
    public int operateItem(int lProp, byte cType) {
        // lProp fills the operation slot and cType is sent as field 99. Only the result code is
        // checked.
        byte[] nRequest = buildRequest(134250508, session.sessionId, lProp, 1);
        session.loadResponse(134250508, nRequest);
        session.writeByteField((short) 99, cType);

        int result = session.sendRequest(false, false);
        if (result == 0) {
            result = checkResult(session);
        }

        return result;
    }

    /**
     * 同步上香时间，上香次数，敲木鱼时间，敲木鱼次数
     */
    public int syncAll() {
        byte[] nRequest = buildRequest(134250508, session.sessionId, 13, 1);
        session.loadResponse(134250508, nRequest);

        // Field 35 is written twice, first with the mark for key 167 and then with the mark for
        // key 168.
        int lUpdateTime = SettingsStore.getLastTime(context, 167L);
        session.writeIntField((short) 35, lUpdateTime);
        lUpdateTime = SettingsStore.getLastTime(context, 168L);
        session.writeIntField((short) 35, lUpdateTime);

        int result = session.sendRequest(false, false);
        if (result == 0 && (result = checkResult(session)) == 0) {

            if (session.seekField((short) 18)) {
                while (session.valueOffset > 0) {

                    AltFrameHeader altFrame = new AltFrameHeader();
                    AltFrameHeaderParser altParser = new AltFrameHeaderParser(session);
                    altParser.parseStruct(altFrame);

                    if (altFrame.length > 0) {
                        altFrame.timestamp = session.sessionId;
                        WoodFishDao.savePestle(context, altFrame);
                    }

                    session.nextField();
                }
            }

            // Field 17 carries the FrameHeader records, which are read until valueOffset reaches 0
            // in the same way as field 18 above.
            if (session.seekField((short) 17)) {
                while (session.valueOffset > 0) {

                    FrameHeader frame = new FrameHeader();
                    FrameHeaderParser parser = new FrameHeaderParser(session);
                    parser.parseStruct(frame);

                    if (frame.length > 0) {
                        frame.timestamp = session.sessionId;
                        WoodFishDao.saveIncense(context, frame);
                    }

                    session.nextField();
                }
            }

            // One field 35 value is saved under both keys, so after a successful sync both marks
            // are equal.
            if (session.seekField((short) 35)) {
                int iTime = session.readInt();
                SettingsStore.saveLastTime((Context) context, 167, iTime);
                SettingsStore.saveLastTime((Context) context, 168, iTime);
            }

        }

        return result;
    }

    /**
     * 同步认证标志
     */
    public int syncReservedValue() {
        byte[] nRequest = buildRequest(134250508, session.sessionId, 18, 1);
        session.loadResponse(134250508, nRequest);

        // Unlike every other method here, this one passes true as the second argument to
        // sendRequest.
        int result = session.sendRequest(false, true);
        if (result == 0 && (result = checkResult(session)) == 0 && session.seekField((short) 47)) {
            byte reserved = session.readByte();

            AppCore core = context;
            long userId = session.sessionId;
            ContentResolver resolver = core.getContentResolver();
            Uri uri = Friends.PlayerShow.CONTENT_URI;
            // The player row is selected by the numeric session id, for example lPlayerCode=42.
            String where = "lPlayerCode=" + userId;

            int colValue = FriendDataHelper.queryIntValue(resolver, uri, where, "iReserved");
            int bits18To19 = PlayerState.getBits18To19(colValue);
            // The stored column is rewritten only when the value extracted by getBits18To19
            // differs from the byte received. In that case the result of setBits18To19 replaces
            // iReserved in that row.
            if (bits18To19 != reserved) {
                int refresh = PlayerState.setBits18To19(colValue, reserved);
                ContentValues values = new ContentValues();
                values.put("iReserved", refresh);
                resolver.update(uri, values, where, null);
            }
        }

        return result;
    }

}
