/*
 * Submits one FaceChatMessage through FaceWorkRequest off the UI thread, then acts on the result
 * code on the UI thread. sendMessage keeps the message in a field so onPostExecute can read its
 * faceId, message code and error text. Code 0 disables the send button, and code 3 shows the
 * re-login dialog. Any other code, including -1 from an exception, enables the button again and
 * shows a toast.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

final class SignSendTask2 extends AsyncTask<Object, Object, Object> {

	final SignCardItem3 owner;
	private FaceChatMessage message;
	private AppCore appContext;
	private Button sendButton;

	public SignSendTask2(SignCardItem3 owner, Context context, Button sendButton) {
		this.owner = owner;
		this.appContext = (AppCore) context.getApplicationContext();
		this.sendButton = sendButton;
	}

	private Integer sendMessage(FaceChatMessage... chat) {
		// Only the first message is sent; the callers pass a one-element array.
		message = chat[0];
		String msg = "signCardLayout doInBackground msg:" + message.lMessageCode;
		Integer result;
		try {
			result = new FaceWorkRequest(appContext).submitFace(message);
		} catch (Exception e) {
			String errmsg = "Exception:" + e;
			Log.w("SignSendTask2", errmsg, e);
			// Any thrown exception maps to -1, which takes the general failure path below.
			result = -1;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The array given to execute must really be a FaceChatMessage[], as the callers create it,
		// or this cast throws.
		return sendMessage((FaceChatMessage[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		int code = (Integer) result;
		String msg = "signCardLayout onPostExecute msg:" + message.lMessageCode;
		if (code == 0) {
			sendButton.setEnabled(false);
			// After success only faceId 3 resets the stored answer to 0; any other face keeps the
			// value written before sending.
			if (!SignCardChatItem.isSignFace(message.faceId) && message.faceId == 3) {
				WorkChatDb.setChatAnswer(appContext, message.lMessageCode, 0, 0, "");
			}
		} else {
			if (code == 3) {
				((BaseActivity) owner.callback).showReLoginDialog();
				WorkChatDb.setChatAnswerAlt(appContext, message.lMessageCode, -1, 0, "");
			} else {
				sendButton.setEnabled(true);
				FaceChatMessage feedback = new FaceChatMessage();
				feedback.lMessageCode = System.currentTimeMillis();
				feedback.isSend = 2;
				// The fallback text is chosen in three groups: sign faces, faceId 3, and every
				// other face.
				if (SignCardChatItem.isSignFace(message.faceId)) {
					feedback.strContent = "领鱼失败，请稍后重试！";
				} else if (message.faceId == 3) {
					feedback.strContent = "谅解鱼提交失败，请稍后重试！";
				} else {
					feedback.strContent = "监督提交失败，请稍后再试";
				}
				// A server error text is shown as it is. The stored answer becomes -1 unless the
				// text contains one of the two phrases, in which case the earlier answer stays;
				// without an error text the fallback is shown and -1 is stored.
				if (message.strError != null && !message.strError.trim().equals("")) {
					((BaseActivity) owner.callback).toast(message.strError);
					if (!message.strError.contains("已被纠察过") && !message.strError.contains("信息过期")) {
						WorkChatDb.setChatAnswerAlt(appContext, message.lMessageCode, -1, 0, "");
					}
				} else {
					((BaseActivity) owner.callback).toast(feedback.strContent);
					WorkChatDb.setChatAnswerAlt(appContext, message.lMessageCode, -1, 0, "");
				}
			}
		}
	}

}
