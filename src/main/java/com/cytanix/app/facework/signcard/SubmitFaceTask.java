/*
 * AsyncTask that submits one FaceChatMessage through FaceWorkRequest on a background thread and
 * turns any exception into the result -1. On the UI thread, 0 disables the button and may record
 * the answer, 3 shows the re-login dialog and marks the answer -1, and any other value re-enables
 * the button and toasts an error. The toasts and the dialog go through owner.callback, which must
 * be a BaseActivity.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 提交答案任务
 */
final class SubmitFaceTask extends AsyncTask<FaceChatMessage, Void, Integer> {

	private AppCore app;
	private FaceChatMessage message;
	private Button button;
	/**
	 * Supplies requiresPeople and the callback used for the dialog and the toasts.
	 */
	final SignCardContent owner;

	public SubmitFaceTask(SignCardContent owner, Context context, Button button) {
		this.owner = owner;
		// The application object must be an AppCore, otherwise construction throws
		// ClassCastException.
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
	}

	@Override
	protected Integer doInBackground(FaceChatMessage... msgs) {
		// Only the first message is submitted. It is kept in a field because onPostExecute needs
		// its faceId, code and error text.
		message = msgs[0];

		int result;
		try {
			FaceWorkRequest signCardRequest = new FaceWorkRequest(app);
			result = signCardRequest.submitFace(message);
		} catch (Exception e1) {
			// A failure in the constructor or the request both land here, and -1 takes the failure
			// branch.
			result = -1;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == 0) {// 提交成功
			// After a success the button stays disabled, so this button cannot submit the same
			// answer again.
			button.setEnabled(false);
			// The answer is written locally only for faceId 3 when requiresPeople is false.
			if (!owner.requiresPeople(message.faceId) && message.faceId == 3) {
				WorkChatDb.setChatAnswer(app, message.lMessageCode, 0, 0, "");
			}
		} else if (result == 3) {
			((BaseActivity)owner.callback).showReLoginDialog();
			WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, ""); 
		} else {// 提交失败
			button.setEnabled(true);
			FaceChatMessage failMessage = new FaceChatMessage();
			failMessage.lMessageCode = System.currentTimeMillis();
			failMessage.isSend = 2;
			// The fallback text depends on the type: requiresPeople first, then faceId 1,
			// otherwise the supervision message.
			if (owner.requiresPeople(message.faceId)) {
				failMessage.strContent ="领鱼失败，请稍后重试！";
			} else if (message.faceId == 1) {
				failMessage.strContent ="谅解鱼提交失败，请稍后重试！"; 
			} else {
				failMessage.strContent ="监督提交失败，请稍后再试";
			}
			// 有错误信息时优先提示错误信息
			if (message.strError != null && !message.strError.trim().equals("")) {
				((BaseActivity)owner.callback).toast(message.strError);
				
				// If the error contains either listed phrase, the stored answer is left as it is;
				// any other error marks it -1.
				if (!message.strError.contains("已被纠察过") && !message.strError.contains("信息过期")) {
					WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, "");
				}
			} else {
				((BaseActivity)owner.callback).toast(failMessage.strContent);
				WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, "");
			}
		}
	}
}
