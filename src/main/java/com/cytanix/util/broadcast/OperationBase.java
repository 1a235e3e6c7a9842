/*
 * Base for network operations: it holds one AccountSender set up from AppCore (server address,
 * account code, key, session secret, type) and uses it for every request. A request method encodes
 * a header with one of the buildRequest methods, hands it to session.loadResponse with the same
 * instruction number, writes its fields, calls sendRequest, and only when that returns 0 passes
 * the reply through checkResult. checkResult maps reply status codes to app-wide actions and may
 * itself call syncData on the same session, guarded by the syncing flag. Other methods send
 * Intents that refresh list, circle and tab views, and return display names that fall back to the
 * numeric code.
 */
package com.cytanix.util.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.Callback;
import com.cytanix.util.account.AccountSender;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.Header;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.Session;
import com.cytanix.util.struct.Status;
import com.cytanix.util.struct.encode.EntityEncoder;
import com.cytanix.util.struct.encode.LongArrayEncoder;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.parser.FixedArrayParser;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.lang.ref.WeakReference;

public class OperationBase {
    
    private final String tag = "OperationBase";
    protected final int bufferSize = 128;
    
    /**
     * Shared by every request method: fields are written into it before sendRequest and read back
     * from it afterwards, so one request must finish before the next is loaded.
     */
    protected AccountSender session;
    public AppCore context;

    /**
     * Set while checkResult runs syncData, so a 2072 reply inside syncData cannot start another
     * sync.
     */
    private boolean syncing;
    
    /**
     * Leaves context and session null, so the instance methods that use them need the other
     * constructor.
     */
    public OperationBase() { }

    /**
     * Credentials are read from context once here; checkResult's status-3 branch compares
     * session.key with the current context key to tell whether the key has changed since then.
     */
    public OperationBase(AppCore context) {
        this.context = context;
        this.session = new AccountSender(context);
        session.setTarget(context.getServerIp(), context.getServerPort());
        session.sessionId = context.getAccountCode();
        session.key = context.getKey();
        session.sessionKey = context.getSessionSecret();
        session.mode = context.getType();
    }
    
    public static void saveRecvAudio(AppCore context, byte[] selfBytes, long recvCode, int height) {
        // The receive code becomes the file-name part as a decimal string, and the bytes are
        // written unchanged.
        String recvFile = ChatParams.getRecvAudio(context, recvCode + "", 1);
        BitmapUtils.saveBytes(selfBytes, recvFile);
    }
    
    public static void saveRecvImage(AppCore context, byte[] selfBytes, long recvCode, int width) {
        String recvFile = ChatParams.getRecvImg(context, recvCode + "", width);
        BitmapUtils.saveBytes(selfBytes, recvFile);
    }
    
    public static void saveRecvVideo(AppCore context, byte[] selfBytes, long recvCode, int width) {
        String recvFile = ChatParams.getRecvVideo(context, recvCode + "", width);
        // 宽度为-1时按固定尺寸150保存
        if (width == -1) {
            BitmapUtils.savePicFile(selfBytes, recvFile, 150.0F);
        } else {
            BitmapUtils.saveBytes(selfBytes, recvFile);
        }
    }
    
    /**
     * Returns whether the caller should still notify: only group status 3 clears the room members
     * and the list item, sets updateYuxinList to -1 and returns false; any other status changes
     * nothing and returns true.
     */
    public static boolean handleGroupDismissed(AppCore context, YuxinMessage msg) {
        
        int state = QuanGroupDao.getGroupStatus(context, msg.lGroup);
        boolean notifyDb = true;
        if (state == 3) {
            notifyDb = false;
            msg.updateYuxinList = -1;
            QuanGroupDao.deleteAllRoomMembers(context, msg.lGroup);
            YuxinListHelper.deleteYuxinItemByCode(context, msg.lGroup);
        }
        
        return notifyDb;
    }
    
    /**
     * Receivers must register for this exact action and read the data back under the key
     * "yuxinlistAdapter".
     */
    public static void sendYuxinListBroadcast(YuxinListBroadcastData data, Context context) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("yuxinlistAdapter", data);
        intent.setAction("com.cytanix.app.yuxinlist.adapter");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
    
    /**
     * Same as sendYuxinListBroadcast, but with its own action and key, so the two lists are
     * refreshed separately.
     */
    public static void sendBeixinListBroadcast(YuxinListBroadcastData data, Context context) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("beixinlistAdapter", data);
        intent.setAction("com.cytanix.app.beixinlist.adapter");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public final int transmit(long lCode, int lCircle, boolean getValue) {
        // Sends whatever request is currently loaded in session and returns the transport status,
        // with no checkResult.
        return this.session.sendRequest(false, getValue);
    }

    protected final int checkResult(AccountSender info) {

        // The reply status; codes with no branch of their own are returned unchanged.
        int tag = info.ackNo;

        // Only replies for no account (0) or the current account are acted on; a reply for any
        // other account yields -12.
        if (info.sessionId == 0 || info.sessionId == context.getAccountCode()) {

            // 65526 broadcasts a restart to login with flag 1 and clears the app state, then still
            // returns 65526.
            if (tag == 65526) {

                Intent intent = new Intent();
                intent.setAction("com.cytanix.util.appstate.action_app_restart_to_longin");
                intent.putExtra("flag", 1);
                context.sendBroadcast(intent);

                AppStateManager.clearAppState(context, context.getPackageName());

            } else if (tag == 65524) {
                // 65524 only broadcasts a forced upgrade and returns 65524.
                Intent intent = new Intent();
                intent.setAction("com.cytanix.app.forcedtoupgrade");
                context.sendBroadcast(intent);
                return tag;
            } else if (tag == 46 || tag == 65525) {
                if (tag == 65525) {
                    int serverNo = BitFields.getServerNo(session.code);
                    String data = "ins:" + session.flags + ",ip:" + session.host + ",port:" + session.port + ",code:" + session.code + ",serverno:" + serverNo;
                    AppCore app = this.context;
                }
                String debugInfo = "ins:0x" + Integer.toHexString(info.flags) + "  status:0x" + Integer.toHexString(tag) + ",:" + tag;
            } else if (tag == 2) {
                if (!info.seekField((short) 2))
                    ;
                else {
                    String msg = "ins:0x" + Integer.toHexString(info.flags) + "  Error info:";
                    if (info.ackNo == 2 && info.seekField((short) 2)) {
                        msg += info.readString();
                    }
                }
            } else if (tag == 2072) {
                // syncData sends on this same session and runs checkResult on its own reply. If
                // that reply is 2072 again, no further syncData is started.
                if (!syncing) {
                    syncing = true;
                    try {
                        syncData();
                    } finally {
                        syncing = false;
                    }
                }
                String debugInfo = "ins:0x" + Integer.toHexString(info.flags) + "  status:0x" + Integer.toHexString(tag) + ",:" + tag;
            } else if (tag == 3) {
                // Status 3 clears the app state and returns 3 only when the key is unchanged and
                // not being reset; otherwise it returns -10. A status-3 reply with account 0
                // returns -12.
                if (info.sessionId == context.getAccountCode()) {
                    if (context.keyReset) {
                        return -10;
                    }
                    if (!DateUtils.equalsBytes(session.key, context.getKey())) {
                        return -10;
                    }

                    AppStateManager.clearAppState(context, context.getPackageName());
                    return 3;
                }
                return -12;
            } else {
                String debugInfo = "ins:0x" + Integer.toHexString(info.flags) + "  status:0x" + Integer.toHexString(tag) + ",:" + tag;
            }
        } else {
            tag = -12;
        }

        return tag;
    }

    public String getDisplayName(long lGroup, long lMemberCode) {
        // A blank member name falls back to the member code, e.g. 1001 gives "1001".
        String userName = QuanGroupDao.getMemberDisplayName(context, lGroup, lMemberCode, true);
        return StringHelper.isBlank(userName) ? lMemberCode + "" : userName;
    }

    public final void bindListener(Callback listener, long userId) {
        WeakReference<Callback> reference = new WeakReference<Callback>(listener);
        session.listener = reference.get();
        // The same field that setUserId writes, so whichever call comes last decides its value.
        session.timestamp = userId;
    }
    
    public final void sendYuquanBroadcast(ExtendedRecord record, int flag, boolean enabled) {
        // Flags 1 and 6 also mark tab 2 of the main screen; other flags only refresh the circle
        // list.
        sendCycleInfo(cycleInfo(record, flag, enabled));

        if (flag == 1 || flag == 6) {
            switchMainTab(2);
        }
    }

    /** What the circle list is told of record under flag. */
    private static FlagInfo cycleInfo(ExtendedRecord record, int flag, boolean enabled) {
        FlagInfo info = new FlagInfo();
        info.enabled = enabled;
        // A null record leaves the times and fields at their defaults, so only enabled and the
        // flag are sent.
        if (null != record) {
            // Flags 1 and 4 send the single time timestamp..timestamp, flag 8 sends
            // timestamp..tag, and any other flag sends checksum..timestamp; e.g. flag 8 with
            // timestamp 50 and tag 80 gives the range 50..80.
            if (flag == 1 || flag == 4) {
                info.startTime = record.timestamp;
                info.endTime = record.timestamp;
            } else if (flag == 8) {
                info.startTime = record.timestamp;
                info.endTime = record.tag;
            } else {
                info.startTime = record.checksum;
                info.endTime = record.timestamp;
            }
            info.offset = record.category;
            info.limit = record.size;
            info.mode = record.level;
        }
        // The flag travels as count, so receivers can tell which kind of change this is.
        info.count = flag;
        return info;
    }

    private void sendCycleInfo(FlagInfo info) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("yuquanAdapter", info);
        intent.setAction("com.cytanix.app.yuquan.adapter");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Tells the circle list that the post of record (its timestamp, the message code) was stored, as
     * flag 1 does: a listed post's row is refreshed, another is put in by its time (a new one at the
     * top). Unlike sendYuquanBroadcast, tab 2 is not marked: the callers do that for the kinds they mark.
     */
    public final void notifyCycleUpdate(ExtendedRecord record) {
        FlagInfo info = cycleInfo(record, 1, true);
        if (record.category == 16 || record.category == 18) {
            // a picture reply (class 16) or a comment (18): the row to refresh is its post's
            ForwardMessage reply = CycleDatabase.getSubitemByMessage(context, record.timestamp);
            // When no subitem is stored for the message, the record's own timestamp is used as the
            // row.
            info.startTime = reply != null ? reply.mainCode : record.timestamp;
        }
        sendCycleInfo(info);
    }

    /***
     * 构造请求包默认头
     */
    protected final byte[] buildRequest(int ins, long userId, int match, int flag) {
        Session req = new Session();
        // Every header built here says version 7.3.
        req.versionMajor = 7;
        req.versionMinor = 3;
        // Each call takes a new sequence id from context, so a header must not be reused for a
        // second request.
        req.flagBits = context.nextSessionId();
        req.sizeLimit = ins;
        req.expiresAt = userId;
        req.createdAt = context.getAccountCode();
        req.left = (short) match;
        // The flag fills the top six bits of right: flag 1 gives 0x0400 (1024), and flag 64 gives
        // 0x10000 & 0xFC00 = 0, so only flags 0 to 63 survive.
        req.right = (short) (flag << 10 & 0xFC00);
        return new EntityEncoder().encode(req);
    }

    /**
     * Like buildRequest, but the fields come from a Header, and its patch value also fills port.
     */
    protected final byte[] buildRequestFromStruct(Header request) {
        Session req = new Session();
        req.versionMajor = 7;
        req.versionMinor = 3;
        req.flagBits = context.nextSessionId();
        req.sizeLimit = request.count;
        req.expiresAt = request.timestamp;
        req.createdAt = context.getAccountCode();
        req.left = request.major;
        req.port = request.patch;
        req.right = (short) (request.minor << 10 & 0xFC00);
        return new EntityEncoder().encode(req);
    }
    
    /***
     * 构造带数据包请求包
     */
    protected final byte[] buildRequestWithBody(Status status) {
        Session req = new Session();
        req.versionMajor = 7;
        req.versionMinor = 3;
        req.flagBits = context.nextSessionId();
        req.sizeLimit = status.code;
        req.expiresAt = status.startTime;
        // Uses the sender's user, while buildRequest and buildRequestFromStruct use
        // context.getAccountCode().
        req.createdAt = session.sessionId;

        // With history present, endTime is zeroed unless red is 1 (so receiverCode below becomes
        // 0), port carries the entry count, and the encoded list waits in session as pending data.
        // This must therefore be built on the session that will send it.
        if (null != status.history) {
            if (status.red != 1)
                status.endTime = 0;
            req.port = (short) status.history.length;
            byte[] bytesData = new LongArrayEncoder().encode(status.history);
            session.setPendingData(bytesData);
        }

        req.left = status.priority;
        // 1024 is 1 << 10, the same top-bit value buildRequest sets for flag 1.
        req.right = 1024;

        req.retry = 32;

        com.cytanix.util.struct.packet.FlagInfo info = new com.cytanix.util.struct.packet.FlagInfo();
        info.senderCode = session.sessionId;
        info.receiverCode = status.endTime;
        info.messageType = status.mode;
        info.session = status.level;
        info.packageId = status.total;
        info.media = status.weight;

        // Each bit of retries switches on one tag; bit 0x800 sets tagRaw to 2, not 1. For example,
        // retries 0x21 sets tagShow8 and tagProductCode.
        if ((status.retries & 1) == 1) {
            info.tagShow8 = 1;
        }

        if ((status.retries & 0x200) == 512) {
            info.tagAction = 1;
        }

        if ((status.retries & 0x80) == 128) {
            info.tagCrowd = 1;
        }

        if ((status.retries & 0x100) == 256) {
            info.tagGroup = 1;
        }

        if ((status.retries & 0x40) == 64) {
            info.tagPrivateCode = 1;
        }

        if ((status.retries & 0x20) == 32) {
            info.tagProductCode = 1;
        }

        if ((status.retries & 0x800) == 2048) {
            info.tagRaw = 2;
        }

        if ((status.retries & 0x10) == 16) {
            info.tagRelatedCode = 1;
        }

        if ((status.retries & 0x400) == 1024) {
            info.tagMedia = 1;
        }

        if ((status.retries & 4) == 4) {
            info.tagThumb = 1;
        }
        if ((status.retries & 2) == 2) {
            info.tagSystemTxt = 1;
        }

        if ((status.retries & 8) == 8) {
            info.tagSubitTxt = 1;
        }

        if ((status.retries & 0x1000) == 4096) {
            info.tagPaper = 1;
        }

        if ((status.retries & 0x2000) == 8192) {
            info.tagTransfer = 1;
        }
        // The four attribute slots are filled from the red, green, blue and alpha fields in that
        // order.
        info.attribClass = status.red;
        info.attribRing = status.green;
        info.attribAction = status.blue;
        info.attribHide = status.alpha;
        return new EntityEncoder().encodeEntity(req, info);
    }
    
    public final int updateStatus(long userId, int level) {
        // Instruction 134381573 is used for both the header and loadResponse; field 278 carries
        // the level and field 345 the user.
        byte[] data = buildRequest(134381573, session.sessionId, 0, 1);

        session.loadResponse(134381573, data);
        session.writeIntField((short) 278, level);
        session.writeLongField((short) 345, userId);

        // A non-zero transport status is returned as it is; only a delivered reply goes through
        // checkResult.
        int getValue = session.sendRequest(false, true);
        if (getValue == 0) {
            getValue = checkResult(session);
            return getValue;
        }
        return getValue;
    }
    
    /**
     * Called directly, or by checkResult on status 2072; the nested checkResult does not sync
     * again while syncing is set.
     */
    public int syncData() {
        byte[] data = buildRequest(151158816, session.sessionId, 256, 1);
        session.loadResponse(151158816, data);
        int getValue = session.sendRequest(false, true);
        if (getValue == 0) {
            getValue = checkResult(session);
            if (getValue == 0) {
                // Only a fully successful reply that carries field 31 replaces the session secret
                // stored in context.
                if (session.seekField((short) 31)) {
                    byte[] tokenBuffer = session.readBytes();
                    context.setSessionSecret(tokenBuffer);
                }
            }
        }
        return getValue;
    }
    
    /**
     * 获取服务器缓存
     */
    public final KeyTable getServerCache(int serverNo) {

        // Returns null when the send fails, when checkResult is non-zero, or when the reply is for
        // another account.
        byte[] data = buildRequest(131073, session.sessionId, 0, 1);
        session.loadResponse(131073, data);
        session.writeIntField((short) 6, serverNo);

        int getValue = session.sendRequest(false, true);
        if (getValue != 0) {
            String tag = "getServerCache, Transmit fail, nRet=" + getValue;
            return null;
        }
        getValue = checkResult(session);
        if (getValue != 0) {
            String tag = "getServerCache, ParseResult fail, nRet=" + getValue;
            return null;
        }
        boolean overMe = session.sessionId == context.getAccountCode();
        if (!overMe) {
            return null;
        }

        // The server entry is parsed from field 5, and it is saved and returned only when its
        // first bucketA entry is non-zero.
        if (session.seekField((short) 5)) {
            KeyTable serverInfo = new KeyTable();
            FixedArrayParser fixedParser = new FixedArrayParser(session.input, session.valueOffset, session.valueLength);
            fixedParser.parseStruct(serverInfo);
            if (serverInfo.bucketA[0] != 0) {
                int netTag = 1;
                if (!context.isConnected()) {
                    netTag = 2;
                }
                String strData = "serverNO:" + serverNo + ",IP:" + serverInfo.bucketA[0] + ",port:" + serverInfo.bucketB[0] + ",TransmitIP:" + session.host + ",TransmitPort:" + session.port + ",flag:" + netTag + ",serialNo:" + session.serialNo + ",ins:" + session.flags + ",code:" + session.code;

                boolean same = session.sessionId == context.getAccountCode();
                if (same) {
                    SettingsStore.saveServerInfo(context, serverNo, serverInfo, session);
                } else {
                    return null;
                }
                return serverInfo;
            }
        }
        return null;
    }

    public final void switchMainTab(int index) {
        // Sets bit index in context.state, e.g. index 2 ORs in 4, then tells the main screen to
        // mark that tab.
        context.state = context.state | (1 << index);
        Intent intent = new Intent();
        intent.setAction("com.cytanix.app.main");
        intent.putExtra("type", 1);
        intent.putExtra("index", index);
        context.sendBroadcast(intent);
    }

    public final void setUserId(long userId) {
        session.timestamp = userId;
    }

    public final String getPlayerName(long code) {
        // A non-zero fetch result or an empty nickname gives the code as decimal text.
        PlayerSync sync = new PlayerSync(context);
        PlayerBase info = new PlayerBase(code);
        String name;
        if (sync.fetchPlayerInfo(info) != 0 || TextUtils.isEmpty(info.nickname)) {
            name = Long.toString(code);
        } else {
            name = info.nickname;
        }
        return name;
    }
    
    public final String getNickname(long code) {

        // Codes whose getBits58 is 0 are named from friends, all others from the entity table.
        boolean isPlayer = BitFields.getBits58(code) == 0;

        String username;
        if (isPlayer) {
            username = getUserName(code);
        } else {
            username = getGroupName(code);
        }
        return username;
    }

    public final String getUserName(long lCode) {

        String username = FriendDataHelper.getFriendDisplayName(context, lCode);
        if (StringHelper.isBlank(username)) {
            return lCode + "";
        }
        return username;
    }
    
    public final String getUserNameRaw(long lCode) {
        // No fallback here, so the result can be blank where getUserName would return the code.
        return FriendDataHelper.getFriendDisplayName(context, lCode);
    }
    
    public final String getGroupName(long lGroup) {
        String displayName = EntityDao.getEntityDisplayName(context, lGroup);
        if (StringHelper.isBlank(displayName)) {
            displayName = lGroup + "";
        }
        return displayName;
    }

    public final String getDisplayText(long lHintCode) {

        // Returns the group title unchanged, with no fallback to the code.
        return QuanGroupDao.getGroupTitle(context, lHintCode, true);
    }
    
    public final String getRemark(long lPlayerCode) {
        // A blank friend note falls back to the player code as text.
        String remark = FriendDataHelper.getFriendNote(context, lPlayerCode);

        if (StringHelper.isBlank(remark)) {
            return lPlayerCode + "";
        }

        return remark;
    }
    
    public final String getPlayerNameOrNull(long code) {
        PlayerSync sync = new PlayerSync(context);
        PlayerBase info = new PlayerBase(code);
        String name;
        // The same lookup as getPlayerName, but a failure or empty nickname gives null so callers
        // can choose their own fallback.
        if (sync.fetchPlayerInfo(info) != 0 || TextUtils.isEmpty(info.nickname)) {
            name = null;
        } else {
            name = info.nickname;
        }
        return name;
    }

    public final void notifyRoomLocked(long lHintCode) {
        // The room code travels as a long extra under "roomCode".
        Intent intent = new Intent();
        intent.setAction("com.cytanix.app.yuxin.lockRoomGetMsgSuccess");
        intent.putExtra("roomCode", lHintCode);
        context.sendBroadcast(intent);
    }
}
