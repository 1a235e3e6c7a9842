/*
 * Submits a FaceChatMessage through FaceWorkRequest in the background, then, on the main thread,
 * updates the button, the local chat row and the user based on the result code. Result 0 disables
 * the button, and 3 asks the host activity to log in again and marks the row. Any other code
 * re-enables the button and shows a toast with either the message's strError or a fallback text
 * chosen by faceId. The host's callback must be a BaseActivity, since it is cast for the dialog
 * and the toasts.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 提交消息并根据结果更新按钮和本地状态
 */
final class SignCardSendTask extends AsyncTask<FaceChatMessage, Void, Integer> {

	AppCore app;
	
	final SignCardLayout host;
	
	private Button button;
	private FaceChatMessage message;
	
	public SignCardSendTask(SignCardLayout host, Context context, Button button) {
		super();
		this.host = host;
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
	}
	
	@Override
	protected Integer doInBackground(FaceChatMessage... msgs) {
		// The message is kept in a field because onPostExecute reads its faceId, lMessageCode and
		// strError; only the first argument is submitted.
		message = msgs[0];
		int ret;
		try {
			ret = new FaceWorkRequest(app).submitFace(message);
		} catch (Exception e) {
			// Any exception becomes a generic failure code, so a thrown request is handled by the
			// retry branch rather than the re-login dialog.
			ret = -1;
		}
		return ret;
	}
	
	@Override
	protected void onPostExecute(Integer res) {
		if (res == 0) {
			button.setEnabled(false);
			// On success, only faceId 3, when it is not a reward face, has its local answer reset
			// to 0.
			if (!host.isRewardFace(message.faceId)) {
				if (message.faceId == 3) {
					WorkChatDb.setChatAnswer(app, message.lMessageCode, 0, 0L, "");//改变本地状态
				}
			}
		} else if (res == 3) {//重新登录
			((BaseActivity) host.callback).showReLoginDialog();
			WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");//改变本地状态
		} else {
			button.setEnabled(true);
			FaceChatMessage message2 = new FaceChatMessage();
			message2.lMessageCode = System.currentTimeMillis();
			message2.isSend = 2;
			
			if (host.isRewardFace(message.faceId)) {
				message2.strContent = "\u9886\u9c7c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01";
			} else if (message.faceId == 3) {//谅解
				message2.strContent = "\u8c05\u89e3\u9c7c\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01";
			} else {
				message2.strContent = "\u76d1\u7763\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
			}
			
			if (message.strError != null && !message.strError.trim().equals("")) {
				((BaseActivity) host.callback).toast(message.strError);
				// If the error text contains either of two specific phrases, the row is left as it
				// is; any other error text, or none, marks the answer -1.
				if (!message.strError.contains("\u5df2\u88ab\u7ea0\u5bdf\u8fc7") && !message.strError.contains("\u4fe1\u606f\u8fc7\u671f")) {
					//改变本地状态
					WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
				}
			} else {
				((BaseActivity) host.callback).toast(message2.strContent);
				//改变本地状态
				WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
			}
		}
	}

}
