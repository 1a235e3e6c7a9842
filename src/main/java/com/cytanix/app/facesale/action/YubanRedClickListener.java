/*
 * Handles taps on the red yuban item's button. It marks the row's message answer as 10 in local
 * storage, disables the button, and sends a param 2 request for the row's group and message code
 * through YubanRedTask.
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.FaceSaleHelper;
import com.cytanix.util.widget.utils.AppCore;

final class YubanRedClickListener implements View.OnClickListener {

	private AppCore app;
	private Button button;
	private AbstractEasyMap data;
	private Context context;
	private int action;
	final YubanRedItem owner;

	public YubanRedClickListener(YubanRedItem yubanRedItem, Button button, Context context, AbstractEasyMap data) {
		this.owner = yubanRedItem;
		this.button = button;
		this.context = context;
		this.data = data;
		app = (AppCore) context.getApplicationContext();
		action =  Integer.parseInt(data.getString("bAction"));
	}
	
	@Override
	public final void onClick(View v) {
		// Answer 10 is written before the request runs, so a rebuilt row already draws the gray,
		// disabled button. YubanRedTask writes 10 again on success, but a failed request leaves
		// this value in place while it re-enables the live button.
		FaceSaleHelper.updateAnswer(app, Long.parseLong(data.getString("messageCode")), 10,"");
		button.setEnabled(false);
		FaceSaleMessage fsM = new FaceSaleMessage();
		fsM.param = 2;
		fsM.bAction = (byte) Integer.parseInt(data.getString("bAction"));
		fsM.lGroup = Long.parseLong(data.getString("_group"));
		fsM.lMessageCode = Long.parseLong(data.getString("messageCode"));
		new YubanRedTask(owner,context, button, fsM, 0, fsM.lGroup).execute();
	}
}
