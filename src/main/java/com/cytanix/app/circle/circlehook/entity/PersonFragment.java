package com.cytanix.app.circle.circlehook.entity;

import android.widget.TextView;

/** The organisation's members. */
public class PersonFragment extends PickFragment {

	PersonFragment(boolean checkable, long entityCode, TextView rightTitle, PersonSelectListener listener) {
		super(checkable, entityCode, rightTitle, null, listener);
	}

	@Override
	int queryType() {
		return 4;
	}

	@Override
	int withMembers() {
		return 1;
	}
}
