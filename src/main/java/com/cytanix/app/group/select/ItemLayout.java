package com.cytanix.app.group.select;

import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** GroupCreatSelectActivity's contact picker: the ticked contacts start a chat or a new group. */
public final class ItemLayout extends MemberSelectFragment {

	final GroupCreatSelectActivity activity;

	ItemLayout(GroupCreatSelectActivity activity, TextView rightTv) {
		super(rightTv);
		this.activity = activity;
	}

	@Override
	void onConfirm(ArrayList<CytanixMap> picked) {
		activity.onFriendsChosen(picked);
	}
}
