/*
 * Submits a FaceChatMessage in the background through FaceChatActions, then updates the button,
 * the local chat records and the user's messages from the integer result. The message is kept in a
 * field so onPostExecute can read its faceId, codes and strError. Result 0 disables the button
 * and, for non-reply faces, raises the praise rank or clears the answer for faceId 3. Result 3
 * asks the host to log in again. Any other result re-enables the button, shows an error and
 * usually marks the answer -1. host.callback must be a BaseActivity for the casts in
 * onPostExecute.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

final class SignCardTask2 extends AsyncTask<FaceChatMessage, Void, Integer> {
	
	final SignCardHolder host;
	
	/**
	 * Set in doInBackground before onPostExecute runs, which reads it for every branch.
	 */
	private FaceChatMessage message;
	private AppCore appContext;
	private Button likeButton;

	public SignCardTask2(SignCardHolder host, Context ctx, Button btn) {
		this.host = host;
		appContext = (AppCore) ctx.getApplicationContext();
		likeButton = btn;
	}
	
	private Integer submitMessage(FaceChatMessage... msg) {
		// Only the first message is used; an empty argument array throws
		// ArrayIndexOutOfBoundsException.
		message = msg[0];
		// Praise actions go through sendFaceReply. Every other action goes through
		// performFaceAction, where any exception is turned into result -1.
		boolean zan = FishWorkUtil.isPraiseAction(message.faceId);
		if(zan){
			FaceChatActions aa = new FaceChatActions(appContext);
			long messageCode = message.lMessageCode;
			return aa.sendFaceReply(message.lSenderCode, message.lGroup, message);
		} else {
			String string = "signCardLayout doInBackground msg:" + message.lMessageCode;
			try {
				FaceChatActions a = new FaceChatActions(appContext);
				return a.performFaceAction(message);
			} catch (Exception e) {
				String string2 =  "Exception:" + e;
				// onPostExecute treats any result other than 0 and 3 as a failed submission.
				return -1;
			}
		}
	}
	
	@Override
	protected final Integer doInBackground(FaceChatMessage... msg) {
		return submitMessage(msg);
	}
	@Override
	protected final void onPostExecute(Integer result) {
		String string = "signCardLayout onPostExecute msg:" + message.lMessageCode;
		if (result == 0) {
			// Success leaves the button disabled so the action cannot be repeated from this card.
			likeButton.setEnabled(false);
			if (!SignCardHolder.isReplyFace(message.faceId)) {
				if (FishWorkUtil.isPraiseAction(message.faceId)){
					((BaseActivity) host.callback).toast("点赞成功");
					// The local rank goes up by one; for example, 4 becomes 5.
					int rank = WorkChatDao.getRank(appContext, message.lMessageCode);
					WorkChatDao.setRank(appContext, message.lMessageCode, rank + 1);
				}else if (message.faceId == 3) {
					// Success on faceId 3 stores answer 0 through setChatAnswer rather than the
					// Alt variant used elsewhere.
					WorkChatDb.setChatAnswer(appContext, message.lMessageCode, 0, 0L, "");
				}
			}
		} else if (result == 3) {
			((BaseActivity) host.callback).showReLoginDialog();
			// The answer is marked -1 while the button is left in its current state.
			WorkChatDb.setChatAnswerAlt(appContext, message.lMessageCode, -1, 0L, "");
		} else {
			likeButton.setEnabled(true);
			// fm only supplies the fallback message text chosen below.
			FaceChatMessage fm = new FaceChatMessage();
			fm.lMessageCode = System.currentTimeMillis();
			fm.isSend = 2;
			// The text is chosen by face kind in this order: reply faces, faceId 3, praise, then
			// everything else.
			if (SignCardHolder.isReplyFace(message.faceId)) {
				fm.strContent = "领鱼失败，请稍后重试！";
			} else if (message.faceId == 3) {
				fm.strContent = "谅解鱼提交失败，请稍后重试！";
			} else if (FishWorkUtil.isPraiseAction(message.faceId)) {
				fm.strContent = "赞提交失败，请稍后重试！";
			} else {
				fm.strContent = "监督提交失败，请稍后再试";
			}
			// Error text from the server is shown in preference to the fallback; if it contains
			// one of the three listed phrases, the stored answer is left unchanged instead of
			// being reset to -1.
			if (message.strError != null && !message.strError.trim().equals("")) {
				((BaseActivity) host.callback).toast(message.strError);
				if(!message.strError.contains("已被纠察过")&&!message.strError.contains("信息过期")&&!message.strError.contains("重复领取")){
					WorkChatDb.setChatAnswerAlt(appContext, message.lMessageCode, -1, 0L, "");
				}
			} else {
				((BaseActivity) host.callback).toast(fm.strContent);
				// With no server text, the generic message is shown and the answer is always reset
				// to -1.
				WorkChatDb.setChatAnswerAlt(appContext, message.lMessageCode, -1, 0L, "");
			}
		}
	}
}
