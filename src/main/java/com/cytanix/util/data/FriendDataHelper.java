/*
 * Reads and writes rows through the Android ContentResolver for the Friends tables: friend records
 * (RecordFriend), other players' profiles (Player), their display data (PlayerShow), the current
 * account's own row (MyInfo), its bank row (MyBank), role parameters (MyRoleParam) and the nation,
 * province and city lookup tables. Most methods query one row or scan a cursor, close it in
 * finally, and fall back to a default (0, -1, null or an empty object) when no row matches or the
 * query throws. Beside the database it keeps the per-account DetailInfo from
 * AppCore.getOrCreateDetailInfo in step: friend loaders fill title, subtitle and enabled, player
 * loaders fill content, footer and visible, and the show loader fills ids, index, state and count.
 * Getters query only while the cached field is unset, and savers write the cache before the row.
 * The update-then-insert writes to MyInfo, PlayerShow and Player all run inside
 * DateUtils.infoLock, and friend-record writes run inside DateUtils.recordLock.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.struct.a.BankInfo;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.struct.message3.ShortRecordParser;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.player.Counter;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.player.RoleWriter;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.game.Stamp;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.YuyouTimedRecord;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouCountRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers only; the queryIntValue, queryByteValue, queryStringValue and queryCount calls
 * used unqualified throughout are inherited from ContentQuery, so their defaults for a missing row
 * come from there.
 */
public final class FriendDataHelper extends ContentQuery {

    /**
     * Builds a MessageRecord for one friend code from three RecordFriend columns; the id is set
     * before the query, so a missing row or a failed query still returns a record carrying the
     * requested code with every other field at its default.
     */
    public static MessageRecord loadFriend(Context context, long friendCode) {
        Cursor cursor = null;
        MessageRecord record = new MessageRecord();
        record.id = friendCode;

        String[] columns = { "bAction", "strNote", "iFriendHot" };
        String where = "lCode=" + friendCode;
        try {
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, where, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                // bAction is read as a short and narrowed to byte, so only its low 8 bits survive;
                // a stored 200, for example, arrives as -56.
                record.kind = (byte) cursor.getShort(0);
                record.text = cursor.getString(1);
                record.score = cursor.getInt(2);
            }
        } catch (Exception e) {
            String message = "getFriend  fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return record;
    }

    /**
     * Fills the friend half of the cached DetailInfo: the note becomes title and its stored
     * initial becomes subtitle. Temporary and floating rows (either flag non-zero) count as absent
     * here, so the method returns false for them just as for a missing row.
     */
    public static boolean setPlayerObjByFriend(AppCore aCore, long friendCode, DetailInfo po) {
        boolean isExist = false;
        String where = "lCode=" + friendCode + " and sTempFriend_1=0 and sFloat_1=0";
        String[] columns = { "strNote", "strNotoThumbName" };

        Cursor cursor = null;
        try {
            cursor = aCore.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                po.title = cursor.getString(0);
                po.subtitle = cursor.getString(1);
                po.enabled = true;
                isExist = true;
            } else {
                // Setting enabled to false on a miss records that the lookup has been done, so
                // getFriendNote, getFriendDisplayName and the others, which query only while
                // enabled is null, do not hit the table again; if the query throws, enabled is
                // left as it was.
                po.enabled = false;
            }
        } catch (Exception e) {
            String message = "setPlayerObjByFriend, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return isExist;
    }

    /**
     * Returns the ordered friend list for a list view, with the caller's own account always at
     * index 0, followed by one Point per regular friend. RoomDataHash is filled as a side effect
     * and is added to, not cleared; a code already present is overwritten.
     */
    public static ArrayList<Point> loadFriendList(Context context, HashMap<Long, RoomData> RoomDataHash, long account) {
        Cursor cursor = null;
        ArrayList<Point> recordList = new ArrayList<Point>();
        Point point_self = new Point();
        point_self.balance = account;
        point_self.currency = 0;
        recordList.add(point_self);

        // The own account is excluded in SQL because the self entry was already added at index 0,
        // so it cannot appear twice; temporary, floating and zero-code rows are left out too.
        String where = "sTempFriend_1=0 and lCode!=0  and sFloat_1=0 and lCode !=" + account;
        try {
            // Order is pinned first by iTempTop (buildFriendValues sets it to 2 for records whose
            // iCtrl bit 14 is set), then by iTopTime, then alphabetically by prefixLetter.
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, null,
                    where, null, "iTempTop desc ,iTopTime desc,prefixLetter asc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RoomData roomdata = new RoomData();
                    Point point = new Point();
                    // Column positions are looked up by name because the projection is null and
                    // the provider decides column order.
                    roomdata.tail = cursor.getLong(cursor.getColumnIndex("lCode"));
                    roomdata.state = cursor.getInt(cursor.getColumnIndex("iTempTop"));

                    point.balance = roomdata.tail;
                    point.currency = 0;
                    recordList.add(point);
                    RoomDataHash.put(roomdata.tail, roomdata);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "getFriendList, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return recordList;
    }

    /**
     * Same filter and same ordering as loadFriendList, but yields Stamp entries with stampTime
     * holding the friend code and fills entryHash with a Profile per code; index 0 again holds the
     * caller's own account.
     */
    public static ArrayList<Stamp> loadFriendEntries(Context context, HashMap<Long, Profile> entryHash, long account) {
        Cursor cursor = null;
        ArrayList<Stamp> recordList = new ArrayList<Stamp>();
        Stamp stamp_self = new Stamp();
        stamp_self.stampTime = account;
        stamp_self.stampType = 0;
        recordList.add(stamp_self);

        String where = "sTempFriend_1=0 and lCode!=0  and sFloat_1=0 and lCode !=" + account;
        try {
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, null,
                    where, null, "iTempTop desc ,iTopTime desc,prefixLetter asc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Profile entry = new Profile();
                    Stamp stamp = new Stamp();
                    entry.timeStamp = cursor.getLong(cursor.getColumnIndex("lCode"));

                    stamp.stampTime = entry.timeStamp;
                    stamp.stampType = 0;
                    recordList.add(stamp);
                    entryHash.put(entry.timeStamp, entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "getFriendList, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return recordList;
    }

    /**
     * Fills the player half of the cached DetailInfo from the Player row: nickname into content,
     * its initial into footer, and visible from a non-zero iIConFlag. The Player table is keyed by
     * the lowercase column lcode, unlike RecordFriend's lCode.
     */
    public static boolean setPlayerObjByPlayer(AppCore aCore, long friendCode, DetailInfo po) {
        boolean isExist = false;
        String where = "lcode=" + friendCode;
        String[] columns = { "strNickName", "strThumbName", "iIConFlag" };

        Cursor cursor = null;
        try {
            cursor = aCore.getContentResolver().query(Friends.Player.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                po.content = cursor.getString(0);
                po.footer = cursor.getString(1);
                po.visible = cursor.getShort(2) != 0;
                // Show data is loaded only when a Player row exists, and its result is not
                // checked; the return value reflects only the Player row, so ids can remain null
                // even when this method returns true.
                setPlayerObjByShow(aCore, friendCode, po);
                isExist = true;
            }
        } catch (Exception e) {
            String message = "setPlayerObjByPlayer, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return isExist;
    }

    /**
     * Loads the PlayerShow row into the cache: seven symbol slots plus three derived values, tier
     * from iScale, grade from iRank and bits 8 to 10 of iReserved. savePlayerShow writes the same
     * fields in the same way when a row is saved.
     */
    private static boolean setPlayerObjByShow(AppCore aCore, long friendCode, DetailInfo po) {
        boolean isExist = false;
        String where = "lPlayerCode=" + friendCode;
        // iD0_4 is read last so that it lands in the last slot of the symbol array
        String[] columns = {
                "iD1_4",
                "iD2_4",
                "iD3_4",
                "iD4_4",
                "iD5_4",
                "iD6_4",
                "iD0_4",
                "iScale",
                "iRank",
                "iReserved"};

        Cursor cursor = null;
        try {
            cursor = aCore.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A new array is assigned only when the row exists, so ids stays null for players
                // without PlayerShow data; getPlayerShowSymbols uses that null to decide whether
                // to query.
                po.ids = new int[7];
                for (int i = 0; i < po.ids.length; i++) {
                    // Cursor columns 0 to 6 go straight into ids[0] to ids[6], so the column list
                    // order above is what fixes the slot layout; setPlayerShowSlot relies on that
                    // same layout.
                    po.ids[i] = cursor.getInt(i);
                }
                po.index = PlayerState.getTierByValue(cursor.getLong(7));
                po.state = PlayerState.getGradeByValue(cursor.getLong(8));
                po.count = PlayerState.getBits8To10(cursor.getInt(9));
                isExist = true;
            }
        } catch (Exception e) {
            String message = "setPlayerObjByShow:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return isExist;
    }

    /**
     * Read-modify-write of the friend's bAction byte: the current value is read, the value at
     * position 7 is replaced through MessageRecord.setBit using type, and the whole byte is
     * written back, so the other bits pass through unchanged.
     */
    public static void setRecordBitFlag(Context context, long account, int type) {
        byte recordAction = getRecordAction(context, account);
        byte resultByte = MessageRecord.setBit(recordAction, 7, (byte) type);
        setRecordAction(context, account, resultByte);
    }

    /**
     * Update only: when no friend row with this code exists, nothing is written and no row is
     * created.
     */
    public static void setRecordVibrate(Context context, long account, byte length) {
        String where = "lCode=" + account;
        ContentValues values = new ContentValues();
        values.put("sVibrate_1", length);
        context.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, values, where, null);
    }

    /**
     * Overwrites the whole bAction byte; setRecordBitFlag goes through here after changing a
     * single bit. Update only, so a missing row stays missing.
     */
    public static void setRecordAction(Context context, long account, byte length) {
        ContentResolver resolver = context.getContentResolver();
        String where = "lCode=" + account;

        ContentValues values = new ContentValues();
        values.put("bAction", length);
        resolver.update(Friends.RecordFriend.CONTENT_URI, values, where, null);
    }

    /**
     * Update only; the same column is also written by buildFriendValues from MessageRecord.codeF
     * whenever a whole record is saved.
     */
    public static void setRecordSound(Context context, long account, byte length) {
        ContentResolver resolver = context.getContentResolver();
        String where = "lCode=" + account;

        ContentValues values = new ContentValues();
        values.put("sSound_1", length);
        resolver.update(Friends.RecordFriend.CONTENT_URI, values, where, null);
    }

    /**
     * Update only; iCtrl packs several bit fields read elsewhere, such as bit 14 in
     * loadSortedFriends and the nibbles in getPasteFriendList, so the value given replaces all of
     * them at once.
     */
    public static void setRecordCtrl(Context context, long account, int length) {
        ContentResolver resolver = context.getContentResolver();
        String where = "lCode=" + account;

        ContentValues values = new ContentValues();
        values.put("iCtrl", length);
        resolver.update(Friends.RecordFriend.CONTENT_URI, values, where, null);
    }

    /**
     * Returns the whole iCtrl value for the friend row; the result for a missing row is whatever
     * queryIntValue returns.
     */
    public static int getRecordControl(Context context, long account) {
        String where = "lCode=" + account;
        return queryIntValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where, "iCtrl");
    }

    public static int getRecordHot(Context context, long account) {
        String where = "lCode=" + account;
        return queryIntValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where, "iFriendHot");
    }

    /**
     * Counts every RecordFriend row with this code regardless of the temporary and floating flags,
     * so it is non-zero for any stored state.
     */
    public static int getRecordCount(Context context, long account) {
        String where = "lCode=" + account;
        return queryCount(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where);
    }

    /**
     * Raw bAction byte; isRecordSaleFlag and buildFriendSettingValues test bit 5 of this same
     * value.
     */
    public static byte getRecordAction(Context context, long account) {
        String where = "lCode=" + account;
        return queryByteValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where, "bAction");
    }

    public static int getRecordCtrl(Context context, long account) {
        String where = "lCode=" + account;
        return queryIntValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where, "iCtrl");
    }

    public static int getRecordToken(Context context, long account) {
        String where = "lCode=" + account;
        return queryIntValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where, "bToken_7");
    }

    /**
     * Counts only regular friend rows, both flags 0, which getFriendFlag reports as 0.
     */
    public static int getRecordTempCount(Context context, long account) {
        String where = "lCode=" + account + " and sTempFriend_1=0 and sFloat_1=0";
        return queryCount(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where);
    }

    /**
     * Counts rows with both flags set to 1, the state getFriendFlag reports as 1; a row with only
     * one of the two flags set matches neither count.
     */
    public static int getRecordTempFloatCount(Context context, long account) {
        String where = "lCode=" + account + " and sTempFriend_1=1 and sFloat_1 =1";
        return queryCount(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where);
    }

    /**
     * Update only on the Player row; savePlayer writes the same column from PlayerBase.guild when
     * that field is non-null.
     */
    public static void setPlayerVestId(Context context, long account, String vestId) {
        ContentResolver resolver = context.getContentResolver();
        String where = "lcode=" + account;

        ContentValues values = new ContentValues();
        values.put("strVestID", vestId);
        resolver.update(Friends.Player.CONTENT_URI, values, where, null);
    }

    public static int getPlayerSex(Context context, long account) {
        String where = "lcode=" + account;
        return queryIntValue(context.getContentResolver(), Friends.Player.CONTENT_URI, where, "bSex");
    }

    public static String getPlayerSignName(Context context, long account) {
        String where = "lcode=" + account;
        return queryStringValue(context.getContentResolver(), Friends.Player.CONTENT_URI, where, "strSignName");
    }

    /**
     * Gives three distinct results: the stored string, an empty string when the row exists but the
     * column is null, and null when no row exists or the query fails, so callers can tell a
     * missing player from an empty value.
     */
    public static String getPlayerVestId(Context context, long account) {
        Cursor cursor = null;

        try {
            String selection = "lcode=" + account;
            String[] columns = { "strVestID" };
            cursor = context.getContentResolver().query(
                    Friends.Player.CONTENT_URI, columns, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String result = cursor.getString(0);
                return result == null ? "" : result;
            }
        } catch (Exception e) {
            String message = "getPlayerVestID fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return null;
    }

    public static int getPlayerIconFlag(Context context, long account) {
        String where = "lcode=" + account;
        return queryIntValue(context.getContentResolver(), Friends.Player.CONTENT_URI, where, "iIConFlag");
    }

    /**
     * Loads a full PlayerBase from the Player row using the reverse of the column mapping in
     * savePlayer (bNation to vipLevel, bPrivince to exp, sCity to gold, iIConFlag to rank,
     * iRegisterTime to hp, and so on). A missing row returns an object holding only the code. The
     * cached DetailInfo is refreshed from the same row.
     */
    public static PlayerBase getPlayer(AppCore aCore, long friendCode) {
        Cursor cursor = null;
        PlayerBase namePo = new PlayerBase(friendCode);
        String[] columns = {
                "strNickName",
                "strSignName",
                "bSex",
                "bNation",
                "bPrivince",
                "sCity",
                "strVestID",
                "symbol_generalArray",
                "strThumbName",
                "iIConFlag",
                "iRegisterTime"
                };
        try {
            String where = "lcode=" + friendCode;
            cursor = aCore.getContentResolver().query(Friends.Player.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                namePo.nickname = cursor.getString(0);
                namePo.signature = cursor.getString(1);
                namePo.gender = (byte) cursor.getShort(2);
                namePo.vipLevel = cursor.getInt(3);
                namePo.exp = cursor.getInt(4);
                namePo.gold = cursor.getInt(5);
                namePo.guild = cursor.getString(6);
                // The general symbol array is stored as a blob encoded by RoleWriter.encodeInts
                // and decoded here by ArrayReader.readIntArray; a null blob leaves skills at the
                // PlayerBase default.
                byte[] intData = cursor.getBlob(7);
                if (null != intData) {
                    ArrayReader arrayReader = new ArrayReader(intData, 0, intData.length);
                    namePo.skills = arrayReader.readIntArray();
                }
                String nameThumb = cursor.getString(8);
                namePo.rank = (byte) cursor.getShort(9);
                namePo.hp = cursor.getInt(10);
                // Cache content and footer are replaced only when a thumb name is stored, which
                // savePlayer writes together with a non-blank nickname; visible is refreshed from
                // the rank on every successful read.
                DetailInfo detail = aCore.getOrCreateDetailInfo(friendCode);
                if (null != nameThumb) {
                    detail.content = namePo.nickname;
                    detail.footer = nameThumb;
                }
                detail.visible = namePo.rank != 0;
            }
        } catch (Exception e) {
            String message = "getPlayer fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return namePo;
    }

    /**
     * 取到任何一个用户的detailInfo对象
     */
    public static DetailInfo getPlayerDetail(AppCore aCore, long friendCode) {
        // Lazy fill: the Player and PlayerShow tables are queried only while the cached nickname
        // is blank, so once a nickname is cached no query runs; a player without a Player row is
        // queried again on every call.
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(friendCode);
        if (StringHelper.isBlank(detailInfo.content)) {
            setPlayerObjByPlayer(aCore, friendCode, detailInfo);
        }
        return detailInfo;
    }

    /**
     * Always returns a new 7-element array, so writing into it never changes the cache; slots are
     * all zero when the player has no PlayerShow row. The table is queried only while the cached
     * ids are still null.
     */
    public static int[] getPlayerShowSymbols(AppCore aCore, long friendCode) {
        int[] symbols = new int[7];
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(friendCode);
        if (detailInfo.ids == null) {
            setPlayerObjByShow(aCore, friendCode, detailInfo);
        }
        if (detailInfo.ids != null) {
            System.arraycopy(detailInfo.ids, 0, symbols, 0, symbols.length);
        }
        return symbols;
    }

    /**
     * Raw iRank value, unlike setPlayerObjByShow, which passes it through
     * PlayerState.getGradeByValue; -1 marks no row or a failed query, so a stored 0 stays
     * distinguishable.
     */
    public static long getPlayerShowRank(AppCore aCore, long playerCode) {
        Cursor cursor = null;
        String[] columns = { "iRank" };
        try {
            String where = "lPlayerCode=" + playerCode;
            cursor = aCore.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            String message = "getPlayerShowRank:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return -1;
    }

    /**
     * Raw iScale value, without the tier conversion used for the cache; -1 marks no row or a
     * failed query.
     */
    public static long getPlayerShowScale(AppCore aCore, long playerCode) {
        Cursor cursor = null;
        String[] columns = { "iScale" };
        try {
            String where = "lPlayerCode=" + playerCode;
            cursor = aCore.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            String message = "getPlayerShowScale:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return -1;
    }

    /**
     * Picks an icon resource from iReserved: bits 16 to 17 decide whether any icon is shown, and
     * the low bit of bits 14 to 15 picks active over normal. For example, bits 16 to 17 equal to 1
     * with bits 14 to 15 equal to 3 gives 3 & 1 = 1 and the active icon, while 2 there gives the
     * normal icon; 0 means no icon.
     */
    public static int getPlayerShowIcon(AppCore aCore, long playerCode) {
        String where = "lPlayerCode=" + playerCode;
        int reserved = queryIntValue(aCore.getContentResolver(), Friends.PlayerShow.CONTENT_URI, where, "iReserved");
        if (PlayerState.getBits16To17(reserved) != 0) {
            if ((PlayerState.getBits14To15(reserved) & 0x01) > 0) {
                return DrawableRes.showIconActive;
            }
            return DrawableRes.showIconNormal;
        }
        return 0;
    }

    /**
     * Returns bit 13 of iReserved as read through PlayerState.getBit13, with -1 when no row exists
     * or the query fails, so callers can tell that case from a stored 0.
     */
    public static int getPlayerShowHonor(AppCore aCore, long playerCode) {
        Cursor cursor = null;
        String[] columns = { "iReserved" };
        try {
            String where = "lPlayerCode=" + playerCode;
            cursor = aCore.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int reserved = cursor.getInt(0);
                return PlayerState.getBit13(reserved);
            }
        } catch (Exception e) {
            String message = "getPlayerShowHonor:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return -1;
    }

    /**
     * True only when PlayerState.getBit11 yields exactly 1 for the stored iReserved.
     */
    public static boolean isPlayerShowBit11(AppCore aCore, long playerCode) {
        String where = "lPlayerCode=" + playerCode;
        int reserved = queryIntValue(aCore.getContentResolver(), Friends.PlayerShow.CONTENT_URI, where, "iReserved");
        return PlayerState.getBit11(reserved) == 1;
    }

    /**
     * The two-bit field must equal exactly 1, so stored values 2 and 3 both give false.
     */
    public static boolean hasPlayerShowBits18To19(AppCore aCore, long playerCode) {
        String where = "lPlayerCode=" + playerCode;
        int reserved = queryIntValue(aCore.getContentResolver(), Friends.PlayerShow.CONTENT_URI, where, "iReserved");
        return PlayerState.getBits18To19(reserved) == 1;
    }

    /**
     * Read-modify-write of bit 6 of iReserved that skips the update when the bit already holds the
     * requested value, so repeated calls with the same flag issue no write. Update only: a player
     * without a PlayerShow row gets nothing stored.
     */
    public static void setPlayerShowFlag(AppCore aCore, long account, boolean flag) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lPlayerCode=" + account;
        int result = queryIntValue(resolver, Friends.PlayerShow.CONTENT_URI, where, "iReserved");
        int flagBit = flag ? 1 : 0;

        if (PlayerState.getBit6(result) != flagBit) {
            int resultBit = PlayerState.setBit6(result, flagBit);
            ContentValues values = new ContentValues();
            values.put("iReserved", resultBit);
            resolver.update(Friends.PlayerShow.CONTENT_URI, values, where, null);
        }
    }

    /**
     * Writes one symbol slot, 0 to 6, to its iD column and mirrors it into the cache. Database
     * slots 1 to 6 live at ids[slot - 1] and slot 0 at ids[6], the layout setPlayerObjByShow and
     * savePlayerShow build; so slot 3 goes to iD3_4 and ids[2], and slot 0 goes to iD0_4 and
     * ids[6].
     */
    public static void setPlayerShowSlot(AppCore aCore, long account, int slot, int length) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lPlayerCode=" + account;
        ContentValues values = new ContentValues();
        switch (slot) {
            case 0:
                values.put("iD0_4", length);
                break;
            case 1:
                values.put("iD1_4", length);
                break;
            case 2:
                values.put("iD2_4", length);
                break;
            case 3:
                values.put("iD3_4", length);
                break;
            case 4:
                values.put("iD4_4", length);
                break;
            case 5:
                values.put("iD5_4", length);
                break;
            case 6:
                values.put("iD6_4", length);
                break;
        }
        // Any slot outside 0 to 6, such as 7 or -1, leaves values empty, so neither the cache nor
        // the table is touched by it.
        if (values.size() > 0) {
            DetailInfo player = aCore.getOrCreateDetailInfo(account);
            // The cache is patched only when ids were already loaded; otherwise the next
            // getPlayerShowSymbols call reads the updated row instead.
            if (player.ids != null) {
                int dSlot = slot > 0 ? slot - 1 : 6;
                // The cache is changed before the update runs and stays changed even if the update
                // matches no row.
                player.ids[dSlot] = length;
            }
            resolver.update(Friends.PlayerShow.CONTENT_URI, values, where, null);
        }
    }

    public static String getInfoName(AppCore aCore) {
        // Every MyInfo accessor keys the row by aCore.getMyCode(), so all of them follow whatever
        // account that returns at call time.
        String where = "lCode=" + aCore.getMyCode();
        return queryStringValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "strName");
    }

    public static String getInfoPhone(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        return queryStringValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "strPhone");
    }

    /**
     * Reads the whole MyInfo row for the current account and maps columns by name; on a missing
     * row or any exception an AccountInfo with default fields is returned, never null.
     */
    public static AccountInfo getMyInfo(AppCore aCore) {
        Cursor cursor = null;
        AccountInfo info = new AccountInfo();
        try {
            String where = "lCode=" + aCore.getMyCode();
            cursor = aCore.getContentResolver().query(Friends.MyInfo.CONTENT_URI, null, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Columns stored as shorts are narrowed to byte, keeping only their low 8 bits.
                info.menu = (byte) cursor.getShort(cursor.getColumnIndex("bMenu"));
                info.sex = (byte) cursor.getShort(cursor.getColumnIndex("bSex"));
                info.age = (byte) cursor.getShort(cursor.getColumnIndex("bAge"));
                info.nation = cursor.getInt(cursor.getColumnIndex("bNation"));
                info.province = cursor.getInt(cursor.getColumnIndex("bProvince"));
                info.city = cursor.getInt(cursor.getColumnIndex("sCity"));
                info.name = cursor.getString(cursor.getColumnIndex("strName"));
                info.sign = cursor.getString(cursor.getColumnIndex("strSign"));
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return info;
    }

    /**
     * Returns the decoded int array, or null when there is no row, the blob is null or decoding
     * throws.
     */
    public static int[] getInfoSymbolArray(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        String[] columns = { "symbolArray" };

        Cursor cursor = null;
        try {
            cursor = aCore.getContentResolver().query(Friends.MyInfo.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                byte[] intArray = cursor.getBlob(0);
                if (null != intArray) {
                    ArrayReader arrayReader = new ArrayReader(intArray, 0, intArray.length);
                    return arrayReader.readIntArray();
                }
            }
        } catch (Exception e) {
            String message = "getInfoSymbolArray, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return null;
    }

    /**
     * The blob stays null on a miss or failure and is still handed to DateUtils.bytesToLongs after
     * the cursor is closed, so the result for that case is whatever that converter returns for
     * null.
     */
    public static long[] getInfoSealArray(AppCore aCore) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();
        String[] columns = { "sealArray" };
        Cursor cursor = null;

        byte[] blob = null;
        try {
            cursor = resolver.query(Friends.MyInfo.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                blob = cursor.getBlob(0);
            }
        } catch (Exception e) {
            String message = "getInfoSealArray, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return DateUtils.bytesToLongs(blob);
    }

    public static byte getAttrib(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        return queryByteValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "bAttrib");
    }

    public static short getAttrib2(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        // The int read is narrowed to short, keeping the low 16 bits; a stored 70000, for example,
        // comes back as 4464.
        return (short) queryIntValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "sAttrib2");
    }

    public static int getAttrib4(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        return queryIntValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "iAttrib4");
    }

    /**
     * True for any non-zero iIConFlag on the current account's row.
     */
    public static boolean hasIconFlag(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        return queryIntValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "iIConFlag") != 0;
    }

    /**
     * Path of the current account's stored head picture, or null while none is stored, which
     * makes the start screens fetch it (operation 26).
     */
    public static String getAvatarPath(AppCore aCore) {
        // Unlike the MyInfo accessors, the path is built from aCore.getAccountCode(), and the file
        // system is checked on each call, so a file written later is found without any cache
        // reset.
        String path = AppStorage.getBasePath(aCore, aCore.getAccountCode());
        return new java.io.File(path).exists() ? path : null;
    }

    public static int getGiftFlag(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        // Read counterpart of setGiftFlag; the value for a missing row comes from queryIntValue.
        return queryIntValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "iGiftFlag");
    }

    /**
     * Reads the current account's MyBank leftArray blob; on a miss the null blob goes to
     * DateUtils.bytesToInts, which decides the result for that case.
     */
    public static int[] getBankLeftArray(AppCore aCore) {
        Cursor cursor = null;
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();
        byte[] result = null;
        try {
            String[] columns = { "leftArray" };
            cursor = resolver.query(Friends.MyBank.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getBlob(0);
            }
        } catch (Exception e) {
            String message = "getBankLeftArray, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return DateUtils.bytesToInts(result);
    }

    /**
     * Whole lCtrl value of the current account's bank row, 0 when there is no row or the query
     * fails.
     */
    public static long getBankLeftLong(AppCore aCore) {
        Cursor cursor = null;
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();
        try {
            String[] columns = { "lCtrl" };
            cursor = resolver.query(Friends.MyBank.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            String message = "getBankLeftArray, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return 0;
    }

    /**
     * Same column as getBankLeftLong but masked to its low 16 bits; a stored 0x12345, for example,
     * yields 0x2345, which is 9029.
     */
    public static int getBankLeftValue(AppCore aCore) {
        Cursor cursor = null;
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();
        try {
            String[] columns = { "lCtrl" };
            cursor = resolver.query(Friends.MyBank.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return (int) (cursor.getLong(0) & 0xffff);
            }
        } catch (Exception e) {
            String message = "getBankLeftArray, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return 0;
    }

    /**
     * Always returns three slots in column order, all zero when there is no row or the query
     * fails; 0 marks an empty slot, which is what removeSecretary writes.
     */
    public static long[] getSecretaries(AppCore aCore) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();
        String[] columns = new String[] {
                "lSecretary0",
                "lSecretary1",
                "lSecretary2" };
        Cursor cursor = null;
        long[] secrArray = new long[3];
        try {
            cursor = resolver.query(Friends.MyInfo.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                secrArray[0] = cursor.getLong(0);
                secrArray[1] = cursor.getLong(1);
                secrArray[2] = cursor.getLong(2);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return secrArray;
    }

    /**
     * Scans every nation row and compares each trimmed name to the given string with
     * case-sensitive equals; the first match's code is returned, and the finally block still
     * closes the cursor on that early return. No match, a null name or a failure gives 0, the
     * value getProvinceName and getCityName treat as unset.
     */
    public static int getNationCode(Context context, String nation) {
        Cursor cursor = null;
        try {
            String[] columns = { "code", "name" };
            cursor = context.getContentResolver().query(Friends.MyNation.CONTENT_URI, columns, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String naStr = cursor.getString(cursor.getColumnIndex("name"));
                        if (null != naStr) {
                            if (naStr.trim().toString().equals(nation)) {
                                return cursor.getInt(cursor.getColumnIndex("code"));
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String message = "getNationCode, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Same scan over MyProvince, with no nation filter, so when two nations share a province name
     * the first row the provider returns wins.
     */
    public static int getProvinceCode(Context context, String province) {
        Cursor cursor = null;
        try {
            String[] columns = { "iID", "name" };
            cursor = context.getContentResolver().query(Friends.MyProvince.CONTENT_URI, columns, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String naStr = cursor.getString(cursor.getColumnIndex("name"));
                        if (null != naStr) {
                            if (naStr.trim().toString().equals(province)) {
                                return cursor.getInt(cursor.getColumnIndex("iID"));
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String message = "getProvinceCode, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Reads by position rather than by name because the projection fixes column 0 as iID and
     * column 1 as strName.
     */
    public static int getCityCode(Context context, String city) {
        Cursor cursor = null;
        try {
            String[] columns = { "iID", "strName" };
            cursor = context.getContentResolver().query(Friends.MyCity.CONTENT_URI, columns, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String naStr = cursor.getString(1);
                        if (null != naStr) {
                            if (naStr.trim().toString().equals(city)) {
                                return cursor.getInt(0);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String message = "getCityCode, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Reverse of getNationCode, matched on the code column.
     */
    public static String getNationName(Context context, int nation) {
        String where = "code=" + nation;
        return queryStringValue(context.getContentResolver(), Friends.MyNation.CONTENT_URI, where, "name");
    }

    /**
     * Either code being 0, as getNationCode and getProvinceCode return on no match, short-circuits
     * to null without a query; provinces are keyed by nation plus id.
     */
    public static String getProvinceName(Context context, int nation, int province) {
        if (nation != 0 && province != 0) {
            String where = "iNationCode=" + nation + " and iID=" + province;
            return queryStringValue(context.getContentResolver(), Friends.MyProvince.CONTENT_URI, where, "name");
        } else {
            return null;
        }
    }

    /**
     * Cities are keyed by their province (iRelateCode) plus id, with the same zero short-circuit
     * to null.
     */
    public static String getCityName(Context context, int province, int city) {
        if (province != 0 && city != 0) {
            String where = "iRelateCode=" + province + " and iID=" + city;
            return queryStringValue(context.getContentResolver(), Friends.MyCity.CONTENT_URI, where, "strName");
        } else {
            return null;
        }
    }

    public static boolean hasNations(Context context) {
        // A null selection counts every row in the nation table, so this is true as soon as any
        // nation is stored.
        return queryCount(context.getContentResolver(), Friends.MyNation.CONTENT_URI, null) > 0;
    }

    /**   判断用户的角色信息是否存在  */
    public static boolean hasRole4101(AppCore aCore, long account) {
        // Counts role-parameter rows whose lRight is this account and whose sRole is 4101.
        String selection = "lRight=" + account + " and sRole=4101";
        return queryCount(aCore.getContentResolver(), Friends.MyRoleParam.CONTENT_URI, selection) > 0;
    }

    /**
     * Loads every role-parameter row for one role into FacespotRecord: code from lRight, x from
     * sAttrib, y from sRole, score from iExpireDate, the mapping saveRoleParam and deleteRoleParam
     * also use. Returns null, not an empty list, when no row matches or the query throws.
     */
    public static ArrayList<FacespotRecord> getRoleParamByRole(AppCore aCore, int role) {
        Cursor cursor = null;
        ArrayList<FacespotRecord> list = null;
        String where = "sRole=" + role;
        String[] columns = { "lRight", "sAttrib", "sRole", "iExpireDate" };
        try {
            cursor = aCore.getContentResolver().query(Friends.MyRoleParam.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<FacespotRecord>();
                do {
                    FacespotRecord param = new FacespotRecord();
                    param.code = cursor.getLong(0);
                    param.x = cursor.getShort(1);
                    param.y = cursor.getShort(2);
                    param.score = cursor.getInt(3);
                    list.add(param);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "getRoleParamByRole, fail:" + e;
            list = null;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return list;
    }

    /**
     * iRole as stored by savePlayerShow from PlayerState.countU.
     */
    public static int getPlayerRole(AppCore aCore, long account) {
        String where = "lPlayerCode=" + account;
        return queryIntValue(aCore.getContentResolver(), Friends.PlayerShow.CONTENT_URI, where, "iRole");
    }

    /**
     * Ranks the player among friends by iCapturedType in two passes. The first collects friend
     * codes from RecordFriend; with none, the result is 0. The second scans every PlayerShow row
     * in ascending order and, after the player's own row, counts friends whose value is strictly
     * greater, then adds 1 for the player. A player without a PlayerShow row gets 0.
     */
    public static int getCapturedTypeRank(Context context, long playerCode) {
        Cursor cursor = null;
        int rank = 0;
        ArrayList<Long> list = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            String[] columns = new String[] { "lCode" };
            cursor = resolver.query(Friends.RecordFriend.CONTENT_URI, columns,
                    StringHelper.buildFriendQuery(), null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    list = new ArrayList<Long>();
                    do {
                        list.add(cursor.getLong(0));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String message = "getCapturedTypeRanking, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        // No friends at all means no ranking, so the second query is skipped.
        if (null == list || list.size() == 0) {
            return 0;
        }

        try {
            String selection = "lPlayerCode!=0";
            String[] columns = new String[] { "lPlayerCode", "iCapturedType" };
            String sort = "iCapturedType asc";
            cursor = resolver.query(Friends.PlayerShow.CONTENT_URI, columns, selection, null, sort);
            // The same cursor variable is reused; the first cursor was already closed in its own
            // finally block, and this one is closed by the second finally.
            if (null != cursor && cursor.moveToFirst()) {

                boolean isNext = true;
                long self = 0;
                int value = 0;
                do {
                    long account = cursor.getLong(0);
                    // Rows before the player's own row are never compared; with ascending order
                    // they hold equal or smaller values and do not affect the rank.
                    if (account == playerCode) {
                        value = cursor.getInt(1);
                        self = playerCode;
                    } else {
                        if (self != 0) {
                            // While isNext is true the scan is still inside the run of rows tied
                            // with the player's value, and those are skipped. For example, with
                            // values A=1, player=3, B=3, friend C=5, friend D=7 and non-friend
                            // E=9, B is skipped, C ends the tie run and counts, D counts, E does
                            // not, giving 2 + 1 = 3.
                            if (isNext) {
                                if (value != cursor.getInt(1)) {
                                    isNext = false;
                                    if (list.contains(account)) {
                                        rank++;
                                    }
                                }
                            } else {
                                // Once past the tie run every later row has a larger value, so
                                // only friendship is checked.
                                if (list.contains(account)) {
                                    rank++;
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());

                // The player's own place is added only if its row was found; otherwise rank stays
                // 0 even when other rows exist.
                if (self != 0) {
                    rank++;
                }
            }
        } catch (Exception e) {
            String message = "getCapturedTypeRanking fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return rank;
    }

    /**
     * Same two-pass ranking as getCapturedTypeRank, applied to iCapturedWeight and compared as
     * long, so ties are the rows with an equal weight.
     */
    public static int getCapturedWeightRank(Context context, long playerCode) {
        Cursor cursor = null;
        int rank = 0;
        ArrayList<Long> list = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            String[] columns = new String[] { "lCode" };
            cursor = resolver.query(Friends.RecordFriend.CONTENT_URI, columns,
                    StringHelper.buildFriendQuery(), null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    list = new ArrayList<Long>();
                    do {
                        list.add(cursor.getLong(0));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            String message = "getCapturedWeightRanking, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        if (null == list || list.size() == 0) {
            return 0;
        }
        try {
            String selection = "lPlayerCode!=0";
            String[] columns = new String[] { "lPlayerCode", "iCapturedWeight" };
            String sort = "iCapturedWeight asc";

            cursor = resolver.query(Friends.PlayerShow.CONTENT_URI, columns, selection, null, sort);
            if (cursor != null && cursor.moveToFirst()) {

                boolean isNext = true;
                long self = 0;
                long value = 0;
                do {
                    long account = cursor.getLong(0);
                    if (account == playerCode) {
                        value = cursor.getLong(1);
                        self = playerCode;
                    } else {
                        if (self != 0) {
                            if (isNext) {
                                if (value != cursor.getLong(1)) {
                                    isNext = false;
                                    if (list.contains(account)) {
                                        rank++;
                                    }
                                }
                            } else {
                                if (list.contains(account)) {
                                    rank++;
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
                if (self != 0) {
                    rank++;
                }
            }
        } catch (Exception e) {
            String message = "getCapturedWeightRanking fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return rank;
    }

    /**
     * Writes three MyInfo attributes for the current account as an upsert: update first, and if no
     * row changed, add the key and insert. Holding DateUtils.infoLock across both steps stops two
     * concurrent writers from both seeing zero updated rows and inserting twice.
     */
    public static void setInfoAttribs(AppCore aCore, int attrib4, short attrib3, String attrib5) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();

        ContentValues values = new ContentValues();
        values.put("sAttrib3", attrib3);
        values.put("iAttrib4", attrib4);
        values.put("strAttrib5", attrib5);
        synchronized (DateUtils.infoLock) {
            if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                // The key is added only for the insert, because the update already selects the row
                // through the where clause.
                values.put("lCode", aCore.getMyCode());
                try {
                    // An insert failure is swallowed, so the caller gets no sign that the
                    // attributes were not stored.
                    resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Same locked upsert pattern as setInfoAttribs, for the single bAttrib byte read by getAttrib.
     */
    public static void setAttrib(AppCore aCore, byte attrib) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();

        ContentValues values = new ContentValues();
        values.put("bAttrib", attrib);

        synchronized (DateUtils.infoLock) {
            if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                values.put("lCode", aCore.getMyCode());
                try {
                    resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * A null id writes nothing, while an empty string is stored as given.
     */
    public static void setAccountId(AppCore aCore, String accountId) {
        if (null != accountId) {
            ContentResolver resolver = aCore.getContentResolver();
            String where = "lCode=" + aCore.getMyCode();

            ContentValues values = new ContentValues();
            values.put("strAccountID", accountId);

            synchronized (DateUtils.infoLock) {
                if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                    values.put("lCode", aCore.getMyCode());
                    try {
                        resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    public static String getAccountId(AppCore aCore) {
        String where = "lCode=" + aCore.getMyCode();
        return queryStringValue(aCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, where, "strAccountID");
    }

    /**
     * Locked upsert of sAttrib2, read back through getAttrib2.
     */
    public static void setAttrib2(AppCore aCore, short attrib2) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();

        ContentValues values = new ContentValues();
        values.put("sAttrib2", attrib2);

        synchronized (DateUtils.infoLock) {
            if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                values.put("lCode", aCore.getMyCode());
                try {
                    resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Locked upsert of iAttrib4 alone; setInfoAttribs writes the same column together with two
     * others.
     */
    public static void setAttrib4(AppCore aCore, int attrib4) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();

        ContentValues values = new ContentValues();
        values.put("iAttrib4", attrib4);

        synchronized (DateUtils.infoLock) {
            if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                values.put("lCode", aCore.getMyCode());
                try {
                    resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Locked upsert of the category string for the current account.
     */
    public static void setCategory(AppCore aCore, String category) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();

        ContentValues values = new ContentValues();
        values.put("strCategory", category);

        synchronized (DateUtils.infoLock) {
            if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                values.put("lCode", aCore.getMyCode());
                try {
                    resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Update only, unlike the other MyInfo setters, so nothing is stored until the current
     * account's row exists.
     */
    public static void setGiftFlag(AppCore aCore, int attrib) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lCode=" + aCore.getMyCode();

        ContentValues values = new ContentValues();
        values.put("iGiftFlag", attrib);

        resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null);
    }

    /**
     * Looks up the friend record only while enabled is still null, then returns the cached note,
     * which is null when the account is not a regular friend.
     */
    public static String getFriendNote(AppCore aCore, long account) {
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(account);
        if (detailInfo.enabled == null) {
            setPlayerObjByFriend(aCore, account, detailInfo);
        }
        return detailInfo.title;
    }

    /**
     * Stores a friend's nickname and recomputes prefixLetter, which drives alphabetical ordering
     * in the list queries. A blank name or a missing friend row writes nothing. The initial comes
     * from the note when one exists, otherwise from the nickname, so a friend with a note stays
     * sorted by that note.
     */
    public static void setFriendNickname(AppCore aCore, String nikeName, long account) {
        if (!StringHelper.isBlank(nikeName)) {
            ContentResolver resolver = aCore.getContentResolver();
            String where = "lCode=" + account;
            int size = queryCount(resolver, Friends.RecordFriend.CONTENT_URI, where);
            if (size != 0) {
                ContentValues values = new ContentValues();
                values.put("nickname", nikeName);
                // getFriendNote may itself query RecordFriend if this account's cache has not been
                // filled yet.
                String preStr = getFriendNote(aCore, account);
                if (StringHelper.isBlank(preStr)) {
                    values.put("prefixLetter", DateUtils.getPinyinInitial(nikeName));
                } else {
                    values.put("prefixLetter", DateUtils.getPinyinInitial(preStr));
                }
                resolver.update(Friends.RecordFriend.CONTENT_URI, values, where, null);
            }
        }
    }

    public static String getPlayerDisplayName(Context context, long account) {
        // Requires the application object to be an AppCore; otherwise this cast throws
        // ClassCastException.
        AppCore aCore = (AppCore) context.getApplicationContext();
        return getFriendDisplayName(aCore, account);
    }

    /**
     * The note wins when it is non-blank; otherwise the player's nickname is used, loaded from
     * Player if not cached. The result can still be null or blank when neither exists.
     */
    public static String getFriendDisplayName(AppCore aCore, long account) {
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(account);
        if (detailInfo.enabled == null) {
            setPlayerObjByFriend(aCore, account, detailInfo);
        }

        String name = "";
        if (!StringHelper.isBlank(detailInfo.title)) {
            name = detailInfo.title;
        } else {
            if (StringHelper.isBlank(detailInfo.content)) {
                setPlayerObjByPlayer(aCore, account, detailInfo);
            }
            name = detailInfo.content;
        }
        return name;
    }

    /**
     * Cached nickname, loaded from the Player table only while blank; may return null or blank
     * when there is no Player row.
     */
    public static String getPlayerNickname(AppCore aCore, long account) {
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(account);
        if (StringHelper.isBlank(detailInfo.content)) {
            FriendDataHelper.setPlayerObjByPlayer(aCore, account, detailInfo);
        }
        return detailInfo.content;
    }

    /**
     * Falls back to PlayerSync.fetchPlayerInfo on a fresh PlayerBase when no nickname is stored;
     * the result is whatever nickname that call leaves in the object, and this method does not
     * copy it into the cache.
     */
    public static String getPlayerNicknameOrFetch(AppCore aCore, long account) {
        String name = getPlayerNickname(aCore, account);
        if (StringHelper.isBlank(name)) {
            PlayerBase namePo = new PlayerBase(account);
            new PlayerSync(aCore).fetchPlayerInfo(namePo);
            name = namePo.nickname;
        }
        return name;
    }

    /**
     * Fills both halves of the cache lazily: the friend record while enabled is null, and the
     * Player row while the nickname is blank.
     */
    public static DetailInfo getFriendDetail(AppCore aCore, long account) {
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(account);
        if (detailInfo.enabled == null) {
            FriendDataHelper.setPlayerObjByFriend(aCore, account, detailInfo);
        }
        if (StringHelper.isBlank(detailInfo.content)) {
            FriendDataHelper.setPlayerObjByPlayer(aCore, account, detailInfo);
        }
        return detailInfo;
    }

    /**
     * Resolves a name in the order cache, friend record, Player table, then a remote fetch, but a
     * non-blank note still takes priority in the return, so a fetched nickname is returned only
     * for accounts with no note.
     */
    public static String getFriendName(AppCore aCore, long account) {
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(account);
        if (detailInfo.enabled == null) {
            setPlayerObjByFriend(aCore, account, detailInfo);
        }
        String mName = detailInfo.content;
        if (StringHelper.isBlank(mName)) {
            setPlayerObjByPlayer(aCore, account, detailInfo);
            mName = detailInfo.content;
            if (StringHelper.isBlank(mName)) {
                PlayerBase namePo = new PlayerBase(account);
                new PlayerSync(aCore).fetchPlayerInfo(namePo);
                mName = namePo.nickname;
            }
        }

        return !StringHelper.isBlank(detailInfo.title) ? detailInfo.title : mName;
    }

    /**
     * Classifies the friend row: 0 when both flags are 0 (regular friend), 1 when both are 1, and
     * -1 for no row, a failed query or a mixed state such as sFloat_1=1 with sTempFriend_1=0.
     */
    public static int getFriendFlag(AppCore aCore, long account) {
        Cursor cursor = null;
        int flag = -1;
        String[] columns = new String[] { "sFloat_1", "sTempFriend_1" };
        try {
            cursor = aCore.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns,
                    "lCode=" + account, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                short isFloat = cursor.getShort(0);
                short isTemp = cursor.getShort(1);
                if (isFloat == 0 && isTemp == 0) {
                    flag = 0;
                } else if (isFloat == 1 && isTemp == 1) {
                    flag = 1;
                }
            }
        } catch (Exception e) {
            String message = "getFriendFlag, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return flag;
    }

    /**
     * Decodes the detail symbol blob that setPlayerSymbols writes; null when there is no row or
     * blob.
     */
    public static int[] getPlayerSymbolDetail(Context context, long account) {
        Cursor cursor = null;
        int[] intArray = null;
        String[] columns = new String[] { "symbol_detailArray" };

        try {
            cursor = context.getContentResolver().query(Friends.Player.CONTENT_URI, columns, "lcode=" + account, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                byte[] buff = cursor.getBlob(0);
                if (null != buff) {
                    ArrayReader reader = new ArrayReader(buff, 0, buff.length);
                    intArray = reader.readIntArray();
                }
            }
        } catch (Exception e) {
            String message = "getPlayerSymbolDetail fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return intArray;
    }

    /**
     * Code 0 is ignored because 0 marks an empty slot. Every slot holding the code is cleared, so
     * duplicates go too, and all three slots are written back even when nothing matched.
     */
    public static void removeSecretary(AppCore aCore, long code) {
        if (code != 0) {
            long[] secrArray = getSecretaries(aCore);
            for (int i = 0; i < secrArray.length; i++) {
                if (secrArray[i] == code) {
                    secrArray[i] = 0;
                }
            }
            setSecretaries(aCore, secrArray);
        }
    }

    /**
     * Anything other than exactly three entries, or null, is ignored, because the row has exactly
     * three secretary columns.
     */
    public static void setSecretaries(AppCore aCore, long[] secretaries) {
        if (secretaries != null && secretaries.length == 3) {
            ContentResolver resolver = aCore.getContentResolver();
            String where = "lCode=" + aCore.getMyCode();

            ContentValues values = new ContentValues();
            values.put("lSecretary0", secretaries[0]);
            values.put("lSecretary1", secretaries[1]);
            values.put("lSecretary2", secretaries[2]);
            synchronized (DateUtils.infoLock) {
                if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                    values.put("lCode", aCore.getMyCode());
                    try {
                        resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Encodes the two lists and stores them in separate MyInfo blob columns with a locked upsert.
     * An empty list leaves its stored column unchanged, so passing empty lists cannot clear
     * earlier data, and with both empty no write happens. loadBuddha reads the columns back.
     */
    public static void setBuddhaArrays(AppCore aCore, ArrayList<Integer> intList, ArrayList<Integer> intCountList) {
        ContentValues values = new ContentValues();
        int codeCount = intList.size();
        if (codeCount > 0) {
            int[] codeArray = new int[codeCount];
            for (int i = 0; i < codeCount; i++) {
                codeArray[i] = intList.get(i);
            }
            byte[] byteArray = new RoleWriter().encodeInts(codeArray);
            if (null != byteArray) {
                values.put("buddhaCodeArray", byteArray);
            }
        }
        int countCount = intCountList.size();
        if (countCount > 0) {
            int[] countArray = new int[countCount];
            for (int i = 0; i < countCount; i++) {
                countArray[i] = intCountList.get(i);
            }
            byte[] byteArray = new RoleWriter().encodeInts(countArray);
            if (null != byteArray) {
                values.put("buddhaCountArray", byteArray);
            }
        }
        if (values.size() > 0) {
            ContentResolver resolver = aCore.getContentResolver();
            String where = "lCode=" + aCore.getMyCode();

            synchronized (DateUtils.infoLock) {
                if (resolver.update(Friends.MyInfo.CONTENT_URI, values, where, null) <= 0) {
                    values.put("lCode", aCore.getMyCode());
                    try {
                        resolver.insert(Friends.MyInfo.CONTENT_URI, values);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Both arrays are written together, update only, so a player without a Player row stores
     * nothing.
     */
    public static void setPlayerSymbols(Context context, long account, int[] genral, int[] detail) {
        ContentResolver resolver = context.getContentResolver();
        String where = "lcode=" + account;

        ContentValues values = new ContentValues();
        values.put("symbol_generalArray", new RoleWriter().encodeInts(genral));
        values.put("symbol_detailArray", new RoleWriter().encodeInts(detail));
        resolver.update(Friends.Player.CONTENT_URI, values, where, null);
    }

    /**   好友提示音设置 */
    private static ContentValues buildFriendSettingValues(MessageRecord record) {
        // Builds the reminder row saved alongside each friend record: sound and vibrate reuse
        // codeF and codeG, also stored as sSound_1 and sVibrate_1, notification is on when bit 5
        // of the bAction byte is set, the same bit isRecordSaleFlag tests, and avoidHarassmentTime
        // is reset to 0 on every save.
        ContentValues values = new ContentValues();
        values.put("sound", record.codeF);
        values.put("vibrate", record.codeG);
        values.put("notifycation", MessageRecord.bit5(record.kind) > 0);
        values.put("account", record.id);
        values.put("avoidHarassmentTime", 0);
        return values;
    }

    /**
     * Upserts one friend record under DateUtils.recordLock, then saves its reminder row outside
     * the lock. buildFriendValues also refreshes the cached DetailInfo before the write, so the
     * cache reflects the record even if the write fails.
     */
    public static void saveFriendRecord(AppCore aCore, MessageRecord mMessageRecord) {
        ContentResolver resolver = aCore.getContentResolver();
        ContentValues values = buildFriendValues(aCore, mMessageRecord);
        String where = "lCode=" + mMessageRecord.id;
        synchronized (DateUtils.recordLock) {
            if (resolver.update(Friends.RecordFriend.CONTENT_URI, values, where, null) <= 0) {
                values.put("lCode", mMessageRecord.id);
                try {
                    resolver.insert(Friends.RecordFriend.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        ArrayList<ContentValues> values2 = new ArrayList<ContentValues>();
        values2.add(buildFriendSettingValues(mMessageRecord));
        MessageReminderDao.saveReminders(aCore, values2);
    }

    public static void saveFriendRecords(AppCore aCore, ArrayList<MessageRecord> records) {
        ContentResolver resolver = aCore.getContentResolver();
        ContentValues values = null;

        Uri uri = Friends.RecordFriend.CONTENT_URI;
        int i;
        if (records.size() >= 6) {
            // small batches are always written one by one; large ones go in bulk only into an empty table
            Cursor cursor = null;
            // If the count query fails or returns no row, i stays 0 and the bulk path is taken
            // exactly as for an empty table; for example, 10 records with 3 stored rows take the
            // per-row upsert, while 10 records into an empty table are bulk inserted.
            i = 0;
            try {
                cursor = resolver.query(uri, new String[] { "count(1)" }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    i = cursor.getInt(0);
                }
            } catch (Exception e) {
                String message = "insertFriend queryCount, fail:" + e;
            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();
            }
        } else {
            // Any positive value routes the batch to the per-row upsert below.
            i = 5;
        }

        ArrayList<ContentValues> values2 = new ArrayList<ContentValues>();
        if (i > 0) {
            for (MessageRecord mMessageRecord : records) {
                values = buildFriendValues(aCore, mMessageRecord);
                String where = "lCode=" + mMessageRecord.id;
                // The lock is taken per record rather than around the whole loop, so other writers
                // can interleave between records.
                synchronized (DateUtils.recordLock) {
                    if (resolver.update(Friends.RecordFriend.CONTENT_URI, values, where, null) <= 0) {
                        values.put("lCode", mMessageRecord.id);
                        try {
                            resolver.insert(Friends.RecordFriend.CONTENT_URI, values);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
                values2.add(buildFriendSettingValues(mMessageRecord));
            }
        } else {
            // Bulk rows carry lCode themselves because there is no update step whose where clause
            // would key them.
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (MessageRecord mMessageRecord : records) {
                values = buildFriendValues(aCore, mMessageRecord);
                values.put("lCode", mMessageRecord.id);
                list.add(values);
                values2.add(buildFriendSettingValues(mMessageRecord));
            }
            synchronized (DateUtils.recordLock) {
                BulkInserter.insertBatches(aCore, uri, list);
            }
        }
        // Reminder rows for the whole batch are saved in one call after all friend records are
        // written, whichever path was taken.
        MessageReminderDao.saveReminders(aCore, values2);
    }

    /**
     * Maps MessageRecord fields onto RecordFriend columns, for example kind to bAction, codeA to
     * sTempFriend_1, codeC to sFloat_1, valueB to iCtrl and text to strNote. As a side effect it
     * sets the cached title, subtitle and enabled for the record's account.
     */
    private static ContentValues buildFriendValues(AppCore aCore, MessageRecord mMessageRecord) {
        ContentValues values = new ContentValues();
        values.put("bExt_1", mMessageRecord.hasExtra);
        values.put("bToken_7", mMessageRecord.level);
        values.put("bAction", mMessageRecord.kind);
        values.put("sCategory_6", mMessageRecord.width);
        values.put("sTempFriend_1", mMessageRecord.codeA);
        values.put("sActivity_1", mMessageRecord.codeB);
        values.put("sFloat_1", mMessageRecord.codeC);
        values.put("sSell_1", mMessageRecord.codeD);
        values.put("sReserved_4", mMessageRecord.codeE);
        values.put("sSound_1", mMessageRecord.codeF);
        values.put("sVibrate_1", mMessageRecord.codeG);
        values.put("iCreateTime", mMessageRecord.valueA);
        values.put("iCtrl", mMessageRecord.valueB);
        values.put("iExchangeTime", mMessageRecord.valueC);
        values.put("lReserved", mMessageRecord.stampA);
        values.put("lSymbolType", mMessageRecord.stampB);
        values.put("iLastTime", mMessageRecord.flagValue);
        values.put("strNote", mMessageRecord.text);
        values.put("iRecv", mMessageRecord.amountA);
        values.put("iSend", mMessageRecord.amountB);
        values.put("iJobTime", mMessageRecord.countA);
        values.put("iReserved", mMessageRecord.countB);

        values.put("lSeller", mMessageRecord.timeA);
        values.put("iFriendHot", mMessageRecord.score);
        String prefix = null;
        // Initials are written only for a non-blank note, so a later update with an empty note
        // leaves the old prefixLetter and strNotoThumbName in place, although the cache below is
        // cleared.
        if (!StringHelper.isBlank(mMessageRecord.text)) {
            prefix = DateUtils.getPinyinInitial(mMessageRecord.text);
            values.put("prefixLetter", prefix);
            values.put("strNotoThumbName", prefix);
        }
        // Only records with bit 14 of iCtrl set pin themselves with iTempTop 2 and their top time;
        // otherwise both columns are left out, so an update does not unpin an already pinned row.
        if (MessageRecord.bit14(mMessageRecord.valueB) == 1) {
            values.put("iTempTop", 2);
            values.put("iTopTime", mMessageRecord.timeB);
        }
        // The cache is marked as a known friend even for temporary or floating records, which
        // setPlayerObjByFriend would treat as absent.
        DetailInfo playerPo = aCore.getOrCreateDetailInfo(mMessageRecord.id);
        playerPo.title = mMessageRecord.text;
        playerPo.subtitle = prefix;
        playerPo.enabled = true;
        return values;
    }

    /**
     * Resets the cache to the looked-up, not-a-friend state before deleting, so lazy getters
     * return no note without querying again.
     */
    public static void clearFriend(AppCore aCore, long account) {
        DetailInfo detailInfo = aCore.getOrCreateDetailInfo(account);
        detailInfo.title = null;
        detailInfo.subtitle = null;
        detailInfo.enabled = false;
        aCore.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, "lCode=" + account, null);
    }

    /**
     * Deletes every rank history row whose lTime equals the given value.
     */
    public static void deleteRankWaterHistory(Context context, int time) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(Friends.RankWaterHistory.CONTENT_URI, "lTime=" + time, null);
    }

    /**
     * The player's nest record from PlayerShow: code from iRecv, time from iRich, type from
     * sFriends. All zero when no row exists or the query fails.
     */
    public static YuyouTimedRecord getPlayerShowByNest(AppCore aCore, long playerCode) {
        Cursor cursor = null;
        YuyouTimedRecord record = new YuyouTimedRecord();
        try {
            cursor = aCore.getContentResolver().query(Friends.PlayerShow.CONTENT_URI,
                    new String[] {"iRecv",
                            "iRich",
                            "sFriends"}, "lPlayerCode=" + playerCode, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                record.code = cursor.getLong(0);
                record.time = cursor.getLong(1);
                record.type = cursor.getInt(2);
            }
        } catch (Exception e) {
            String message = "getPlayerShowByNest:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return record;
    }

    public static int getPlayerCycleTime(Context context, long account) {
        String where = "lcode=" + account;
        // iCycleTime from the Player row, keyed by lowercase lcode.
        return queryIntValue(context.getContentResolver(), Friends.Player.CONTENT_URI, where, "iCycleTime");
    }

    /**
     * Appends to the caller's list without clearing it, in prefixLetter order, with the row filter
     * supplied by StringHelper.buildTicketQuery.
     */
    public static void loadFriendCodes(AppCore aCore, ArrayList<Long> list) {
        Cursor cursor = null;
        try {
            String[] columns = { "lCode" };
            String selection = StringHelper.buildTicketQuery();
            cursor = aCore.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, selection, null, "prefixLetter asc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "getFriendList, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Regular friends, excluding temporary, floating and zero-code rows, in one category; returns
     * an empty list, never null, on a miss or a failure.
     */
    public static ArrayList<Long> loadFriendCodesByCategory(Context context, int category) {
        Cursor cursor = null;
        ArrayList<Long> list = new ArrayList<Long>();
        String[] columns = { "lCode" };
        String selection = "sCategory_6=" + category + " and sTempFriend_1=0 and lCode !=0 and sFloat_1=0";
        try {
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return list;
    }

    /**
     * Appends the stored codes and counts to the caller's lists without clearing them. The two
     * blobs are decoded independently, so one null column does not stop the other, and the lists
     * can end up with different lengths.
     */
    public static void loadBuddha(AppCore aCore, ArrayList<Integer> intList, ArrayList<Integer> intCountList) {
        Cursor cursor = null;
        try {
            String[] columns = { "buddhaCodeArray", "buddhaCountArray" };
            String where = "lCode=" + aCore.getMyCode();
            cursor = aCore.getContentResolver().query(Friends.MyInfo.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                byte[] buff = cursor.getBlob(0);
                if (null != buff) {
                    ArrayReader reader = new ArrayReader(buff, 0, buff.length);
                    int[] value = reader.readIntArray();
                    if (value != null) {
                        for (int i = 0; i < value.length; i++) {
                            intList.add(value[i]);
                        }
                    }
                }
                buff = cursor.getBlob(1);
                if (null != buff) {
                    ArrayReader reader = new ArrayReader(buff, 0, buff.length);
                    int[] value = reader.readIntArray();
                    if (value != null) {
                        for (int i = 0; i < value.length; i++) {
                            intCountList.add(value[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            String message = "getInfoBuddha, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public static boolean isRecordSaleFlag(Context context, long account) {
        String where = "lCode=" + account;
        // Tests bit 5 of bAction, the same bit that turns on notification in the reminder row.
        return (MessageRecord.bit5(queryByteValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI, where, "bAction"))) > 0;
    }

    /**
     * Appends regular friends whose bAction low bit is 0, excluding the given account. Rows with
     * bit 14 of iCtrl set come first, then the rest alphabetically; for example, iCtrl 16384 gives
     * (16384 >> 14) & 1 = 1 and sorts ahead. Each Counter holds the code in total and that same
     * bit in count.
     */
    public static void loadSortedFriends(Context context, ArrayList<Counter> counterList, long account) {
        Cursor cursor = null;
        String selection = "sTempFriend_1=0 and lCode!=0  and sFloat_1=0 and bAction&1=0 and lCode !=" + account;
        try {
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, null,
                    selection, null, "iCtrl >>14 & 1 desc ,prefixLetter asc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Counter ordered = new Counter();
                    ordered.total = cursor.getLong(cursor.getColumnIndex("lCode"));
                    ordered.count = MessageRecord.bit14(cursor.getInt(cursor.getColumnIndex("iCtrl")));
                    counterList.add(ordered);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "getFriendList, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Reads iDeposit from the first MyBank row returned, with no account filter, and gives 0 when
     * there is no row.
     */
    public static long getLeaveBank(Context context) {
        Cursor cursor = null;
        try {
            String[] columns = { "iDeposit", "iCredit" };
            cursor = context.getContentResolver().query(Friends.MyBank.CONTENT_URI, columns, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            String message = "getLeaveBank, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Index 0 holds iDeposit and index 1 iNewUserBank from the first MyBank row; both stay 0 when
     * there is no row, which deductBankBalance relies on to skip a pool.
     */
    public static long[] getLeaveBankArrayWithNew(AppCore aCore) {
        Cursor cursor = null;
        long[] result = new long[2];
        try {
            String[] columns = { "iDeposit", "iNewUserBank" };
            cursor = aCore.getContentResolver().query(Friends.MyBank.CONTENT_URI, columns, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                result[0] = cursor.getLong(0);
                result[1] = cursor.getInt(1);
            }
        } catch (Exception e) {
            String message = "getLeaveBankArrayWithNew, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Sum of both pools, 0 when there is no row or the query fails.
     */
    public static long getLeaveBankWithNew(AppCore aCore) {
        Cursor cursor = null;
        try {
            String[] columns = { "iDeposit", "iNewUserBank" };
            cursor = aCore.getContentResolver().query(Friends.MyBank.CONTENT_URI, columns, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getLong(0) + cursor.getInt(1);
            }
        } catch (Exception e) {
            String message = "getLeaveBankWithNew, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    public static void deductBankBalance(AppCore aCore, long deposit) {
        ContentValues values = new ContentValues();
        long[] banks = FriendDataHelper.getLeaveBankArrayWithNew(aCore);
        // the new-user bank is used first, the rest comes from the deposit
        long newBank = deposit;
        if (banks[1] > 0) {
            // For example, 30 in the new-user bank against a deduction of 50 gives left = -20, so
            // the new-user bank becomes 0 and 20 remains to take from the deposit; a deduction of
            // 10 leaves 20 there and nothing further.
            long left = banks[1] - newBank;
            if (left < 0) {
                newBank = -left;
                left = 0;
            } else {
                newBank = 0;
            }
            values.put("iNewUserBank", left);
        }

        // The deposit is floored at 0, so with a deposit of 15 and 20 still owed, iDeposit becomes
        // 0 and the shortfall is dropped.
        if (banks[0] > 0 && newBank > 0) {
            long left = banks[0] - newBank;
            if (left > 0) {
                values.put("iDeposit", left);
            } else {
                values.put("iDeposit", 0);
            }
        }
        if (values.size() != 0) {
            // A null selection updates every MyBank row, and nothing is written when neither pool
            // had a positive balance.
            aCore.getContentResolver().update(Friends.MyBank.CONTENT_URI, values, null, null);
        }
    }

    /**
     * Subtracts the donation from the first row's iDeposit and writes the result only when it is
     * not negative. Deposit 100 and donation 30 store and return 70; donation 120 gives -20,
     * writes nothing and returns 0, so 0 covers both an emptied deposit and a refused or failed
     * deduction.
     */
    public static long updateBankByDonate(Context context, int donation) {
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            String[] columns = { "iDeposit", "iCredit" };
            cursor = resolver.query(Friends.MyBank.CONTENT_URI, columns, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                long balance = cursor.getLong(0) - donation;
                if (balance > -1) {
                    ContentValues values = new ContentValues();
                    values.put("iDeposit", balance);
                    resolver.update(Friends.MyBank.CONTENT_URI, values, null, null);
                    return balance;
                }
            }
        } catch (Exception e) {
            String message = "updateBankByDonate, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /** Adds count to the gift total (iGift) of this account's bank row, if it has one. */
    public static void increaseRewardCount(AppCore aCore, int count) {
        ContentResolver resolver = aCore.getContentResolver();
        String[] args = { String.valueOf(aCore.getAccountCode()) };
        // The account code is bound as a ?-argument and reused for the update, so both statements
        // select the same row.
        Cursor cursor = resolver.query(Friends.MyBank.CONTENT_URI, new String[] { Friends.MyBank.GIFT }, "lCode=?", args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(Friends.MyBank.GIFT, cursor.getInt(0) + count);
                resolver.update(Friends.MyBank.CONTENT_URI, values, "lCode=?", args);
            }
            cursor.close();
        }
    }

    /**
     * Upserts the full bank row keyed by mBankInfo.code; a null BankInfo writes nothing. Unlike
     * the MyInfo upserts no lock is held, and an insert failure is swallowed.
     */
    public static void saveBank(Context context, BankInfo mBankInfo) {
        if (null != mBankInfo) {
            ContentResolver resolver = context.getContentResolver();
            String where = "lCode=" + mBankInfo.code;
            ContentValues values = new ContentValues();
            values.put("iGift", mBankInfo.gift);
            values.put("iDeposit_Odd", mBankInfo.depositOdd);
            values.put("iDeposit", mBankInfo.deposit);
            values.put("iCredit", mBankInfo.credit);
            values.put("iSum", mBankInfo.sum);
            values.put("iBomb", mBankInfo.bomb);
            values.put("iPay", mBankInfo.pay);
            values.put("iWeel", mBankInfo.weel);
            values.put("iGAME", mBankInfo.game);
            values.put("iSettle", mBankInfo.settle);
            values.put("iNest", mBankInfo.nest);
            values.put("iShare_Odd", mBankInfo.shareOdd);
            values.put("iShare", mBankInfo.share);
            values.put("iUpdateTime", mBankInfo.updateTime);
            values.put("iCreateTime", mBankInfo.createTime);
            values.put("iSettleTime", mBankInfo.settleTime);
            values.put("iSealTime", mBankInfo.sealTime);
            values.put("lReserved", mBankInfo.reserved);
            values.put("iWaterLeft", mBankInfo.waterLeft);
            values.put("iNewUserBank", mBankInfo.newUserBank);
            if (resolver.update(Friends.MyBank.CONTENT_URI, values, where, null) <= 0) {
                values.put("lCode", mBankInfo.code);
                try {
                    resolver.insert(Friends.MyBank.CONTENT_URI, values);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public static void deleteRoleParam(AppCore aCore, FacespotRecord param) {
        // sRole is matched against param.y, the field getRoleParamByRole fills from that column.
        String where = "lRight=" + param.code + " and sRole=" + (int) param.y;
        aCore.getContentResolver().delete(Friends.MyRoleParam.CONTENT_URI, where, null);

        // Roles 54 and 4099 also reset the SettingsStore values kept under 43 and 58 to 0;
        // saveRoleParam sets the same values to 1, and other roles touch only the table.
        switch (param.y) {
            case 54:
                SettingsStore.saveLastTime(aCore, 43, 0);
                break;
            case 4099:
                SettingsStore.saveLastTime(aCore, 58, 0);
                break;
        }
    }

    /**
     * Upserts one role parameter keyed by lRight and sRole. The insert is not wrapped in try, so
     * an exception from it reaches the caller and the SettingsStore value below is then not
     * written.
     */
    public static void saveRoleParam(AppCore aCore, FacespotRecord param) {
        ContentResolver resolver = aCore.getContentResolver();
        String where = "lRight=" + param.code + " and sRole=" + (int) param.y;
        Uri uri = Friends.MyRoleParam.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("sAttrib", param.x);
        values.put("iExpireDate", param.score);
        int result = resolver.update(uri, values, where, null);
        if (result <= 0) {
            values.put("lRight", param.code);
            values.put("sRole", param.y);
            resolver.insert(uri, values);
        }

        switch (param.y) {
            case 54:
                SettingsStore.saveLastTime(aCore, 43, 1);
                break;
            case 4099:
                SettingsStore.saveLastTime(aCore, 58, 1);
                break;
        }
    }

    /**
     * Saves a full PlayerShow row keyed by playerId; a null object or id 0 writes nothing. The
     * cached ids are rebuilt in the slot layout setPlayerObjByShow uses, with iD1_4 to iD6_4
     * (countW to agility) at 0 to 5 and iD0_4 (countV) at 6, and index, state and count are
     * derived from the same values stored as iScale, iRank and iReserved.
     */
    public static void savePlayerShow(AppCore aCore, PlayerState mPlayerShow) {
        if (mPlayerShow != null && mPlayerShow.playerId != 0) {
            ContentResolver resolver = aCore.getContentResolver();
            String where = "lPlayerCode=" + mPlayerShow.playerId;
            Uri uri = Friends.PlayerShow.CONTENT_URI;

            ContentValues values = new ContentValues();
            values.put("iCapturedType", mPlayerShow.slotA);
            values.put("iCapturedWeight", mPlayerShow.timeB);
            values.put("iPrice", mPlayerShow.timeC);
            values.put("iReserved", mPlayerShow.countD);
            values.put("iRob", mPlayerShow.valueE);
            values.put("iSend", mPlayerShow.valueF);
            values.put("iRecv", mPlayerShow.valueG);
            values.put("iRich", mPlayerShow.valueH);
            values.put("iCapital", mPlayerShow.valueI);
            values.put("iMoto", mPlayerShow.valueJ);
            values.put("iHouse", mPlayerShow.valueK);
            values.put("sFriends", mPlayerShow.indexL);
            values.put("sMerchant", mPlayerShow.indexM);
            values.put("iLove", mPlayerShow.valueN);
            values.put("bSingle_1", mPlayerShow.flagO);
            values.put("bWater_7", mPlayerShow.flagP);
            values.put("bRankFull_1", mPlayerShow.flagQ);
            values.put("bSeal_7", mPlayerShow.flagR);
            values.put("bBoss", mPlayerShow.flagS);
            values.put("bLevel", mPlayerShow.shortT);
            values.put("iRole", mPlayerShow.countU);
            values.put("iD0_4", mPlayerShow.countV);
            values.put("iD1_4", mPlayerShow.countW);
            values.put("iD2_4", mPlayerShow.countX);
            values.put("iD3_4", mPlayerShow.countY);
            values.put("iD4_4", mPlayerShow.countZ);
            values.put("iD5_4", mPlayerShow.strength);
            values.put("iD6_4", mPlayerShow.agility);
            values.put("iLoveLevel_4", mPlayerShow.intellect);
            values.put("bVersion0", mPlayerShow.rankByte);
            values.put("bVersion1", mPlayerShow.classByte);
            values.put("bVersion2", mPlayerShow.genderByte);
            values.put("bVersion3", mPlayerShow.statusByte);
            values.put("iUpdateTime", mPlayerShow.levelValue);
            values.put("iScale", mPlayerShow.goldAmount);
            values.put("iInvestment", mPlayerShow.silverAmount);
            values.put("iRank", mPlayerShow.copperAmount);
            values.put("iAchievement", mPlayerShow.expAmount);
            values.put("lEntitiCode", mPlayerShow.bankGold);
            values.put("iStar_star", mPlayerShow.bankSilver);
            values.put("iBoss_star", mPlayerShow.bankCopper);
            values.put("iSport_star", mPlayerShow.totalExp);
            values.put("iCulture_star", mPlayerShow.fameValue);
            values.put("iVirtues_star", mPlayerShow.coinValue);
            values.put("iExpert_star", mPlayerShow.prestigeValue);
            values.put("lAgent_star", mPlayerShow.contributionValue);
            values.put("iProfessor_star", mPlayerShow.creditValue);
            values.put("iTea_star", mPlayerShow.pointValue);

            // The cache is updated inside infoLock before the write, so it holds the new values
            // even when the update and insert both fail.
            synchronized (DateUtils.infoLock) {
                DetailInfo player = aCore.getOrCreateDetailInfo(mPlayerShow.playerId);
                player.ids = new int[7];
                player.ids[0] = mPlayerShow.countW;
                player.ids[1] = mPlayerShow.countX;
                player.ids[2] = mPlayerShow.countY;
                player.ids[3] = mPlayerShow.countZ;
                player.ids[4] = mPlayerShow.strength;
                player.ids[5] = mPlayerShow.agility;
                player.ids[6] = mPlayerShow.countV;
                player.index = PlayerState.getTierByValue(mPlayerShow.goldAmount);
                player.state = PlayerState.getGradeByValue(mPlayerShow.copperAmount);
                player.count = PlayerState.getBits8To10(mPlayerShow.countD);

                int result = resolver.update(uri, values, where, null);
                // The insert happens only when the update touched no row, and the key is added
                // just for that insert.
                if (0 == result) {
                    values.put("lPlayerCode", mPlayerShow.playerId);
                    try {
                        resolver.insert(uri, values);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Saves a PlayerBase into the Player row with a locked upsert. Optional fields are written
     * only when set: nickname when non-blank (with its initial and bUpdateFlag 1), signature and
     * guild when non-null, gender only as 1 or 2, vipLevel when non-zero. A sparse update
     * therefore does not erase them, while rank, exp, gold, status, hp and the skills blob are
     * always written.
     */
    public static void savePlayer(AppCore aCore, PlayerBase player) {
        if (null != player && player.playerId != 0) {
            ContentResolver resolver = aCore.getContentResolver();
            String where = "lcode=" + player.playerId;
            Uri uri = Friends.Player.CONTENT_URI;

            ContentValues values = new ContentValues();
            String nickName = null;
            if (!StringHelper.isBlank(player.nickname)) {
                values.put("strNickName", player.nickname);
                nickName = DateUtils.getPinyinInitial(player.nickname);
                values.put("strThumbName", nickName);
                values.put("bUpdateFlag", (short) 1);
            }
            if (null != player.signature) {
                values.put("strSignName", player.signature);
            }
            if (null != player.guild) {
                values.put("strVestID", player.guild);
            }
            if (player.gender == 1 || player.gender == 2) {
                values.put("bSex", player.gender);
            }
            if (0 != player.vipLevel) {
                values.put("bNation", player.vipLevel);
            }
            values.put("iIConFlag", player.rank);
            values.put("bPrivince", player.exp);

            values.put("sCity", player.gold);

            values.put("iPrice", player.status);
            values.put("iRegisterTime", player.hp);
            values.put("symbol_generalArray", new RoleWriter().encodeInts(player.skills));

            synchronized (DateUtils.infoLock) {
                DetailInfo playerPo = aCore.getOrCreateDetailInfo(player.playerId);
                // The cached nickname and initial change only when a non-blank nickname was saved;
                // visible always follows the saved rank.
                if (null != nickName) {
                    playerPo.content = player.nickname;
                    playerPo.footer = nickName;
                }
                playerPo.visible = player.rank != 0;
                if (resolver.update(uri, values, where, null) <= 0) {
                    values.put("lcode", player.playerId);
                    try {
                        resolver.insert(uri, values);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Decodes the friend row's symbolData blob as a TLV stream: it seeks field 168, then parses
     * consecutive ShortRecords while codec.valueOffset stays positive, keeping only those whose id
     * equals the account. Returns null for no row, a null blob or a parse error, and an empty list
     * when the blob holds no matching entry.
     */
    public static ArrayList<ShortRecord> loadFriendSymbolData(Context context, long account) {
        Cursor cursor = null;
        ArrayList<ShortRecord> recordList = null;
        ContentResolver resolver = context.getContentResolver();
        String where = "lCode=" + account;
        try {
            String[] columns = new String[] { "symbolData" };
            cursor = resolver.query(Friends.RecordFriend.CONTENT_URI, columns, where, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    byte[] buff = cursor.getBlob(0);
                    if (null != buff) {
                        recordList = new ArrayList<ShortRecord>();
                        TlvCodec codec = new TlvCodec();
                        codec.setInput(buff, 0, buff.length);

                        if (codec.seekField((short) 168)) {
                            while (codec.valueOffset > 0) {
                                ShortRecord shortRecord = new ShortRecord();
                                new ShortRecordParser(codec).parseStruct(shortRecord);

                                if (shortRecord.id == account) {
                                    recordList.add(shortRecord);
                                }
                                // Advancing after each parse is what moves the loop on; without it
                                // the same field would be parsed again on every pass.
                                codec.nextField();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            String message = "getFriendSymbolData fail:" + e;
            recordList = null;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * Every friend row with a non-zero code, temporary and floating ones included; null rather
     * than an empty list when none exist or the query fails.
     */
    public static ArrayList<Long> getFriendCodeList(AppCore aCore) {
        Cursor cursor = null;
        ArrayList<Long> boundList = null;
        String where = "lCode!=0";
        String[] columns = new String[] { "lCode" };
        try {
            cursor = aCore.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                boundList = new ArrayList<Long>();
                do {
                    boundList.add(cursor.getLong(0));
                } while (cursor.moveToNext());

                if (boundList.size() <= 0) {
                    boundList = null;
                }
            }
        } catch (Exception e) {
            String message = "getFriendCodeList fail:" + e;
            boundList = null;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return boundList;
    }

    /**
     * 获取可以被粘贴的列表
     */
    public static ArrayList<Long> getPasteFriendList(AppCore aCore, int type) {
        // Lists friends whose iCtrl nibble fields match a paste type: the low nibble must be
        // non-zero and nibble4 minus 1 must equal type, so a nibble4 of 3 matches type 2. Returns
        // null on no rows or a failure, and an empty list when rows exist but none match.
        Cursor cursor = null;
        ArrayList<Long> boundList = null;
        String where = StringHelper.buildExcludeQuery(aCore.getMyCode());
        String[] columns = new String[] { "lCode", "iCtrl" };
        try {
            cursor = aCore.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                boundList = new ArrayList<Long>();
                do {
                    int ctrl1Int = cursor.getInt(1);
                    if (MessageRecord.lowNibble(ctrl1Int) > 0) {
                        int behind = MessageRecord.nibble4(ctrl1Int) - 1;
                        if (behind == type) {
                            boundList.add(cursor.getLong(0));
                        }
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            String message = "getPasteFriendList:" + e;
            boundList = null;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return boundList;
    }

    /**
     * Counts friends by the value MessageRecord.bits8 takes from iCtrl: 3 into slot 0, 2 into slot
     * 1, 1 into slot 2, and every non-zero value into slot 3. For example, values 1, 3, 3, 5 and 0
     * give [2, 0, 1, 4]; 5 counts only in the total and 0 is skipped.
     */
    public static int[] countFriendsBySaleType(Context context) {
        int[] countIntArray = new int[4];
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        String where = StringHelper.buildFriendQuery();
        try {
            String[] columns = new String[] { "lCode", "iCtrl" };
            cursor = resolver.query(Friends.RecordFriend.CONTENT_URI, columns, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    YuyouCountRecord record = new YuyouCountRecord();
                    record.code = cursor.getLong(0);
                    record.count = MessageRecord.bits8(cursor.getInt(1));
                    if (record.count != 0) {
                        switch (record.count) {
                            case 1:
                                countIntArray[2]++;
                                break;
                            case 2:
                                countIntArray[1]++;
                                break;
                            case 3:
                                countIntArray[0]++;
                                break;
                        }
                        countIntArray[3]++;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "getFriendListBySaleType, fail:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return countIntArray;
    }
}
