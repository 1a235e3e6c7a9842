/*
 * On click, closes the dream fragment's confirm dialog and then starts its network operation 1
 * with argument 20.
 */
package com.cytanix.app.yuzai.detail;

import android.view.View;

final class DreamFeedClickListener implements android.view.View.OnClickListener {

	final YuzaiDreamFragment fragment;
	DreamFeedClickListener(YuzaiDreamFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.qunConfirmDialog.dismiss();
		fragment.startNetaOperation(1, 20);
	}
}
