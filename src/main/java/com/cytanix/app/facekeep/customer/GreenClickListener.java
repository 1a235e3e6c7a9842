/*
 * Holds the button, context, message map and AppCore application object for the action button of a
 * CustomerGreenLayout item, and is set as that button's click listener. Construction casts the
 * application context to AppCore, which throws ClassCastException for any other type.
 */
package com.cytanix.app.facekeep.customer;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.AppCore;

final class GreenClickListener implements View.OnClickListener {

	private Button button;
	private Context context;
	private AbstractEasyMap params;
	private AppCore activity;
	
	final CustomerGreenLayout owner;
	
	public GreenClickListener(CustomerGreenLayout owner, 
			Button button,
			Context context,
			AbstractEasyMap params) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.params = params;
		
		activity = (AppCore) this.context.getApplicationContext();
	}
	
	@Override
	public final void onClick(View v) {
	}
}
