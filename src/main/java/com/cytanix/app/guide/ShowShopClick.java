/*
 * A tap on the portrait view replaces FacenestGuider's dialog content with the shop view and keeps
 * the same dialog open.
 */
package com.cytanix.app.guide;

import android.view.View;

final class ShowShopClick implements View.OnClickListener {
	
	final FacenestGuider outer;
	
	ShowShopClick(FacenestGuider outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		outer.dialog.setContentView(outer.shopView);
	}
}
