/*
 * Sends one face message in the background through FaceChatActions, then updates the UI from the
 * returned status. On status 0, the button is disabled; for face id 3 when isSignFace is false,
 * the stored answer is also set to 0. Status 3 asks the host to log in again. Any other status
 * re-enables the button, toasts an error and usually sets the stored answer to -1 so the message
 * can be acted on again. The host callback is cast to BaseActivity in both non-zero branches.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

final class SignSendTask extends AsyncTask {

	final SignCardChatItem owner;

	private AppCore app;

	private FaceChatMessage message;

	private Button button;

	public SignSendTask(SignCardChatItem owner, Context context, Button button) {
		this.owner = owner;
		// Only the application context, cast to AppCore, is kept; the passed context itself is not
		// stored.
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendMessage((FaceChatMessage[]) params);
	}

	private Integer sendMessage(FaceChatMessage... messageParam) {
		// Only the first message is sent. It is kept in a field because onPostExecute reads its
		// faceId, lMessageCode and strError.
		this.message = messageParam[0];
        String signLog = "signCardLayout doInBackground msg:" + message.lMessageCode;
		int status = 0;
		try {
			status = new FaceChatActions(this.app).performFaceAction(this.message);
		} catch (Exception e) {
			String log = "Exception:" + e;
			Log.e("SignSendTask", log, e);
			// Any exception becomes status -1, which takes the general failure branch in onPostExecute.
			status = -1;
		}
		return status;
	}

	@Override
	protected void onPostExecute(Object result) {
		int status = ((Integer) result).intValue();
		String signLog = "signCardLayout onPostExecute msg:" + message.lMessageCode;
		if (status == 0) {
			this.button.setEnabled(false);// 已处理则按钮不可点击
			// Answer 0 is written only for face id 3 when isSignFace rejects that id.
			if (!SignCardChatItem.isSignFace(this.message.faceId) && this.message.faceId == 3) {
				WorkChatDb.setChatAnswer(app, this.message.lMessageCode, 0, 0L, "");
			}
		}  //需要重新登录
		else if (status == 3){
			((BaseActivity)this.owner.callback).showReLoginDialog();
			// Status 3 shows the login dialog and sets the answer to -1 but leaves the button as
			// it was.
			WorkChatDb.setChatAnswerAlt(app, this.message.lMessageCode, -1, 0L, "");
		} else {
			this.button.setEnabled(true);// 未处理按钮可点
			FaceChatMessage menu = new FaceChatMessage();
			// Only strContent of this message is used below, as the toast text when strError is
			// null or blank.
			menu.lMessageCode = System.currentTimeMillis();
			menu.isSend = 2;
			if (SignCardChatItem.isSignFace(this.message.faceId)) {
				menu.strContent = "领鱼失败，请稍后重试！";
			} else {
                if (this.message.faceId == 3) menu.strContent = "谅解鱼提交失败，请稍后重试！";
                else menu.strContent = "监督提交失败，请稍后再试";
			}
			// A null or blank strError shows the generic failure text; otherwise strError is shown
			// as it is.
			if (this.message.strError == null || this.message.strError.trim().equals("")) {
				((BaseActivity) this.owner.callback).toast(menu.strContent);
				//设置该条音信恢复重新操作
				WorkChatDb.setChatAnswerAlt(app, this.message.lMessageCode, -1, 0L, "");
			} else {
				((BaseActivity) this.owner.callback).toast(this.message.strError);
				//设置该条音信恢复重新操作
				if(!this.message.strError.contains("已被纠察过") && !this.message.strError.contains("信息过期")){
					// Errors containing either checked phrase keep the stored answer as it was
					// instead of resetting it to -1.
					WorkChatDb.setChatAnswerAlt(app, this.message.lMessageCode, -1, 0L, "");
				}
			}
		}
	}
}
