/*
 * Refreshes the state of a card-group game from the server and writes it into local chat data.
 * doInBackground calls updateFaceSaleState. onPostExecute then reads players, status, cards and
 * bStart from the same message object. Fields are package-visible so GroupChatClickListener can
 * read message, appContext and activity for the redirect prompt shown on code 28.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.os.AsyncTask;

import com.cytanix.app.message.FaceSaleRequest;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 刷新游戏状态任务
 */
public final class RefreshGameTask extends AsyncTask<FaceSaleMessage, Integer, Integer> {

	FaceSaleMessage message;

	AppCore appContext;
	BaseActivity activity;

	public RefreshGameTask(BaseActivity activity) {
		this.activity = activity;
		appContext = activity.application;
	}

	@Override
	protected final Integer doInBackground(FaceSaleMessage... params) {
		message = params[0];
		return new FaceSaleRequest(appContext).updateFaceSaleState(message);

	}

	@Override
	protected final void onPostExecute(Integer result) {
		activity.hideLoading();
		int who = result;
		if (who == 0) {
			showToast("刷新成功");
			// For a started game with a player list, the entry matching this account sets the
			// answer state: status 0 or 1 gives -1, status 2 gives 0, and other values leave it.
			// status must be at least as long as players.
			if (message.bStart == 1 && message.players != null) {
				for (int i = 0; i < message.players.length; i++) {
					if (appContext.getAccountCode() == message.players[i]) {
						if (message.status[i] == 0) {
							QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, -1, "");
						} else if (message.status[i] == 1) {
							QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, -1, "");
						} else if (message.status[i] == 2) {
							QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, 0, "");
						}
					}
				}
				// Then the message is acknowledged by group, and cards are stored with bTable when
				// present.
				QuanGroupDao.updateAckChatMessageByGroup(appContext, message, 0);
				if (message.cards != null) {
					QuanGroupDao.updateChatCards(appContext, message.lMessageCode, message.cards, message.bTable);
				}
			} else if (message.bStart == 0) {
				// For bStart 0 only the acknowledgement is updated; other bStart values change
				// nothing locally.
				QuanGroupDao.updateAckChatMessage(appContext, message);
			}
		} else if (who == 28) {
			// Code 28 builds a prompt naming the group, whose confirm opens that group's chat
			// through GroupChatClickListener.
			String name = QuanGroupDao.getGroupName(appContext, message.lGroup);
			PromptDialog dialog = new PromptDialog(activity, 1);
			dialog.setConfirmText("转到该群");
			dialog.setScaledContentText("牌局在" + name + ",请到改群继续/结束");
			dialog.setConfirmListener(new GroupChatClickListener(this, name));
		} else if (who == 69) {
			showToast("聊天室错误");
		} else if (who == 35) {
			showToast("不是牌主");
		} else if (who == 2) {
			showToast(message.strError);
		} else if (who == 44) {
			showToast("游戏已结束");
		} else if (who == 31) {
			showToast("玩家不存在");
		} else {
			StatusMessages.getStatusText(appContext, who, 0);
		}
		super.onPostExecute(result);
	}

	private void showToast(String msg) {
		activity.toast(msg);
	}

}
