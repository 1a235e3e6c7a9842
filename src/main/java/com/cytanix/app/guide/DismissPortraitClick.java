/*
 * Click listener on the shop view that closes FacenestGuider's dialog and empties the shared
 * dialog cache.
 */
package com.cytanix.app.guide;

import android.view.View;

final class DismissPortraitClick implements View.OnClickListener {
	
	final FacenestGuider outer;
	
	DismissPortraitClick(FacenestGuider outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		outer.dismiss();
	}
}
