/*
 * Fetches the user's cards page by page and stores each card locally after a detail request. It
 * also sends flag, status and transfer requests, and each successful one removes local rows
 * through CardHelper. refreshCards chooses the starting offset, either zero or SettingsStore key
 * 162, and then runs loadCards, which calls itself once for each further page. The recursive calls
 * share offset, gotTotal, total and fetched, and reset clears all of these except fetched once
 * paging ends or fails.
 */
package com.cytanix.app.message;

import android.content.Context;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.struct.gamedata.RecordParser;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 鱼卡的业务请求
 */
public final class CardOperation extends CytanixRequest {

    private final AppCore context2;
    /**
     * Set when the first page's field 35 is read, so later pages of the same load keep that total.
     */
    private boolean gotTotal;
    /**
     * Written into field 35 of every page request; set by refreshCards and cleared by reset.
     */
    private int offset;
    /**
     * Count of nonzero-code cards on the latest page; when it is zero, paging stops even if the
     * server reports more.
     */
    private int fetched;
    private int total;
    
    public CardOperation(AppCore app) {
        super(app);
        this.context2 = app;
    }
    
    /**加载鱼卡信息，可能需要递归去获取鱼卡
     * @param cursor 查询偏移的位置*/
    private int loadCards(int level, int cursor) {
        byte[] jni = buildRequest(0x08028007, session.sessionId, 6, 1);
        session.loadResponse(0x08028007, jni);
        session.writeIntField((short) 35, offset);
        session.writeIntField((short) 12, cursor);
        if (level != 0) {
            session.writeIntField((short) 124, level);
        }
        
        // A send failure clears the shared paging state before returning, so the next refresh
        // starts over.
        int ret = session.sendRequest(false, false);
        if (ret != 0) {
            reset();
            return ret;
        } else {
            ret = checkResult(session);
        }
        
        if (ret == 0) {
            fetched = 0;
            if (session.seekField((short) 18)) {
                // Walks the repeated entries of field 18 until valueOffset reaches zero; entries
                // with code 0 are skipped and not counted.
                while (session.valueOffset > 0) {
                    RecordParser reader = new RecordParser(session);
                    CardInfo info = new CardInfo();
                    reader.parseStruct(info);
                    if (info.code != 0) {
                        ++fetched;
                        info.state = 0;
                        // The detail request goes through a fresh CardOperation, so it does not
                        // use this instance's session, which is still walking field 18.
                        int status = new CardOperation(context2).fetchCardDetail(info.code, info);
                        // Status 31 marks the card deleted (status 2 with fixed texts), any other
                        // nonzero status sets state 1, and a successful fetch with reported 2 gets
                        // the reported texts; the card is saved in every case.
                        if (status == 31) {
                            info.status = 2;
                            info.title = "该鱼卡已经被删除了";
                            info.description = "已无法查看或使用";
                        } else if (status != 0) {
                            info.state = 1;
                        } else if (status == 0 && info.reported == 2) {
                            info.title = "该鱼卡因包含违法信息，被举报";
                            info.description = "已无法查看或使用";
                        }
                        CardHelper.saveCard(context2, info);
                    }
                    session.nextField();
                }
            }
            if (session.seekField((short) 35)) {
                if (!gotTotal) {
                    total = session.readInt();
                    gotTotal = true;
                }
            }
            // If field 313 is absent, neither the save nor the reset happens, so gotTotal and
            // total stay set.
            if (session.seekField((short) 313)) {
                int isEnd = session.readInt();
                // The next page starts at cursor plus this page's count. For example, cursor 0
                // with 20 cards requests cursor 20, and a later page with 5 cards and no positive
                // flag saves total and resets. The nested call's result is dropped, and the method
                // returns this page's code.
                if (isEnd > 0 && fetched > 0) {
                    loadCards(level, fetched + cursor);
                } else {
                    // The saved total becomes the offset that a later non-refresh refreshCards
                    // call reads back from key 162.
                    SettingsStore.saveLastTime((Context) context2, 162, total);
                    reset();
                }
            }
        } else {
            reset();
        }
        return ret;
    }
    
    /**
     * Leaves fetched alone; loadCards zeroes it at the start of each successful page.
     */
    private void reset() {
        gotTotal = false;
        offset = 0;
        total = 0;
    }
    
    /**更新鱼卡的权限
     * @param types 卡片的权限*/
    public int updateCardFlag(byte types) {
        byte[] jni = buildRequest(0x0800800B, session.sessionId, 2, 1);
        session.loadResponse(0x0800800B, jni);
        session.writeByteField((short) 124, types);
        
        int ret = session.sendRequest(false, true);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                if (session.seekField((short) 313)) {
                    session.readInt();
                }
                // On success, field 313 is read and discarded, and deleteCard is called with code
                // 0, position 0 and true instead of a single card's code.
                CardHelper.deleteCard(context2, 0L, 0, true);
            }
        }
        return ret;
    }
    
    /**获取鱼卡信息*/
    public int refreshCards(int level, int cursor, boolean refresh) {
        // refresh forces offset 0; otherwise the total saved by the last finished load becomes the
        // offset.
        if (refresh) {
            offset = 0;
        } else {
            offset = SettingsStore.getLastTime(context2, 162L);
        }
        // The first call made while the app is ready but not yet marked loaded, with a nonzero
        // offset, marks the app loaded, deletes every local card row and loads from offset 0.
        if (!this.context2.loaded && this.context2.ready && offset != 0) {
            this.context2.loaded = true;
            offset = 0;
            context2.getContentResolver().delete(FishBag.Card.CONTENT_URI, null, null);
        }
        
        // Paging always starts here at level 0 and cursor 0.
        return loadCards(0, 0);
    }
    
    /**更新鱼卡的状态
     * @param code 鱼卡的编码
     * @param action 动作*/
    public int updateCardStatus(long code, int action) {
        byte[] jni = buildRequest(0x0800800B, session.sessionId, 1, 1);
        session.loadResponse(0x0800800B, jni);
        session.writeLongField((short) 52, code);
        session.writeIntField((short) 12, action);
        
        int ret = session.sendRequest(false, true);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                CardHelper.deleteCard(context2, code, action, false);
            }
        }
        return ret;
    }
    
    /**鱼卡转赠
     * @param receiverCode 接收方
     * @param cardCode card的code
     * @param edgePosition 鱼卡位置*/
    public int transferCard(long receiverCode, long cardCode, int edgePosition) {
        byte[] jni = buildRequest(0x0802802A, session.sessionId, 0, 0);
        session.loadResponse(0x0802802A, jni);
        session.writeLongField((short) 59, receiverCode);
        session.writeLongField((short) 108, cardCode);
        session.writeIntField((short) 107, edgePosition);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                // A successful transfer removes the card at this position locally with the same
                // call that status updates use.
                CardHelper.deleteCard(context2, cardCode, edgePosition, false);
            }
        }
        return ret;
    }
    
    /**加载卡片详细信息
     * @param code 卡片的code
     * @param cache 保存卡片信息
     * @return 结果码，cache为null时返回-2
     */
    public int fetchCardDetail(long code, CardInfo cache) {
        // A null cache returns -2 before any request is built.
        if (cache == null) {
            return -2;
        }
        
        // The request is addressed to a node derived from the card code: the mask 0x3fff80000
        // clears bits 19 to 33, and then BitFields.withBits58 is applied with 2.
        long node = BitFields.withBits58(code & ~0x3fff80000L, 2L);
        byte[] jni = buildRequest(0x00090004, node, 0, 0);
        session.loadResponse(0x00090004, jni);
        session.writeLongField((short) 52, code);
        
        int ret = session.sendRequest(false, false);
        if (ret == 0) {
            ret = checkResult(session);
            if (ret == 0) {
                // Each field is copied only when present, so absent fields leave the cache's
                // earlier values in place.
                if (session.seekField((short) 99)) {
                    cache.owner = session.readByte();
                }
                if (session.seekField((short) 108)) {
                    cache.ownerCode = session.readLong();
                }
                if (session.seekField((short) 8)) {
                    cache.title = session.readString();
                }
                if (session.seekField((short) 37)) {
                    cache.description = session.readString();
                }
                if (session.seekField((short) 30)) {
                    // The image bytes are written to this code's thumbnail path and are not stored
                    // in the cache.
                    byte[] avatar = session.readBytes();
                    String path = AppStorage.getEntityThumbPath(context2, code);
                    BitmapUtils.saveBytes(avatar, path);
                }
                if (session.seekField((short) 179)) {
                    cache.type = session.readShort();
                }
                if (session.seekField((short) 180)) {
                    cache.price = session.readInt();
                }
                
                if (session.seekField((short) 110)) {
                    cache.count = session.readInt();
                }
                if (session.seekField((short) 35)) {
                    cache.value = session.readInt();
                }
                if (session.seekField((short) 353)) {
                    cache.latitude = session.readLong();
                }
                if (session.seekField((short) 352)) {
                    cache.longitude = session.readLong();
                }
                if (session.seekField((short) 124)) {
                    cache.reported = session.readByte();
                }
            }
        }
        return ret;
    }
}
