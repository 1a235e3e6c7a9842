/*
 * Handles taps on the white yuban item's button. Unless DateUtils flags a double click, it
 * disables the button and hands a param 2 request, built from the row's bAction, group and message
 * code, to FaceSaleTask2, then starts it.
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

final class YubanWhileClickListener implements View.OnClickListener {

	private AppCore app;
	private Button button;
	private AbstractEasyMap data;
	private Context context;
	private int action;
	final YubanWhileItem owner;

	public YubanWhileClickListener(YubanWhileItem yubanWhileItem, Button button, Context context, AbstractEasyMap data) {
		this.owner = yubanWhileItem;
		this.button = button;
		this.context = context;
		this.data = data;
		app = (AppCore) context.getApplicationContext();
		action =  Integer.parseInt(data.getString("bAction"));
	}
	
	@Override
	public final void onClick(View v) {
		if(!DateUtils.isDoubleClick()) {
			// The button is disabled before the request starts, so further taps cannot send it
			// again while it runs.
			button.setEnabled(false);
			FaceSaleMessage fsM = new FaceSaleMessage();
			fsM.param = 2;
			fsM.bAction = (byte) Integer.parseInt(data.getString("bAction"));
			fsM.lGroup = Long.parseLong(data.getString("_group"));
			// All three values are parsed from the bound map's strings; a missing or non-numeric
			// entry throws after the button is already disabled but before any request starts.
			fsM.lMessageCode = Long.parseLong(data.getString("messageCode"));
			new FaceSaleTask2(owner,context, button, fsM, 0, fsM.lGroup).execute();
		}
	}
}
