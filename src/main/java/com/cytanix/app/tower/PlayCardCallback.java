/*
 * Network callback for playing cards in a tower game. request() packs the hand into a 14-byte
 * TowerData and sends it with the tower's timestamp and cursor. onResult maps the returned status
 * code to a toast, a screen change or a saved history record. The TowerData built in request() is
 * kept in a field because the success and status-2 branches read it back.
 */
package com.cytanix.app.tower;

import android.content.Intent;

import com.cytanix.app.tower.build.TowerResultActivity;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.data.TowerData;
import com.cytanix.util.data.TowerHistoryDao;
import com.cytanix.util.struct.profile.Snapshot;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class PlayCardCallback implements NetCallback {
    
    /**
     * Set only in request(), so onResult must run after request() or these reads hit null.
     */
    private TowerData request;
    
    final TowerController host;
    
    final int[] handCards, cardSeats;
    
    final int cardIndex;
    
    final TowerGameDialog progress;
    
    PlayCardCallback(TowerController host, int[] handCards, int[] cardSeats, int cardIndex, TowerGameDialog progress) {
        this.host = host;
        this.handCards = handCards;
        this.cardSeats = cardSeats;
        this.cardIndex = cardIndex;
        this.progress = progress;
    }

    @Override
    public Object request() {
        TowerApi api = new TowerApi(host.activity.application);
        
        // Bytes 0 to 12 hold one card each and byte 13 holds the index. handCards may therefore
        // have at most 13 entries, and cardSeats needs at least as many. For example, card 3 with
        // seat 5 packs to 3 | 20 = 23.
        byte[] cards = new byte[14];
        for(int i = 0; i < handCards.length; i++){
            // handCards占低2位，cardSeats左移2位后合入同一字节
            cards[i] = (byte) (handCards[i] | cardSeats[i] << 2);
        }
        // 最后一个字节存放cardIndex
        cards[13] = (byte)(cardIndex);
        
        request = new TowerData();
        request.data = cards;
        
        // The cursor is narrowed to a byte, so only its low 8 bits are sent.
        return api.queryPlayer(host.towerInfo.timeStamp, (byte)host.towerInfo.cursor, request);
    }

    @Override
    public void onResult(int what, Object result) {
        if(what == 0){
            // The result is an Integer status, whose hashCode is its own int value, so the switch
            // branches on the status code.
            switch (result.hashCode()) {
                case 0:
                    
                    // On success the progress dialog closes before any UI update. Most error
                    // branches also close it; 1805 and 55 leave it open.
                    progress.close();
                    host.activity.toastNow("出牌成功");

                    if(host.activity instanceof TowerActivity){
                        // offset is set to 1 before updateBuildButton reads towerInfo, and this
                        // only happens when the host is a TowerActivity.
                        host.towerInfo.offset = 1;
                        ((TowerActivity)host.activity).updateBuildButton(host.towerInfo);    
                        ((TowerActivity)host.activity).refreshCurrentPage();
                    }

                    // Records the play in local tower history. code copies request.time, name is
                    // the current millisecond clock as text, entityCode is the tower, and levelB
                    // is the card index.
                    Snapshot card = new Snapshot();
                    card.verified = true;
                    card.code  = request.time;
                    card.name = System.currentTimeMillis() + "";
                    card.entityCode = host.towerInfo.timeStamp;
                    card.levelB = cardIndex;
                    
                    // The player's account code is wrapped in a one-element long array so
                    // longsToBytes can store it as the payload.
                    long[] lPlayerCode = new long[1];
                    lPlayerCode[0] = host.activity.application.getAccountCode();
                    card.payload = DateUtils.longsToBytes(lPlayerCode);
                    
                    // signature keeps all 14 sent bytes, and extraData keeps only byte 13, which
                    // is the card index written in request(). status is stored as 2.
                    card.signature = request.data;
                    card.alias = "您已出牌";
                    card.status = 2;
                    card.extraData = new byte[]{request.data[13]};
                    TowerHistoryDao.saveTowerHistory(host.activity.application, card);
                    
                    break;
                case 2:
                    
                    progress.close();
                    // Status 2 shows request.count as a toast instead of a fixed message.
                    host.activity.toastNow(request.count+"");
                    break;
                case 1805:
                    
                    // Status 1805 opens the result screen for this tower, passing its timestamp as
                    // "toCode".
                    Intent intent = new Intent(host.activity, TowerResultActivity.class);
                    intent.putExtra("toCode", host.towerInfo.timeStamp);
                    host.activity.startActivity(intent);
                    break;
                case 1806:
                    host.activity.toastNow("玩家未报名");
                    progress.close();
                    break;
                case 26:
                    host.activity.toastNow("牌数据为空");
                    progress.close();
                    break;
                case 54:
                    host.activity.toastNow("牌不存在");
                    progress.close();
                    break;
                case 31:
                    host.activity.toastNow("玩家不存在");
                    progress.close();
                    break;
                case 13:
                    
                    host.activity.toastNow("牌数据错误");
                    progress.close();
                    break;
                case 55:
                    
                    // Status 55 only warns that the play breaks the rules (相公牌), leaving the
                    // progress dialog open.
                    host.activity.toastNow("出牌不符合规则，相公牌");
                    break;
                case 72:
                    
                    // Statuses 72 and 35 show the same "tower already built" toast.
                    host.activity.toastNow("塔已建成");
                    progress.close();
                    break;
                case 35:
                                        
                    host.activity.toastNow("塔已建成");
                    progress.close();
                    break;
                default:
                    StatusMessages.getStatusText(host.activity.application, result.hashCode(), 0);
                    break;
            }
        }
    }
}
