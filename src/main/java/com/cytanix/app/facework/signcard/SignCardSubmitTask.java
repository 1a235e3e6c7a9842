/*
 * Submits one FaceChatMessage through FaceWorkRequest.submitFace off the UI thread and applies the
 * outcome to the card's button and stored answer. execute must receive a FaceChatMessage array;
 * its first element is kept in currentMessage for onPostExecute. Result 0 disables the button, and
 * for face 3 that is not a special face it stores answer 0. Result 3 asks the host activity for a
 * new login and stores -1. Any other result re-enables the button, shows the server error or a
 * fallback text chosen by face, and usually stores -1.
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

/** 提交异步 */
final class SignCardSubmitTask extends AsyncTask{
	
	private final SignCardLayout host;
	private Button submitButton;
	private AppCore application;
	private FaceChatMessage currentMessage;

	public SignCardSubmitTask(SignCardLayout host, Context context,Button button){
		this.host = host;
		application = (AppCore) context.getApplicationContext();
		submitButton = button;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The params must be a FaceChatMessage[], or this cast throws ClassCastException on the
		// background thread.
		currentMessage = ((FaceChatMessage[]) params)[0];
		String debugMsg = "signCardLayout doInBackground msg:"+currentMessage.lMessageCode;
		Integer result = null;
		try {
			FaceWorkRequest request = new FaceWorkRequest(application);
			result = request.submitFace(currentMessage);
		} catch (Exception e) {
			String debugError = "Exception:"+e;
			// Any exception from building or sending the request becomes -1 and takes the failure
			// branch.
			result = -1;
		}
		// Result codes: 0 is success and 3 asks for a new login. Any other value takes the failure
		// branch. An exception is mapped to -1.
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Integer iResult = (Integer) result;
		String debugMsg = "signCardLayout onPostExecute msg:"+currentMessage.lMessageCode;
		if(iResult == 0){
			// After a success the button stays disabled, so the same card can't be submitted
			// again.
			submitButton.setEnabled(false);
			if(!host.isSpecialFace(currentMessage.faceId)){
				if(currentMessage.faceId == 3){
					WorkChatDb.setChatAnswer(application,currentMessage.lMessageCode, 0, 0, "");
				}
			}
		}else if(iResult == 3){
			((BaseActivity) host.callback).showReLoginDialog();
			WorkChatDb.setChatAnswerAlt(application, currentMessage.lMessageCode, -1, 0, "");
		}else{
			// After a failure the button is re-enabled so the user can retry.
			submitButton.setEnabled(true);
			// Only msg.strContent is read below, as the fallback toast text when the server sent
			// no error.
			FaceChatMessage msg = new FaceChatMessage();
			msg.lMessageCode = System.currentTimeMillis();
			msg.isSend = 2;
			if(host.isSpecialFace(currentMessage.faceId)){
				msg.strContent = "领鱼失败，请稍后重试！";
			}else if(currentMessage.faceId == 1){
				msg.strContent = "谅解鱼提交失败，请稍后重试！";
			}else{
				msg.strContent = "监督提交失败，请稍后再试";
			}
			if(currentMessage.strError != null && !currentMessage.strError.trim().equals("")){
				((BaseActivity) host.callback).toast(currentMessage.strError);
				// An error containing either phrase leaves the stored answer unchanged; any other
				// error resets it to -1.
				if(!currentMessage.strError.contains("已被纠察过") && !currentMessage.strError.contains("信息过期")){
					WorkChatDb.setChatAnswerAlt(application, currentMessage.lMessageCode, -1, 0, "");
				}
			}else{
				((BaseActivity) host.callback).toast(msg.strContent);
				WorkChatDb.setChatAnswerAlt(application, currentMessage.lMessageCode, -1, 0, "");
			}
		}
	}
	
}
