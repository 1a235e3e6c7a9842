/*
 * Click listener that dismisses its FishGiftDialog only while it is showing, so a click after
 * dismissal does nothing.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

	final FishGiftDialog dialog;
	
	DismissClickListener2(FishGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
    }
}
