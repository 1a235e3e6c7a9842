/*
 * Ends a card-group game on the server and mirrors the outcome in local chat data. onPreExecute
 * shows the activity's loading indicator. doInBackground sends the message through
 * FaceSaleRequest.queryFaceSaleTime and returns its status code. onPostExecute hides the
 * indicator, updates the stored chat message and reports the code to the user.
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
 * 结束游戏任务
 */
public final class EndGameTask extends AsyncTask<FaceSaleMessage, Integer, Integer> {
	private AppCore appContext;
	private BaseActivity activity;
	private FaceSaleMessage message;

	public EndGameTask(BaseActivity activity) {
		this.activity = activity;

		appContext = activity.application;
	}

	@Override
	protected final Integer doInBackground(FaceSaleMessage... params) {
		// Kept for onPostExecute, which needs the message code, start flag and error text after
		// the request.
		message = params[0];
		return new FaceSaleRequest(appContext).queryFaceSaleTime(message);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		activity.hideLoading();
		int who = result;
		// Game state is set to 0 whatever the result; entity type becomes 1 on code 0 and 0
		// otherwise.
		QuanGroupDao.updateChatGameState(appContext, message.lMessageCode, 0);
		if (who == 0) {
			QuanGroupDao.updateChatEntityType(appContext, message.lMessageCode, (short) 2, 1);
		} else {
			QuanGroupDao.updateChatEntityType(appContext, message.lMessageCode, (short) 2, 0);
		}
		if (who == 0) {
			// On success with bStart 1, the group chat messages for this message code are also
			// deleted.
			if (message.bStart == 1) {
				QuanGroupDao.deleteGroupChatMessages(appContext, message.lMessageCode);
			}
			showToast("您结束了牌组游戏");
		} else if (who == 32) {
			showToast("鱼克数不够");
		} else if (who == 13) {
			showToast("输入鱼克数不够");
		} else if (who == 2083) {
			showToast("选择对象不是群成员");
		} else if (who == 2) {
			showToast(message.strError);
		} else if (who == 71) {
			showToast("当前牌局仍在进行中，不能结束");
		} else {
			// Codes without a toast of their own are passed to StatusMessages.getStatusText.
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
