/*
 * Sends one service message for an award sign-up off the main thread and shows the returned code
 * on the caller's button. doInBackground builds a ChatMessenger from the application context and
 * returns its int result boxed. onPostExecute runs on the main thread and shows a toast chosen by
 * the code. On 0 it disables the button and turns it gray; on any other code it restores the
 * button and resets the stored chat answer.
 */
package com.cytanix.app.yuxin.award;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 报名  网络请求
 */
public final class AwardSubmitTask extends AsyncTask {

	public Context context;
	private long sourceId;
	private long chatId;
	private long awardId;
	private int awardType;
	private Button button;
	
	public AwardSubmitTask(Context context, long chatId, long sourceId, long awardId, int awardType, Button button) {
		this.context = context;
		this.sourceId = sourceId;
		this.chatId = chatId;
		this.awardId = awardId;
		this.awardType = awardType;
		this.button = button;
	}

	@Override
	protected Object doInBackground(Object... o) {
		AppCore appCore = (AppCore) context.getApplicationContext();
		ChatMessenger messenger = new ChatMessenger(appCore);
		int ret = messenger.sendServiceMsg(chatId, awardId, sourceId, (short) awardType, 68, 17);
		return Integer.valueOf(ret);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground always returns a boxed int.
		Integer code = (Integer) result;
		super.onPostExecute(code);
		if (code.intValue() == 0) {
			Toast.makeText(context, "申请报名颁奖成功", Toast.LENGTH_SHORT).show();
			button.setEnabled(false);
			button.setBackgroundResource(R.drawable.yuban_btn_gray);
		} else if (code.intValue() == 32) {
			Toast.makeText(context, "鱼克数不够", Toast.LENGTH_LONG).show();
			button.setEnabled(true);
		} else if (code.intValue() == 13) {
			Toast.makeText(context, "数据错误", Toast.LENGTH_LONG).show();
			button.setEnabled(true);
		} else {
			Toast.makeText(context, "报名失败", Toast.LENGTH_SHORT).show();
			button.setEnabled(true);
		}
		
		// Runs for every non-zero code after its toast: the button goes back to red and enabled,
		// and the local answer for sourceId and awardType is reset to -1 with empty text.
		if (code.intValue() != 0) {
			button.setBackgroundResource(R.drawable.yuban_btn_red);
			button.setEnabled(true);
			QuanGroupDao.updateChatAnswer(context, sourceId, (short) awardType, -1, "");
		}
	}
}
