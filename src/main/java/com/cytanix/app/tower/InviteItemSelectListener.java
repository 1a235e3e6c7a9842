/*
 * Toggles the selection of a tapped member in the sectioned invite list. The member is looked up
 * by section and position, and setSelected flips its state and redraws the list.
 */
package com.cytanix.app.tower;

import com.cytanix.app.yuyou.roster.RoomMember2;
import com.cytanix.util.yuyou.SectionItemClickListener;

final class InviteItemSelectListener extends SectionItemClickListener {

	final TowerInviteListActivity activity;
	
	InviteItemSelectListener(TowerInviteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSectionItemClick(int section, int position) {
		RoomMember2 member = activity.listAdapter.getItem3(section, position);
		
		// isSelected compares with equals over the selected list, so a member counts as selected
		// if an equal object was added earlier.
		if (activity.listAdapter.isSelected(member)) 
		{
			activity.listAdapter.setSelected(member, false);
		}
		else 
		{
			activity.listAdapter.setSelected(member, true);
		}
	}

}
