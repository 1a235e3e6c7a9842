/*
 * Asks the server to start or resume a card-group game for a FaceSaleMessage, then shows a
 * ThirteenWaterDialog that matches the returned code. Fields are package-visible because the
 * dialog listeners built in onPostExecute read activity, appContext and message back from the
 * task. The confirm path ends in startGame, which runs StartGameTask with the same message.
 * doInBackground must therefore have set message before any listener fires.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.message.FaceSaleRequest;
import com.cytanix.app.yuxin.game.ThirteenWaterDialog;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

public final class GameStartTask extends AsyncTask<FaceSaleMessage, Integer, Integer> {

	/**
	 * Set in requestStart on the background thread, then read on the UI thread by onPostExecute
	 * and the listeners.
	 */
	FaceSaleMessage message;
	GroupNameTask gameHelper;
	BaseActivity activity;
	AppCore appContext;

	public GameStartTask(BaseActivity activity) {
		this.activity = activity;
		appContext = activity.application;
	}

	private Integer requestStart(FaceSaleMessage... params) {
		message = params[0];
		// Returned when queryFaceSale throws; 3 matches none of the handled codes, so a failed
		// request ends in the StatusMessages branch.
		int res = 3;
		try {
			res = new FaceSaleRequest(appContext).queryFaceSale(message);
		} catch (Exception e) {

		}

		return res;
	}

	/**
	 * 开始牌局
	 */
	void startGame() {
		// Reuses the message stored by requestStart.
		new StartGameTask(activity).execute(message);
	}

	private void showToast(String msg) {
		activity.toast(msg);
	}

	/**
	 * 打开游戏帮助页
	 */
	void showHelp() {
		// Opens the help screen with extra "from" = 3; FLAG_ACTIVITY_SINGLE_TOP reuses the help
		// activity if it is already on top.
		Intent intent = new Intent(activity, YuzaiHelpActivity.class);
		intent.putExtra("from", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected final Integer doInBackground(FaceSaleMessage... params) {
		return requestStart(params);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		activity.hideLoading();
		int who = result;
		// Entity type is updated only for a nonzero message code: 1 on success, 0 otherwise.
		if (message.lMessageCode != 0) {
			if (who == 0) {
				QuanGroupDao.updateChatEntityType(appContext, message.lMessageCode, (short) 2, 1);
			} else {
				QuanGroupDao.updateChatEntityType(appContext, message.lMessageCode, (short) 2, 0);
			}
		}
		if (who == 0) {
			
			// On code 0, confirm runs startGame through StartDialogClickListener.
			final ThirteenWaterDialog dialog = new ThirteenWaterDialog(activity, 100);
			dialog.setConfirmListener(new StartDialogClickListener(this, dialog));
			// bRemaining 0 shows the start_13game text; otherwise the count is formatted into
			// now_gameing, so bRemaining 2 fills the format argument with 2.
			if (message.bRemaining == 0) {
				dialog.setContent(activity.getResources().getString(R.string.start_13game));
			} else {
				String str = activity.getResources().getString(R.string.now_gameing);
				String format = String.format(str, message.bRemaining);
				dialog.setContent(format);
			}
			dialog.setRuleClickListener(new CloseListener(this));
			// bFinal 1 leaves only the confirm button; any other value also shows an end button
			// handled by SaleConfirmListener.
			if (message.bFinal == 1) {
				dialog.setCancelVisibility(View.GONE);
				dialog.setConfirmText("开始");
			} else {
				dialog.setCancelVisibility(View.VISIBLE);
				dialog.setConfirmText("继续");
				dialog.setCancelText("结束");
				dialog.setCancelListener(new SaleConfirmListener(this, dialog));
			}
			dialog.show();
		} else if (who == 28 || who == 69) {
			// Codes 28 and 69 show the same text but route confirm to JoinGroupListener and cancel
			// to ContinueDialogClickListener, which can end the game through EndGameTask.
			final ThirteenWaterDialog dialog = new ThirteenWaterDialog(activity, 100);
			dialog.setConfirmListener(new JoinGroupListener(this, dialog));
			
			if (message.bRemaining == 0) {
				dialog.setContent(activity.getResources().getString(R.string.start_13game));
			} else {
				String str = activity.getResources().getString(R.string.now_gameing);
				String format = String.format(str, message.bRemaining);
				dialog.setContent(format);
			}
			dialog.setRuleClickListener(new ExitListener(this));
			dialog.setCancelVisibility(View.VISIBLE);
			dialog.setConfirmText("继续");
			dialog.setCancelText("结束");
			dialog.setCancelListener(new ContinueDialogClickListener(this, dialog));
			dialog.show();

		} else if (who == 35) {
			// Codes 35 and 2 get fixed or server-supplied text; all others go to
			// StatusMessages.getStatusText.
			showToast("指令目的地不是牌主");
		} else if (who == 2) {
			showToast(message.strError);
		} else {
			StatusMessages.getStatusText(appContext, who, 0);
		}
		super.onPostExecute(result);

	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}
}
