package com.cytanix.app.circle.circlework.patrol;

import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.widget.SelectPopup;

import java.util.ArrayList;

/** Searching the sponsors: the ones whose name holds the typed text are listed. */
final class ExpandPopup extends SelectPopup {

	final PatrolExpandSelectActivity activity;

	ExpandPopup(PatrolExpandSelectActivity activity, PatrolExpandSelectActivity owner, View anchor) {
		super(activity, anchor);
		this.activity = owner;
	}

	@Override
	protected void onSearch(String key) {
		ArrayList found = new ArrayList();
		if (activity.entityList != null) {
			for (Object o : activity.entityList) {
				String name = ((CytanixMap) o).getString(256);
				if (key.length() == 0 || (name != null && name.contains(key))) {
					found.add(o);
				}
			}
		}
		activity.popupAdapter.rows = found;
		activity.popupAdapter.notifyDataSetChanged();
	}
}
