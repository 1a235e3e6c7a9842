package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** An association (code, name) and its cards that can be bound, as the bind popup's pickers list them. */
final class BindGroup {

	final AwardMsgBindListActivity activity;
	long groupCode;
	String groupName;
	ArrayList<BindMember> cards;

	BindGroup(AwardMsgBindListActivity activity) {
		this.activity = activity;
	}

	/** Shown by the association picker. */
	@Override
	public String toString() {
		return groupName;
	}

	/**
	 * A card unbound in the list (row: group 48, card 280, name 256, 692, 662, 1689) joins its
	 * group's cards, as the search's unbound rows do; a new group is named as there.
	 */
	static void offer(AwardMsgBindListActivity activity, CytanixMap row) {
		BindMember card = new BindMember(activity);
		card.code = row.getLong(280);
		card.cardName = row.getString(256);
		card.tagCode = row.getLong(692);
		card.mask = row.getLong(662);
		card.level = row.getLong(1689);
		for (BindGroup group : activity.groups) {
			if (group.groupCode == row.getLong(48)) {
				group.cards.add(card);
				return;
			}
		}
		BindGroup group = new BindGroup(activity);
		group.groupCode = row.getLong(48);
		CytanixString name = CytanixApp.getInfoLoader().getName(group.groupCode);
		group.groupName = name.isEmpty() ? group.groupCode + "" : name.toString();
		group.cards = new ArrayList<BindMember>();
		group.cards.add(card);
		activity.groups.add(group);
	}
}
