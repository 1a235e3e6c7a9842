/*
 * Handles a tap on the claim button of a fish red-envelope row. It copies the row's group, message
 * code, sender and session into a FaceKeepMessage and passes it to FaceKeepHelper.updateAnswer
 * with 0, which is the answer value YubanRedItem draws as a grey, disabled button. It then
 * disables the button and starts RedEnvelopeSubmitTask, which later restores or keeps the button.
 */
package com.cytanix.app.facekeep.customer;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.data.FaceKeepHelper;
import com.cytanix.util.widget.utils.AppCore;

final class RedEnvelopeClickListener implements View.OnClickListener {
	private byte action;
	private Button button;
	private Context context;
	private AbstractEasyMap data;
	private AppCore app;
	
	final YubanRedItem owner;
	
	public RedEnvelopeClickListener(YubanRedItem owner, byte action, Button button, Context context, AbstractEasyMap data) {
		this.owner = owner;
		this.action = action;
		this.button = button;
		this.context = context;
		this.data = data;
		// This cast throws ClassCastException unless the application object is an AppCore.
		app = (AppCore) context.getApplicationContext();
	}
	@Override
	public void onClick(View v) {
		FaceKeepMessage message = new FaceKeepMessage();
		// param is passed to buildRequest by FaceKeepRequest.sendFaceKeep.
		message.param = 4;
		// Each parse throws NumberFormatException if the map value is missing or not numeric, and
		// the click is then lost before any state changes.
		message.lGroup = Long.parseLong(data.getString("_group"));
		message.lMessageCode = Long.parseLong(data.getString("messageCode"));
		message.lSenderCode = Long.parseLong(data.getString("senderCode"));
		message.sSession = Short.parseShort(data.getString("session"));
		message.bAction = action;
		FaceKeepHelper.updateAnswer(app, 0, message);
		
		// The button is disabled before the task starts, so repeated taps cannot send a second
		// request while the first is in flight.
		button.setBackgroundResource(R.drawable.yuban_light_gray);
		button.setEnabled(false);
		
		RedEnvelopeSubmitTask task = new RedEnvelopeSubmitTask(owner, message, app, button, action, data);
		task.execute();
	}
}
