/*
 * Sends a FaceSaleMessage on a background thread through FaceSaleRequest, then records the outcome
 * on the UI thread. doInBackground returns a FaceSaleInfo whose amount holds the request's result
 * code. onPostExecute treats 0 as accepted: it marks the original message's answer as 10 and
 * stores a local notice. Any other code re-enables the button and toasts a failure text with the
 * code appended.
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.facesale.FaceSaleInfo;
import com.cytanix.app.facesale.protocol.FaceSaleRequest;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.FaceSaleHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SendTask extends AsyncTask<Void, Void, Object> {

	final CustomerLayout outer;

	private AppCore app;

	private Button button;
	private Object message;
	private int sendType;

	private long groupCode;

	public SendTask(CustomerLayout outer, Context context, Button button, Object message, int sendType, long groupCode) {
		this.outer = outer;
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
		this.message = message;
		this.sendType = 0;
		this.groupCode = groupCode;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		FaceSaleInfo t = null;

		if (message instanceof FaceSaleMessage) {
			FaceSaleMessage faceSaleMessage = (FaceSaleMessage) message;
			t = new FaceSaleInfo();
			t.amount = new FaceSaleRequest(app).operate(faceSaleMessage.param, faceSaleMessage.lGroup, faceSaleMessage.bAction, faceSaleMessage, t);
		}

		return t;
	}

	@Override
	protected final void onPostExecute(Object result) {
		FaceSaleInfo faceSaleInfo = (FaceSaleInfo) result;
		FaceSaleMessage sendMsg = (FaceSaleMessage) message;

		FaceSaleMessage receivedMsg = new FaceSaleMessage();

		// If content can't be read, the notice's date falls back to the current time, formatted as
		// yyyy-MM-dd HH:mm:ss.
		try {
			receivedMsg.strDate = faceSaleInfo.content;
		} catch (Exception e) {
			SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			receivedMsg.strDate = simpDate.format(Calendar.getInstance().getTime());
		}

		receivedMsg.isSend = 2;
		receivedMsg.linkMessgeCode = sendMsg.lMessageCode;
		receivedMsg.sSession = 9;
		receivedMsg.lGroup = groupCode;

		// On success the button stays disabled, the notice takes the returned timestamp as its
		// code, and answer 10 makes CustomerLayout keep the button disabled when the row is
		// rebuilt.
		if (faceSaleInfo.amount == 0) {

			button.setEnabled(false);
			receivedMsg.lMessageCode = faceSaleInfo.timestamp;
			receivedMsg.strContent = "处理中，请稍等！";
			FaceSaleHelper.updateAnswer(app, sendMsg.lMessageCode, 10, "");

			FaceSaleHelper.insertMessage(app, receivedMsg);
		} else {
			// On failure the button is re-enabled for a retry and the code is appended; code 5
			// gives the failure text followed by 5. outer.callback must be a BaseActivity for the
			// toast cast to succeed.
			button.setEnabled(true);
			receivedMsg.lMessageCode = System.currentTimeMillis();
			String result_failed = "操作失败，请稍后重试！" + faceSaleInfo.amount;
			receivedMsg.strContent = result_failed;

			((BaseActivity) outer.callback).toast(result_failed);
		}
	}

}
