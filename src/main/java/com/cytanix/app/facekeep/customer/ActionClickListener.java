/*
 * Click listener for a CustomerLayout action button. It greys out and disables the button at once,
 * then hands the message's bAction to CustomerLayout.submitAction with no dialog.
 */
package com.cytanix.app.facekeep.customer;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.AppCore;

final class ActionClickListener implements View.OnClickListener {

	private Button button;
	private Context context;
	private AbstractEasyMap params;
	private AppCore activity;
	
	final CustomerLayout owner;
	
	public ActionClickListener(CustomerLayout owner, 
			Button button,
			Context context,
			AbstractEasyMap params) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.params = params;
		
		// The application context must be an AppCore, or construction throws ClassCastException.
		activity = (AppCore) this.context.getApplicationContext();
	}
	
	@Override
	public final void onClick(View v) {
		
		button.setBackgroundResource(R.drawable.yuban_light_gray);
		button.setEnabled(false);
		
		// bAction must parse as a byte (-128 to 127), or Byte.parseByte throws
		// NumberFormatException.
		owner.submitAction(null, Byte.parseByte(params.getString("bAction")), params, activity, button);
	}
}
