/*
 * On click, closes the grow dialog and starts a one-key feed task. The index given at construction
 * is passed on to that task's deliverFishGift call.
 */
package com.cytanix.app.yuzai.detail;

import android.view.View;

final class MiOneKeyClickListener implements android.view.View.OnClickListener {

	final YuzaiMiFragment fragment;
	final int index;
	MiOneKeyClickListener(YuzaiMiFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.growDialog.dismiss();
		fragment.startNet(2, new MiOneKeyFeedTask(this));
	}
}
