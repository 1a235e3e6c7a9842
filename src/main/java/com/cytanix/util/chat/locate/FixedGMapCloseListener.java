/*
 * Finishes the FixedGMapActivity passed to it when the close button it is attached to is clicked.
 */
package com.cytanix.util.chat.locate;

import android.view.View;

/**
 * 关闭响应
 */
final class FixedGMapCloseListener implements View.OnClickListener {

	final FixedGMapActivity activity;
	
	FixedGMapCloseListener(FixedGMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
