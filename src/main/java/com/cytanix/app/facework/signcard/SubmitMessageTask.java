/*
 * Sends one FaceChatMessage on a background thread through FaceWorkRequest.submitFace and reacts
 * to the returned code on the UI thread. Code 0 disables the button, and code 3 asks the host
 * activity to show a re-login dialog. Any other code re-enables the button, toasts an error and
 * usually marks the chat record with -1.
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

final class SubmitMessageTask extends AsyncTask {

	private Button button;
	private AppCore app;
	private FaceChatMessage chatMessage;
	
	final SignCardLayout3 host;
	
	public SubmitMessageTask(SignCardLayout3 host, Context context, Button btn) {
		this.host = host;
		app = (AppCore) context.getApplicationContext();
		button = btn;
	}

	private Integer submitMessage(FaceChatMessage... params) {
		// Only the first message passed to execute is submitted; it is kept in a field because
		// onPostExecute needs it.
		chatMessage = params[0];
		String msg = "signCardLayout doInBackground msg:" + chatMessage.lMessageCode;
		Integer e;
		try {
			e = new FaceWorkRequest(app).submitFace(chatMessage);
		} catch (Exception e1) {
			// Any exception from the request becomes -1, which lands in the generic failure branch
			// of onPostExecute.
			e = -1;
			msg = "Exception:" + e1;
		}
		return e;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// The cast succeeds because callers pass a FaceChatMessage[] to execute, and that array
		// reaches doInBackground unchanged.
		return submitMessage((FaceChatMessage[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		int errcode = (Integer) result;
		String msg = "signCardLayout onPostExecute msg:" + chatMessage.lMessageCode;
		
		if (errcode == 0) {
			button.setEnabled(false);
			if (!host.isCheckFace(chatMessage.faceId) && chatMessage.faceId == 3) {
				WorkChatDb.setChatAnswer(app, chatMessage.lMessageCode, 0, 0, "");
			}
		} else if (errcode == 3) {
			((BaseActivity) host.callback.getHostActivity()).showReLoginDialog();
			WorkChatDb.setChatAnswerAlt(app, chatMessage.lMessageCode, -1, 0, "");
		} else {
			button.setEnabled(true);
			String errorMsg;
			FaceChatMessage msg2 = new FaceChatMessage();
			msg2.lMessageCode = System.currentTimeMillis();
			msg2.isSend = 2;
			
			if (host.isCheckFace(chatMessage.faceId)) {
				errorMsg = "领鱼失败，请稍后重试！";
				msg2.strContent = errorMsg;
			} else if(chatMessage.faceId == 1) {
				errorMsg = "谅解鱼提交失败，请稍后重试！";
				msg2.strContent = errorMsg;
			} else {
				errorMsg = "监督提交失败，请稍后再试";
				msg2.strContent = errorMsg;
			}
			
			// A non-blank strError on the message is toasted instead of the local fallback text.
			// Errors containing either listed phrase leave the chat record unmarked.
			if (chatMessage.strError != null && !chatMessage.strError.trim().equals("")) {
				((BaseActivity) host.callback.getHostActivity()).toast(chatMessage.strError);
				if (!chatMessage.strError.contains("已被纠察过") && !chatMessage.strError.contains("信息过期")) {					
					WorkChatDb.setChatAnswerAlt(app, chatMessage.lMessageCode, -1, 0, "");
				}
			} else {
				((BaseActivity) host.callback.getHostActivity()).toast(msg2.strContent);
				WorkChatDb.setChatAnswerAlt(app, chatMessage.lMessageCode, -1, 0, "");
			}
		}
		
	}
}
