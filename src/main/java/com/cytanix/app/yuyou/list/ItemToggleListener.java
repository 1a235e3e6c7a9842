/*
 * Toggles a friend's selection when a list row is clicked, keeping the adapter's checked map, the
 * fragment's selected heads and the submit text in step.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.app.yuyou.roster.FriendIndexItem;
import com.cytanix.util.yuyou.SectionItemClickListener;

final class ItemToggleListener extends SectionItemClickListener {
	
	final YuyouFriendBySelectFragment fragment;
	
	ItemToggleListener(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSectionItemClick(int groupPosition, int childPosition) {
		FriendIndexItem item = fragment.adapter.fragment.letterItems.valueAt(groupPosition).get(childPosition);
		long friendId = item.code;
		// isChecked？
		boolean isCheckedBefore = fragment.adapter.isChecked(friendId);
		if (isCheckedBefore) {
			// Unchecking stores false instead of removing the entry, so getCheckedCodes skips this
			// code while the map still holds it.
			fragment.adapter.checkedStates.put(friendId, false);
			fragment.adapter.notifyDataSetChanged();
			YuyouFriendBySelectFragment.removeSelectedHead(fragment, friendId);
		} else {
			fragment.adapter.checkedStates.put(friendId, true);
			fragment.adapter.notifyDataSetChanged();
			YuyouFriendBySelectFragment.addSelected(fragment, friendId);
		}

		fragment.updateSubmitText();
		// The scroll is posted rather than run here, so it happens after the current click
		// handling has finished.
		fragment.scrollView.post(fragment.scrollToEnd);
	}

}
