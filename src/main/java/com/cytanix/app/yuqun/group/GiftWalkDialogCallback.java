/*
 * Connects the walk dialog's confirm event to the activity's submit step. It passes the typed
 * keyword together with the group code the select listener stored last.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.app.yuzai.widget.dialog.WalkListener;

final class GiftWalkDialogCallback implements WalkListener {

	final GiftWalkSelectListener owner;
	
	GiftWalkDialogCallback(GiftWalkSelectListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onWalkConfirmed(String keyword) {
		YuqunGroupByGiftWalkActivity.submitGiftWalk(owner.activity, keyword, owner.groupCode);
	}
	
}
