/*
 * Sends one face-sale operation in the background and reports the outcome in the chat.
 * doInBackground builds a FaceSaleInfo only when the held message is a FaceSaleMessage, and stores
 * the result code of FaceSaleRequest.operate in info.amount. onPostExecute then runs on the UI
 * thread. A zero code disables the button, marks the linked message's answer as 10 and inserts a
 * pending notice. Any other code re-enables the button and toasts the failure text with the code
 * appended.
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

final class FaceSaleTask2 extends AsyncTask<Void, Void, Object> {
	
	private AppCore app;
	private Button button;
	private Object message;
	private long group;
	private int status;
	final YubanWhileItem owner;
	
	public FaceSaleTask2(YubanWhileItem owner, Context context, Button button, Object message, int status, long group) {
		this.owner = owner;
		this.app = ((AppCore) context.getApplicationContext());
		this.button = button;
		this.message = message;
		this.status = 0;
		this.group = group;
	}
	
	@Override
	protected final Object doInBackground(Void... params) {
		
		FaceSaleInfo info = null;
		if (message instanceof FaceSaleMessage) {
			FaceSaleMessage val = (FaceSaleMessage) message;
			info = new FaceSaleInfo();
			FaceSaleRequest request = new FaceSaleRequest(app);
			info.amount = request.operate(val.param, val.lGroup, val.bAction, val, info);
		}
		return info;
	}

	@Override
	protected final void onPostExecute(Object res) {
		
		FaceSaleInfo info = (FaceSaleInfo) res;
		FaceSaleMessage val = (FaceSaleMessage) message;
		FaceSaleMessage s = new FaceSaleMessage();
		
		// info.content holds the server date string that operate fills in; if reading it throws,
		// the local current time is used instead.
		try {
			s.strDate = info.content;
		} catch (Exception e) {
			s.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		s.isSend = 2;
		s.linkMessgeCode = val.lMessageCode;
		s.sSession = 9;
		s.lGroup = group;
		if (info.amount == 0) {
			button.setEnabled(false);
			s.lMessageCode = info.timestamp;
			s.strContent = "处理中，请稍等！";
			FaceSaleHelper.updateAnswer(app, val.lMessageCode, 10, "");
			FaceSaleHelper.insertMessage(app, s);
		} else {
			button.setEnabled(true);
			// operate fills info.timestamp only when the request succeeds, so a failure notice
			// takes the local clock as its message code.
			s.lMessageCode = System.currentTimeMillis();
			s.strContent = "操作失败，请稍后重试！" + info.amount;
			((BaseActivity) owner.callback).toast(s.strContent);
		}
	}

}
