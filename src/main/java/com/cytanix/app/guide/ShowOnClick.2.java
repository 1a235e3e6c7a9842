package com.cytanix.app.guide;

import android.view.View;

/**
 * Any click on the view it is attached to closes the owning MainGuider.
 */
final class ShowOnClick implements View.OnClickListener {

	final MainGuider owner;
	
	ShowOnClick(MainGuider mg) {
		owner = mg;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}

}
