/*
 * Runs submitFace off the UI thread, then updates the button, the stored chat answer and the host
 * activity from the status. doInBackground turns any exception into -1. onPostExecute handles
 * three cases. Status 0 disables the button. Status 3 asks the user to log in again. Anything else
 * re-enables the button, shows a toast, and usually marks the answer as -1.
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

final class SignCardTask extends AsyncTask<FaceChatMessage, Void, Integer> {

	final SignCardContent2 layout;
	private Button button;
	private AppCore app;
	private FaceChatMessage message;

	public SignCardTask(SignCardContent2 layout, Context mContext, Button button){
		this.layout = layout;
		this.app = ((AppCore)mContext.getApplicationContext());;
		this.button = button;
	}
	
	@Override
	protected final Integer doInBackground(FaceChatMessage... params) {
		// Only the first argument is used, and it is kept for onPostExecute.
		message = params[0];
		String text = "signCardLayout doInBackground msg:" + message.lMessageCode;
		Integer result;
		try{
			result = new FaceWorkRequest(app).submitFace(message);
		}catch(Exception e){
			String error = "Exception:" + e;
			result = -1;
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		String text = "signCardLayout onPostExecute msg:" + message.lMessageCode;
		if(result == 0){
			button.setEnabled(false);
			// Only an unsigned face 3 gets its answer cleared to 0 after success.
			if(!layout.isSignedFace(message.faceId)){
				if(message.faceId == 3) {
					WorkChatDb.setChatAnswer(app, message.lMessageCode, (byte)0, 0, "");
				}
			}
		}else if(result == 3){
			((BaseActivity) layout.callback.getHostActivity()).showReLoginDialog();
			// The answer is marked -1 so the message shows as failed.
			WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, "");
		}else{
			button.setEnabled(true);
			FaceChatMessage msg = new FaceChatMessage();
			msg.lMessageCode = System.currentTimeMillis();
			msg.isSend = 2;
			// Fallback text depends on whether the face is signed, and otherwise on whether faceId
			// is 1.
			if(layout.isSignedFace(message.faceId)){
				msg.strContent = "领鱼失败，请稍后重试！";
			}else{
				if(message.faceId == 1){
					msg.strContent = "谅解鱼提交失败，请稍后重试！";
				}else{
					msg.strContent = "监督提交失败，请稍后再试";
				}
			}
			if(message.strError != null && !message.strError.trim().equals("")){
				((BaseActivity) layout.callback.getHostActivity()).toast(message.strError);
				// Already-checked and expired errors leave the stored answer unchanged.
				if(message.strError.contains("已被纠察过") || message.strError.contains("信息过期")){
					//不做处理
				}else{
					WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, "");
				}
			}else{
				((BaseActivity) layout.callback.getHostActivity()).toast(msg.strContent);
				WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, "");
			}
		}
	}
}
