/*
 * Loads the player's status for the controller's tower and turns the returned status code into UI.
 * On code 0 it decodes 13 cards and a weight, opens the game dialog wired back to the controller,
 * sets the add button by whether cards were played, and saves a history snapshot. Other codes
 * start building, open the result page or toast. The listeners it creates hold this task to reach
 * the controller and loaded data.
 */
package com.cytanix.app.tower;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.tower.build.TowerResultActivity;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.data.TowerData;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TowerHistoryDao;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Snapshot;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerLoadTask2 implements NetCallback {
    final TowerController controller;
    /**
     * Filled by request and read by onResult and by the listeners created there.
     */
    TowerData data;

    TowerLoadTask2(TowerController controller) {
        this.controller = controller;
    }

    @Override
    public Object request() {
        TowerApi api = new TowerApi(controller.activity.application);
        data = new TowerData();
        // 已打开过则先刷新房间信息
        if (controller.openState == 1) {
            new TowerApi(controller.activity.application).refreshRoom(controller.towerInfo, new PlayerFlags());
        }
        return api.queryStatus(controller.towerInfo.timeStamp, (byte) controller.towerInfo.cursor, data);
    }

    @Override
    public void onResult(int resultCode, Object result) {
        // A nonzero resultCode shows nothing; the status itself comes from the hashCode of the
        // object request returned.
        if (resultCode == 0) {
            switch (result.hashCode()) {
            case 0: {
                int[] cardsValues = new int[13];
                int[] cardsSuits = new int[13];

                // Byte 13 holds the weight; bytes 0 to 12 are the cards.
                byte weight = data.data[13];
                for (int i = 0; i < 13; i++) {

                    // The low two bits give the value and the rest the suit; e.g. byte 13 gives
                    // value 1 and suit 3.
                    cardsValues[i] = (data.data[i] & 0x03);

                    cardsSuits[i] = (data.data[i] >> 2);
                }
                TowerGameDialog dialong = new TowerGameDialog(controller.activity, cardsValues, cardsSuits, weight);
                dialong.show();
                dialong.setListener(controller);
                dialong.setRoomText("您当前处于" + data.state + "层");
                final Snapshot sn = new Snapshot();
                sn.code = System.currentTimeMillis();
                sn.name = "" + System.currentTimeMillis();
                sn.entityCode = controller.towerInfo.timeStamp;
                sn.levelB = controller.towerInfo.cursor;
                sn.payload = DateUtils.longsToBytes(data.ids);
                sn.signature = data.data;
                // Type 1 is the played state: the board and peers are shown and the add button
                // offers the ladder invite; otherwise it shows the reserve item and opens the
                // reserve-level flow.
                if (data.type == 1) {

                    dialong.setPlayed(true);
                    dialong.showGameBoard();

                    dialong.showPeers(controller.session, data.ids, data.extra, data.count, controller.activity.application.getUserCode(), new OpenLevelSelectListener(this));

                    // For cursor 0 the add button is hidden when the tower's timeStamp equals the
                    // user's code and shown otherwise; for other cursors its visibility is left
                    // unchanged.
                    if (controller.towerInfo.cursor == 0) {
                        if ((controller.towerInfo.cursor == 0 && controller.towerInfo.timeStamp == controller.activity.application.getUserCode())
                                || (controller.towerInfo.cursor == 1 && QuanGroupDao.getGroupCreator(controller.activity.application, controller.towerInfo.timeStamp) == controller.activity.application.getUserCode())) {
                            dialong.setAddVisibility(View.GONE);
                        } else {
                            dialong.setAddVisibility(View.VISIBLE);
                        }
                    }
                    dialong.setAddText("塔吊邀请",true);
                    dialong.setAddClickListener(new UseLadderClickListener(this));
                    sn.alias = "您已出牌";
                } else {
                    // Level 0 shows 保级道具:0; otherwise flag 0 wraps level 3 as 土3方 and any other
                    // flag as 木3克.
                    dialong.setAddText(data.level == 0 ? "保级道具:" + 0 : (data.flag == 0 ? "土" : "木") + data.level + (data.flag == 0 ? "方" : "克"), false);
                    dialong.setAddClickListener(new FetchTowerInfoClickListener(this, dialong));
                    sn.alias = "您已拿牌";
                }
                // The snapshot keeps the raw card bytes, the peers' ids as bytes and the weight
                // byte, and is saved whichever branch ran.
                sn.extraData = new byte[] { data.data[13] };
                TowerHistoryDao.saveTowerHistory(controller.activity.application, sn);
            }
                break;
            case 1806: {
                // Code 1806 starts building only inside TowerActivity; other activities get a
                // toast.
                if (controller.activity instanceof TowerActivity) {
                    ((TowerActivity) controller.activity).startBuild();
                } else {
                    controller.activity.toastNow("玩家未报名");
                }
            }

                break;
            case 35:// 塔已建成
                controller.activity.toastNow("塔已建成");
                break;
            case 72:
                // Codes 72 and 1805 only toast until the tower is marked opened; after that they
                // open the result page for this tower.
                if (controller.openState == 0) {
                    controller.activity.toastNow("已经到达最顶层");
                } else {
                    Intent intent = new Intent(controller.activity, TowerResultActivity.class);
                    intent.putExtra("toCode", controller.towerInfo.timeStamp);
                    controller.activity.startActivity(intent);
                }
                break;
            case 1805: {
                if (controller.openState == 0) {
                    controller.activity.toastNow("鱼塔未开放");
                } else {
                    Intent intent = new Intent(controller.activity, TowerResultActivity.class);
                    intent.putExtra("toCode", controller.towerInfo.timeStamp);
                    controller.activity.startActivity(intent);
                }
            }
                break;
            case 49:
                controller.activity.toastNow("该塔层玩牌人多,请稍后再试");
                break;
            default:
                StatusMessages.getStatusText(controller.activity.application, result.hashCode(), 0);
                break;
            }

        }

    }
}
