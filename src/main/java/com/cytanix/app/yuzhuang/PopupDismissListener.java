/*
 * Resets the drop-down arrow to its open icon whenever the popup closes, by any route, undoing the
 * icon CategoryPopup.toggle sets when showing it.
 */
package com.cytanix.app.yuzhuang;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytanix.app.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CategoryPopup menu;
    final ImageView arrowView;

    PopupDismissListener(CategoryPopup menu, ImageView arrowView) {
		this.menu = menu;
		this.arrowView = arrowView;
	}

	@Override
	public final void onDismiss() {
		arrowView.setImageResource(R.drawable.ic_yuzhuang_category_open);
	}
}
