/*
 * Sends the request that begins a game round and records the result locally.
 * GameStartTask.startGame starts it. doInBackground passes the message to getFaceSaleMessage, and
 * onPostExecute hides the loading indicator shown in onPreExecute, updates chat data and reports
 * the status code.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.os.AsyncTask;

import com.cytanix.app.message.FaceSaleRequest;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 游戏开始任务
 */
public final class StartGameTask extends AsyncTask<FaceSaleMessage, Integer, Integer> {
	private AppCore appContext;
	private BaseActivity activity;
	private FaceSaleMessage message;

	public StartGameTask(BaseActivity activity) {
		this.activity = activity;
		appContext = activity.application;
	}

	@Override
	protected final Integer doInBackground(FaceSaleMessage... params) {
		message = params[0];
		return new FaceSaleRequest(appContext).getFaceSaleMessage(message);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		int who = result;
		activity.hideLoading();
		// Entity type changes only for messages flagged isFromResultBoard: 1 on success, 0
		// otherwise.
		if (message.isFromResultBoard) {
			if (who == 0) {
				QuanGroupDao.updateChatEntityType(appContext, message.lMessageCode, (short) 2, 1);
			} else {
				QuanGroupDao.updateChatEntityType(appContext, message.lMessageCode, (short) 2, 0);
			}
		}
		if (who == 0) {
			// On success, a nonzero preMessage gets game state 1 before the message is
			// acknowledged by group.
			if (message.preMessage != 0) {
				QuanGroupDao.updateChatGameState(appContext, message.preMessage, 1);
			}
			QuanGroupDao.updateAckChatMessageByGroup(appContext, message, 0);
			showToast("牌局开始");

		} else if (who == 32) {
			showToast("鱼克数不够");
		} else if (who == 13) {
			showToast("输入鱼克数不够");
		} else if (who == 2083) {
			showToast("选择对象不是群成员");
		} else if (who == 2) {
			showToast(message.strError);
		} else if (who == 70) {
			showToast("水不足");
		} else {
			// Codes without their own toast go to StatusMessages.getStatusText.
			StatusMessages.getStatusText(appContext, who, 0);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	private void showToast(String msg) {
		activity.toast(msg);
	}
}
