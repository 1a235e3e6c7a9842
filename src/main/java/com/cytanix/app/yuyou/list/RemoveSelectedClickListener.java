/*
 * Deselects a friend when its head is tapped in the selected strip: removes that head view, stores
 * false for the friend, refreshes the list and the submit text, then scrolls the strip.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;
import android.widget.ImageView;

final class RemoveSelectedClickListener implements View.OnClickListener {

	final YuyouFriendBySelectFragment fragment;
	final ImageView itemImage;
	final long friendId;
	
	RemoveSelectedClickListener(YuyouFriendBySelectFragment fragment, ImageView itemImage, long friendId) {
		this.fragment = fragment;
		this.itemImage = itemImage;
		this.friendId = friendId;
	}
	
	@Override
	public void onClick(View view) {
		// 移除选中状态
		fragment.selectedBar.removeView(itemImage);
		// False is stored rather than the entry removed, matching how ItemToggleListener unchecks
		// a row.
		fragment.adapter.checkedStates.put(friendId, false);
		fragment.adapter.notifyDataSetChanged();
		fragment.updateSubmitText();
		
		// scroll horizontal to the end
		fragment.scrollView.post(fragment.scrollToEnd);
	}
	
}
