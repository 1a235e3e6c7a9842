package com.cytanix.app.group.select;

import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** GroupAddMemberActivity's friend picker: the ticked friends go to the screen's invite. */
public final class MemberSelectFragmentImpl extends MemberSelectFragment {

	final GroupAddMemberActivity activity;

	MemberSelectFragmentImpl(GroupAddMemberActivity activity, TextView rightTv) {
		super(rightTv);
		this.activity = activity;
	}

	@Override
	void onConfirm(ArrayList<CytanixMap> picked) {
		activity.onKeyDown(picked);
	}
}
