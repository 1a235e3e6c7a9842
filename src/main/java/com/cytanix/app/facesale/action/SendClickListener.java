/*
 * Confirm handler for the reply dialog. It builds a FaceSaleMessage from the row's params and the
 * dialog input, starts SendTask with it, and closes the dialog.
 */
package com.cytanix.app.facesale.action;

import android.view.View;
import android.widget.Toast;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.utils.DateUtils;

final class SendClickListener implements View.OnClickListener {

	final ConfirmClickListener outer;

	SendClickListener(ConfirmClickListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
		// Taps that DateUtils reports as double clicks are dropped. The button is disabled before
		// sending so the row is not sent twice.
		if (!DateUtils.isDoubleClick()) {
			outer.button.setEnabled(false);

			FaceSaleMessage message = new FaceSaleMessage();
			message.param = 2;
			message.bAction = (byte) Integer.parseInt(outer.params.getString("bAction"));
			message.lGroup = Long.parseLong(outer.params.getString("_group"));
			message.lMessageCode = Long.parseLong(outer.params.getString("messageCode"));
			// lLink carries the original sender's code, taken from the row's senderCode.
			message.lLink = Long.parseLong(outer.params.getString("senderCode"));

			message.strContent = outer.outer.dialog.getInputText();

			// Null or empty input re-enables the button, shows a toast, and leaves the dialog open
			// for editing.
			if (message.strContent == null || "".equals(message.strContent)) {
				Toast.makeText(outer.context, "请填写回复内容", Toast.LENGTH_SHORT).show();
				outer.button.setEnabled(true);
				return;
			}

			new SendTask(outer.outer, outer.context, outer.button, message, 0, message.lGroup).execute();

			outer.outer.dialog.dismiss();
		}
	}
}
