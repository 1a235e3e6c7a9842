/*
 * Sends one face action message off the UI thread, then uses the result code to update the card's
 * button, the stored answer state and the toasts. doInBackground keeps the message in a field that
 * onPostExecute reads later. The task therefore needs at least one message, and only the first one
 * is used. Praise actions go through sendFaceReply with the message's link code and group, and
 * every other action goes through performFaceAction. Result 0 means success, 3 asks the user to
 * log in again, and any other value re-enables the button and reports an error.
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

/**
 * 发动作任务的异步任务
 */
final class FaceMessageTask extends AsyncTask<FaceChatMessage, Void, Integer> {
	
	/**
	 * Cast from the application context, so a ClassCastException is thrown at construction if the
	 * application object is not an AppCore.
	 */
	private AppCore app;
	private Button button;
	private FaceChatMessage message;
	/**
	 * Supplies isSignFace and a callback, which is cast to BaseActivity for toasts and the
	 * re-login dialog.
	 */
	final SignCardItem owner;
	
	public FaceMessageTask(SignCardItem owner, Context context, Button button) {
		this.owner = owner;
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
	}

	@Override
	protected Integer doInBackground(FaceChatMessage... params) {
		// Stored so that onPostExecute, which runs after this method returns, can read the same
		// message.
		message = params[0];
		if (FishWorkUtil.isPraiseAction(message.faceId)) {
			FaceChatActions actions = new FaceChatActions(app);
			long feedMessageCode = message.lMessageCode;
			return actions.sendFaceReply(message.linkCode, message.lGroup, message);
		} else {
			try {
			    FaceChatActions faceChatActions = new FaceChatActions(app);
                return faceChatActions.performFaceAction(message);
			} catch (Exception e) {
				String logString = "Exception:" + e;
				// Any exception becomes result 1, which onPostExecute treats as an ordinary failure.
				return 1;
			}
		}
	}

	@Override
	protected void onPostExecute(Integer state) {
		String logString = "signCardLayout onPostExecute msg:" + message.lMessageCode;
		if (state == 0) {
			button.setEnabled(false);
			// Sign faces need no extra bookkeeping on success. faceId 3 resets the stored answer
			// to 0. A praise action bumps the stored rank, so a rank of 2 becomes 3, which
			// SignCardItem2 then shows as " 3".
			if (!owner.isSignFace(message.faceId)) {
				if (message.faceId == 3) {
					WorkChatDb.setChatAnswer(app, message.lMessageCode, 0, 0L, "");
				} else if (FishWorkUtil.isPraiseAction(message.faceId)) {
					((BaseActivity) owner.callback).toast("点赞成功");
					// 提升点赞等级
					int rank = WorkChatDao.getRank(app, message.lMessageCode);
					WorkChatDao.setRank(app, message.lMessageCode, rank + 1);
				}
			}
		} else if (state == 3) {
			((BaseActivity) owner.callback).showReLoginDialog();
			// Answer -1 is outside the 0/5/10 set, so SignCardItem2 redraws the like button as
			// enabled.
			WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
		} else {
			button.setEnabled(true);
			/*
			 * 默认错误提示
			 */
			FaceChatMessage erroMsg = new FaceChatMessage();
			erroMsg.lMessageCode = System.currentTimeMillis();
			erroMsg.isSend = 2;
			if (owner.isSignFace(message.faceId)) {
				erroMsg.strContent = "领鱼失败，请稍后重试！";
			} else if (message.faceId == 3) {
				erroMsg.strContent = "谅解鱼提交失败，请稍后重试！";
			} else if (FishWorkUtil.isPraiseAction(message.faceId)) {
				erroMsg.strContent = "赞提交失败，请稍后重试！";
			} else {
				erroMsg.strContent = "监督提交失败，请稍后再试";
			}
			// A non-blank error text from the message replaces the default text. If it contains
			// one of the three listed phrases, the stored answer is left as it was.
			if (message.strError != null && !message.strError.trim().equals("")) {
				((BaseActivity) owner.callback).toast(message.strError);
				if (message.strError.contains("已被纠察过") || message.strError.contains("信息过期") || message.strError.contains("重复领取")) {
					return;
				} else {
					WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
				}
			} else {
				((BaseActivity) owner.callback).toast(erroMsg.strContent);
				WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0L, "");
			}
		}
	}
}
