/*
 * Click handler for the reply button that CustomerLayout binds. It opens one FaceSaleDialog at a
 * time, stored on the layout, and wires the dialog's confirm button to a SendClickListener, which
 * reads this listener's button, context and params.
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.facesale.FaceSaleDialog;
import com.cytanix.app.facesale.FaceSaleParams;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.AppCore;

final class ConfirmClickListener implements View.OnClickListener {

	/**
	 * This is the layout that owns the shared dialog field, and SendClickListener reaches that
	 * dialog through this reference.
	 */
	final CustomerLayout outer;

	private int actionType;
	Context context;
	Button button;
	AbstractEasyMap params;
	private int action;
	private AppCore app;

	public ConfirmClickListener(CustomerLayout outer, Button btn, Context context, AbstractEasyMap params) {
		this.outer = outer;
		this.button = btn;
		this.context = context;
		this.params = params;
		this.app = (AppCore) context.getApplicationContext();

		// bAction must hold integer text, or parseInt throws and no listener is attached.
		action = Integer.parseInt(params.getString("bAction"));
	}

	@Override
	public void onClick(View v) {
		// While a dialog is showing, further taps are ignored, so dialogs never stack.
		if (outer.dialog != null && outer.dialog.isShowing()) {
			return;
		}

		// The dialog's name, image and dialog type all use kind 23, whatever bAction the row held.
		actionType = 23;
		String name = FaceSaleUtils.fishName(actionType);

		String image = FaceSaleUtils.fishImagePath(app, actionType, name);
		outer.dialog = new FaceSaleDialog(context, FaceSaleParams.getDialogType(actionType));
		outer.dialog.loadHeadImage(image, false);
		outer.dialog.setScaledContentText(name);
		outer.dialog.setHintText("接纳");
		outer.dialog.setConfirmListener(new SendClickListener(this));
	}

}
