/*
 * Click listener on MainGuider's view that closes the guide through MainGuider.dismiss.
 */
package com.cytanix.app.guide;

import android.view.View;

final class ShowOnClick implements View.OnClickListener {
	
	final MainGuider owner;
	
	ShowOnClick(MainGuider owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
