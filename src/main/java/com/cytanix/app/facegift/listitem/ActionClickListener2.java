/*
 * Click listener for the action button of a YellowStateItem row; the constructor keeps the owning
 * item, the button, the context and the row's data map.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.AppCore;

final class ActionClickListener2 implements View.OnClickListener {
	
	final YellowStateItem owner;
	
	private Context context;
	private AppCore application;
	
	private Button button;
	private AbstractEasyMap map;

	public ActionClickListener2(YellowStateItem item, Button button, Context context, AbstractEasyMap map) {
		this.owner = item;
		this.button = button;
		this.context = context;
		this.map = map;
		// The cast requires the application object to be an AppCore, otherwise a
		// ClassCastException is thrown while the row is being built.
		application = (AppCore) context.getApplicationContext();
	}

	@Override
	public void onClick(View v) {

	}

}
