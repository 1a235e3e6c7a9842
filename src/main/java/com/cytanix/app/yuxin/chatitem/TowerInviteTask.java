/*
 * Sends the join request for a tower invite and handles the reply. request() picks the battle or
 * the exchange call by BitFields.getBits58 of the parent's towerCode. onResult shows a toast for
 * the returned state and stores the answer on success. It sets the button's enabled state and,
 * when toCode is non-zero, opens an EntityAdDialog whose callback is TowerInviteCallback. All
 * state it reads lives on the parent listener and its item.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.dialog.EntityAdDialog;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerInviteTask implements NetCallback {

	final TowerInviteOnClick parent;
	
	TowerInviteTask(TowerInviteOnClick parent) {
		this.parent = parent;
	}
	
	@Override
	public Object request() {
    	
		// A zero result selects battle, which needs all four player codes, so slots 1 to 3 are
		// filled here. Slot 0 was already filled by the click.
		if (BitFields.getBits58(parent.towerCode) == 0) {
			parent.item.playerCodes[1] = Long.parseLong(parent.data.getString("playerCode2"));
			parent.item.playerCodes[2] = Long.parseLong(parent.data.getString("playerCode3"));
			parent.item.playerCodes[3] = Long.parseLong(parent.data.getString("playerCode4"));
			int bTable = Integer.parseInt(parent.data.getString("bTable"));
			return new TowerApi(parent.item.callback.getAppCore()).battle(bTable, parent.item.playerCodes[0], 
					(int)parent.item.playerCodes[1], (int)parent.item.playerCodes[2], parent.item.callback.getAppCore().getAccountCode(), parent.tableCode);
		} else {
			// Exchange uses only the three codes stored on the parent and does not touch
			// playerCodes.
			return new TowerApi(parent.item.callback.getAppCore()).exchange(parent.tableCode, parent.towerCode, parent.crowCode);
		}
	}
	
	@Override
	public void onResult(int what, Object result) {
		// Nothing runs when what is not 0, so no toast, no button change and no dialog.
		if (what == 0) {
			int state = (Integer) result;
			if (state == 0) {//如果申请成功，更新此条信息状态
				// The answer is keyed by crowCode, which is the message code when built from
				// TowerInviteItem, and by the table value narrowed to short.
				QuanGroupDao.updateChatAnswer(parent.item.callback.getHostActivity(), parent.crowCode, (short) parent.bTable, 1, "");
				((BaseActivity)parent.item.callback.getHostActivity()).toastNow("塔吊已就绪，等待启动");
			} else if (state == 31) {
				((BaseActivity)parent.item.callback.getHostActivity()).toastNow("未加入聊天室");
			} else if (state == 105) {
				((BaseActivity)parent.item.callback.getHostActivity()).toastNow("塔主不能使用塔吊邀请");
			} else if (state == 51) {
				((BaseActivity)parent.item.callback.getHostActivity()).toastNow("邀请人今天的塔吊次数已用完");
			} else {
				StatusMessages.getStatusText(parent.item.callback.getAppCore(), state, 0);
			}
			if (state == 0) {//申请失败再让可以点击申请
				parent.button.setEnabled(false);
			} else {
				parent.button.setEnabled(true);
			}
			// The dialog opens for every state once what is 0, including failures. isHost repeats
			// the same bit test that chose battle in request().
			if (parent.toCode != 0) {
				boolean isHost = true;
				if (BitFields.getBits58(parent.towerCode) != 0) {
					isHost = false;
				}
				EntityAdDialog dialog = new EntityAdDialog(parent.item.callback.getHostActivity(), parent.toCode, isHost);
				// The task itself is handed over so the callback can reach the parent's item and
				// data.
				dialog.setCallback(new TowerInviteCallback(this, isHost));
				dialog.show();
			}
		}
	}
}
