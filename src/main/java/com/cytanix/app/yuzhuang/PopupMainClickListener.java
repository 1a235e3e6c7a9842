/*
 * Closes the popup when its background layout is tapped; the isShowing check makes repeated taps
 * harmless.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

final class PopupMainClickListener implements View.OnClickListener {
	final CategoryPopup menu;

    PopupMainClickListener(CategoryPopup menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		if (menu.popup.isShowing()) {
			menu.popup.dismiss();
		}
	}
}
