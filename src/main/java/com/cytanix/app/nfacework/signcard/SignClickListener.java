/*
 * Click handler that opens the host item's look dialog for the button and row params captured when
 * it was built; WorkLookItem.showLookDialog does all the work.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class SignClickListener implements View.OnClickListener {
	
	final WorkLookItem host;
	
	
	private Context context;
	private Button button;
	private AbstractEasyMap params;
	
	SignClickListener(WorkLookItem host, Context context, Button button, AbstractEasyMap params) {
		this.host = host;
		
		this.context = context;
		this.button = button;
		this.params = params;
		
	}

	@Override
	public final void onClick(View v) {
		
		host.showLookDialog(context, button, params);
		
	}
	
	
}
