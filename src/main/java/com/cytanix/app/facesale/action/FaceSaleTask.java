/*
 * Runs one face-sale request off the main thread and records the outcome. doInBackground builds a
 * FaceSaleRequest from the app object and stores the return code of operate() in the result's
 * amount. onPostExecute runs back on the UI thread and treats 0 as success: it keeps the button
 * disabled, marks the original message's answer as 10 and inserts a "processing" reply message.
 * Any other code re-enables the button and shows a toast with the code appended.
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

final class FaceSaleTask extends AsyncTask<Void, Void, Object> {

	private AppCore app;
	private Button button;
	private Object message;
	private int state;
	private long group;
	final GreenCustomerLayout owner;

	@Override
	protected final Object doInBackground(Void... params) {
		FaceSaleInfo res = null;
		// Only a FaceSaleMessage produces a request; any other message leaves the result null.
		if (message instanceof FaceSaleMessage) {
				FaceSaleMessage fsM = (FaceSaleMessage) message;
				FaceSaleRequest request = new FaceSaleRequest(app);
				res = new FaceSaleInfo();
				res.amount = request.operate(fsM.param, fsM.lGroup, fsM.bAction, fsM, res);
		}

		return res;
	}

	@Override
	protected final void onPostExecute(Object result) {
		FaceSaleInfo res = (FaceSaleInfo) result;
		FaceSaleMessage fsM = (FaceSaleMessage) message;
		FaceSaleMessage fsMSend = new FaceSaleMessage();
		// The reply's date is the content returned with the result; if reading it throws, the
		// current time formatted as yyyy-MM-dd HH:mm:ss is used instead.
		try {
			fsMSend.strDate = res.content;
		} catch (Exception e) {
			fsMSend.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		fsMSend.isSend = 2;
		fsMSend.linkMessgeCode = fsM.lMessageCode;
		fsMSend.sSession = 9;
		fsMSend.lGroup = group;
		
		if(0 == res.amount){// 且成功
			button.setEnabled(false);
			// On success the inserted reply is keyed by res.timestamp, and it links back to the
			// source message through linkMessgeCode.
			fsMSend.lMessageCode = res.timestamp;
			fsMSend.strContent = "处理中，请稍等！";
			FaceSaleHelper.updateAnswer(app, fsM.lMessageCode, 10, "");
			FaceSaleHelper.insertMessage(app, fsMSend);

		}else{//不成功
			button.setEnabled(true);
			fsMSend.lMessageCode = System.currentTimeMillis();
			fsMSend.strContent = "操作失败，请稍后重试！"+ res.amount;
			((BaseActivity)owner.callback).toast(fsMSend.strContent);
		}


	}

	public FaceSaleTask(GreenCustomerLayout greenCustomerLayout,
			Context context, Button button,
			Object message, int status, long Group) {
		super();
		this.owner = greenCustomerLayout;
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
		this.message = message;
		this.state = 0;// 默认是0
		this.group = Group;
	}
}
