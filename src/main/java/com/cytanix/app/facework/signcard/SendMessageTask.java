/*
 * Submits one FaceChatMessage through FaceWorkRequest on a background thread. It then uses the
 * integer result to update the send button, the stored chat answer and the feedback shown to the
 * user. The message is kept in a field so that onPostExecute can still read its code, faceId and
 * error text after doInBackground returns. A result of 0 disables the button. A result of 3 opens
 * the re-login dialog and sets the stored answer to -1. Any other result re-enables the button and
 * shows a toast.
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

// 发布
final class SendMessageTask extends AsyncTask<FaceChatMessage, Void, Integer>{
	
	final SignCardLayout2 panel;
	private AppCore app; 
	
	private Button sendButton;
	private FaceChatMessage message;
	
	public SendMessageTask(SignCardLayout2 panel, Context context, Button sendBtn) {
		super();
		this.panel = panel;
		this.app = (AppCore) context.getApplicationContext();
		sendButton = sendBtn;
	}

	@Override
	protected Integer doInBackground(FaceChatMessage... params) {
		message = params[0];
		String tag = "signCardLayout doInBackground msg:" + message.lMessageCode;
		// 3 is the starting value, so if submitFace throws, onPostExecute treats the exception
		// exactly like a returned 3 and shows the re-login dialog.
		Integer result = 3;
		try {
			result = new FaceWorkRequest(app).submitFace(message);
		} catch (Exception e) {
			tag = "Exception:" + e;
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		String tag = "signCardLayout onPostExecute msg:" + message.lMessageCode;
		if (result == 0) {
			sendButton.setEnabled(false);
			// Only a successful faceId 3 send that SignCardLayout2 does not count as a fishing
			// face writes answer 0 back for this message code.
			if (!SignCardLayout2.isFishingFace(message.faceId)) {
				if (message.faceId == 3) {
					WorkChatDb.setChatAnswer(app, message.lMessageCode, 0, 0L, "");
				}
			}
		} else if (result == 3) {
			((BaseActivity)panel.callback).showReLoginDialog();
			WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
		} else {
			sendButton.setEnabled(true);//恢复可点击状态
			
			// failMessage is built only to pick the fallback toast text; it is neither sent nor
			// stored here.
			FaceChatMessage failMessage = new FaceChatMessage();
			failMessage.lMessageCode = System.currentTimeMillis();
			failMessage.isSend = 2;
			if (SignCardLayout2.isFishingFace(message.faceId)) {
				failMessage.strContent = "领鱼失败，请稍后重试！";
			} else if (message.faceId == 1) {
				failMessage.strContent = "谅解鱼提交失败，请稍后重试！";
			} else {
				failMessage.strContent = "监督提交失败，请稍后再试";
			}
			
			// Non-blank server error text takes priority over the face-specific fallback text. For
			// example, a faceId 1 failure with an empty strError shows the fallback text chosen
			// for faceId 1.
			if (message.strError != null && !message.strError.trim().equals("")) {
				((BaseActivity)panel.callback).toast(message.strError);
			} else {
				((BaseActivity)panel.callback).toast(failMessage.strContent);
			}
			
			// If the error text contains either listed phrase, the stored answer is left as it is;
			// for any other failure it is reset to -1.
			if (message.strError != null && 
					(message.strError.contains("已被纠察过") || message.strError.contains("信息过期"))) {
				
			} else {
				WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
			}

		}
	}

}
