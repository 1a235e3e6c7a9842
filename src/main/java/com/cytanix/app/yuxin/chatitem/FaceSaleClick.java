/*
 * Handles a tap on the grab/claim button of a fish message. It disables the button, builds a
 * FaceSaleMessage from the row's stored strings and marks the row as answered locally. It then
 * hands the request to a FaceSaleTask, which decides the final button state from the reply.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;

final class FaceSaleClick implements android.view.View.OnClickListener {

	final RichMessageItem owner;
	private AppCore application;
	private Button button;
	private Context context;
	private AbstractEasyMap data;
	private int action;

	public FaceSaleClick(RichMessageItem owner, Button button, Context context, AbstractEasyMap data) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.data = data;
		this.application = (AppCore) context.getApplicationContext();
		// This parse runs at construction, so a missing or non-numeric "bAction" throws
		// NumberFormatException when the row's view is built, not when the button is clicked.
		this.action = Integer.parseInt(data.getString("bAction"));
	}

	@Override
	public void onClick(View v) {
		// Disabling first blocks repeat taps while the request runs. FaceSaleTask turns the button
		// back on only in its failure branch.
		button.setEnabled(false);
		
		FaceSaleMessage fsMessage = new FaceSaleMessage();
		int nParam = 2;
		short session = Short.parseShort(data.getString("session"));
		byte bAction = (byte) Integer.parseInt(data.getString("bAction"));
		long nGroup = Long.parseLong(data.getString("_group"));
		long lSenderCode = Long.parseLong(data.getString("senderCode"));
		long linkMessageCode = Long.parseLong(data.getString("messageCode"));
		fsMessage.sSession = session;
		fsMessage.param = nParam;
		fsMessage.bAction = bAction;
		fsMessage.lGroup = nGroup;
		fsMessage.lSenderCode = lSenderCode;
		fsMessage.lMessageCode = linkMessageCode;

		// Writing answer 10 before the request makes RichMessageItem draw this row with a grey,
		// disabled button if the list is redrawn meanwhile. The task writes 0 again on failure.
		QuanGroupDao.updateChatAnswer(application, Long.parseLong(data.getString("messageCode")),fsMessage.sSession, 10, "");
		FaceSaleTask task = new FaceSaleTask(this.owner, context, button, fsMessage, 0, nGroup);
		task.execute();
	}
}
