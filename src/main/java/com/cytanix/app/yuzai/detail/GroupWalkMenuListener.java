/*
 * Handles a pick in the fragment's walk menu, which is dismissed first on every selection.
 * Position 1 opens the walk dialog, and any position other than 0 and 1 only dismisses.
 */
package com.cytanix.app.yuzai.detail;

import android.content.Intent;

import com.cytanix.app.yuqun.group.YuqunGroupByGiftWalkActivity;
import com.cytanix.app.yuzai.widget.dialog.SelectListener;

final class GroupWalkMenuListener implements SelectListener {

	final YuzaiDetailFragment fragment;
	
	GroupWalkMenuListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSelected(int position) {
		fragment.walkMenu.dismiss();
		switch (position) {
		case 0:
			// Position 0 opens the group gift-walk screen for this fish's code. setFlags replaces
			// any other flags with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
			// reused instead of stacked.
			Intent intent = new Intent(fragment.activity, YuqunGroupByGiftWalkActivity.class);
			intent.putExtra("code", fragment.fishInfo.code);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.activity.startActivity(intent);
			break;
		case 1:
			fragment.showWalkDialog();
			break;
		}
	}

}
