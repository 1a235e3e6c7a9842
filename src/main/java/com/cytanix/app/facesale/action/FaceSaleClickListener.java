/*
 * Handles taps on a row's action button and ignores any click that DateUtils reports as a double
 * click. For bAction 35 when the owning layout has no table code, it builds a PromptDialog asking
 * whether to accept the sender's join-table request, and wires AcceptClickListener and
 * RejectClickListener to its two buttons. Every other case disables the button and sends a param 2
 * request straight away through FaceSaleTask. The package-private button, data, context and owner
 * fields are read by those two dialog listeners.
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

final class FaceSaleClickListener implements View.OnClickListener {
	final GreenCustomerLayout owner;

	Button button;
	AbstractEasyMap data;
	Context context;
	private AppCore app;
	private int action;

	public FaceSaleClickListener(GreenCustomerLayout greenCustomerLayout, Button button, Context context, AbstractEasyMap data) {
		this.owner = greenCustomerLayout;
		this.button = button;
		this.context = context;
		this.data = data;
		app = (AppCore) context.getApplicationContext();
		// bAction is parsed once here and chooses the branch in onClick; a missing or non-numeric
		// value throws during construction.
		action =  Integer.parseInt(data.getString("bAction"));
	}

	@Override
	public final void onClick(View v) {
		if(!DateUtils.isDoubleClick()) {
			if( 35 == action){
				// A nonzero tableCode on the owner skips the prompt and sends the accept at once,
				// the same as the non-35 path.
				if( owner.tableCode != 0){
					button.setEnabled(false);
					//"通过"
					FaceSaleMessage fsM = new FaceSaleMessage();
					fsM.param = 2;
					fsM.bAction = (byte) Integer.parseInt(data.getString("bAction"));
					fsM.lGroup = Long.parseLong(data.getString("_group"));
					fsM.lMessageCode = Long.parseLong(data.getString("messageCode"));
					new FaceSaleTask(owner,context, button, fsM, 0, fsM.lGroup).execute();
				}else{
					PromptDialog askDialog = new PromptDialog(context, 1);
				
					String mainStr = String.format("确定接收\"%s\"拼桌鱼的请求吗？",owner.senderName);
					askDialog.setScaledContentText(mainStr);
					askDialog.setConfirmText("接受");
					askDialog.setCancelText("拒绝");
					askDialog.setConfirmListener(new AcceptClickListener(this,askDialog));
					askDialog.setCancelListener(new RejectClickListener(this,askDialog));
				}
			}else{
				button.setEnabled(false);
				FaceSaleMessage fsM = new FaceSaleMessage();
				fsM.param = 2;
				fsM.bAction = (byte) Integer.parseInt(data.getString("bAction"));
				fsM.lGroup = Long.parseLong(data.getString("_group"));
				fsM.lMessageCode = Long.parseLong(data.getString("messageCode"));
				new FaceSaleTask(owner,context, button, fsM, 0, fsM.lGroup).execute();
			}
		}
	}
}
