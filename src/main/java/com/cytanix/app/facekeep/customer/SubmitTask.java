/*
 * Sends one face-keep answer in the background, then updates the message store and button when it
 * returns. doInBackground fills a FaceKeepData through FaceKeepRequest and keeps its return code
 * in kind. onPostExecute treats kind 0 as success and anything else as failure, and does nothing
 * on a null result.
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
import java.util.Date;

final class SubmitTask extends AsyncTask<Void, Void, Object> {

	private FaceKeepMessage message;
	private AppCore activity;
	private Button button;
	private AbstractEasyMap params;
	private byte action;
	
	final CustomerLayout owner;
	
	public SubmitTask(CustomerLayout owner,
			FaceKeepMessage message, 
			AppCore activity, 
			Button button,
			AbstractEasyMap params,
			byte action) {
		this.owner = owner;
		this.message = message;
		this.activity = activity;
		this.button = button;
		this.params = params;
		this.action = action;
	}
	
	@Override
	protected final Object doInBackground(Void... params) {
		FaceKeepRequest request = new FaceKeepRequest(activity);
		FaceKeepData data = new FaceKeepData();
		data.kind = request.sendFaceKeep(message, data);
		return data;
	}

	@Override
	protected final void onPostExecute(Object o) {
		super.onPostExecute(o);
		
		if (o != null) {
			FaceKeepData data = (FaceKeepData) o;
			// On failure the user sees a toast of the fish name followed by, for code 5, 提交失败[5].
			// The built message is only shown in the toast, not stored.
			if (data.kind != 0) {
				//提交失败
				FaceKeepMessage fail = new FaceKeepMessage();
				
				fail.lMessageCode = System.currentTimeMillis();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = Calendar.getInstance().getTime();
				fail.strDate = format.format(date);
				fail.isSend = 2;
				
				fail.sSession = 13;
				fail.strContent = FishResources.getFishName(action) + "提交失败[" + data.kind + "]";
				((BaseActivity) owner.callback.getHostActivity()).toast(fail.strContent);
				
				// This local shadows the message field, so this.message is needed to reach the
				// submitted code. Setting answer to -1 lets submitAction run again, and the button
				// turns blue and enabled.
				FaceKeepMessage message = new FaceKeepMessage();
				message.lMessageCode = this.message.lMessageCode;
				
				FaceKeepHelper.updateAnswer(activity, -1, message);
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.yuban_btn_blue);
			} else {
				//提交成功
				FaceKeepMessage success = new FaceKeepMessage();
				
				// On success a placeholder message is stored, keyed by the returned timestamp with
				// the returned label as its date, and the button stays grey and disabled.
				success.lMessageCode = data.timestamp;
				success.lGroup = Long.parseLong(params.getString("_group"));
				success.lSenderCode = Long.parseLong(params.getString("senderCode"));
				success.strDate = data.label;
				success.isSend = 2;
				success.sSession = 13;
				success.strContent = "正在处理中，请稍候...";
				
				FaceKeepHelper.insertMessage(activity, success);
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.yuban_light_gray);
			}
		}
	}
}
