/*
 * Sends a claim request through FaceKeepRequest on a background thread, then applies the outcome
 * on the UI thread. doInBackground returns a FaceKeepData whose kind carries the request's return
 * code. A nonzero code shows a toast and passes -1 to updateAnswer for the original message code.
 * It then turns the button red and enabled again. A zero code inserts a "processing" notice under
 * session 13 and leaves the button grey and disabled.
 */
package com.cytanix.app.facekeep.customer;

import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.facekeep.FaceKeepData;
import com.cytanix.app.facekeep.FishResources;
import com.cytanix.app.facekeep.request.FaceKeepRequest;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.data.FaceKeepHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class RedEnvelopeSubmitTask extends AsyncTask<Void, Void, Object> {
	private FaceKeepMessage message;
	private AppCore app;
	private Button button;
	private byte action;
	private AbstractEasyMap data;
	
	final YubanRedItem owner;
	
	public RedEnvelopeSubmitTask(YubanRedItem owner, FaceKeepMessage message, AppCore app, Button button, byte action, AbstractEasyMap data) {
		this.owner = owner;
		this.message = message;
		this.app = app;
		this.button = button;
		this.action = action;
		this.data = data;
	}
	@Override
	protected Object doInBackground(Void... params) {
		FaceKeepRequest request = new FaceKeepRequest(app);
		FaceKeepData info = new FaceKeepData();
		int ret = request.sendFaceKeep(message, info);
		// sendFaceKeep fills only timestamp and label, so the return code is kept in kind for
		// onPostExecute to branch on.
		info.kind = ret;
		return info;
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		FaceKeepData info = (FaceKeepData) result;
		// kind 0 means the request and the server check both succeeded. Any other value is an
		// error code from sendFaceKeep.
		if (info.kind != 0) {
			FaceKeepMessage message = new FaceKeepMessage();
			message.lMessageCode = System.currentTimeMillis();
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			message.isSend = 2;
			message.sSession = 13;

			// Code 30 gets the one-claim-per-hour text. Any other code is shown with its number,
			// e.g. kind 5 gives the fish name followed by "提交失败[5]".
			if (info.kind == 30) {
				message.strContent = FishResources.getFishName(action) + "一小时内只能领一次鱼";
			} else {
				message.strContent =FishResources.getFishName(action) + "提交失败[" + info.kind + "]";
			}
			message.lGroup = Long.parseLong(data.getString("_group"));
			message.lSenderCode = Long.parseLong(data.getString("senderCode"));
			
			((BaseActivity) owner.callback).toast(message.strContent);
			
			FaceKeepMessage updateMessage = new FaceKeepMessage();
			updateMessage.lMessageCode = this.message.lMessageCode;
			// The -1 answer update is keyed by the code of the message sent from the click
			// listener, not by the new local notice.
			FaceKeepHelper.updateAnswer(app, -1, updateMessage);
			
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.yuban_btn_red);
		} else {
			FaceKeepMessage ack = new FaceKeepMessage();
			// On success the notice takes the server's message code (field 397) and server date
			// label that sendFaceKeep stored in info.
			ack.lMessageCode = info.timestamp;
			ack.lGroup = Long.parseLong(data.getString("_group"));
			ack.lSenderCode = Long.parseLong(data.getString("senderCode"));
			ack.strDate = info.label;
			ack.sSession = 13;
			ack.isSend = 2;
			ack.strContent = "正在处理中，请稍候...";
			FaceKeepHelper.insertMessage(app, ack);
			
			// The button stays disabled because the claim was accepted and the answer was already
			// set to 0 at click time.
			button.setEnabled(false);
			button.setBackgroundResource(R.drawable.yuban_light_gray);
		}

	}
	
}
