package com.cytanix.app.group.select;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The member tapped is asked to be made an admin. */
final class AdminItemClickListener implements AdapterView.OnItemClickListener {

	final GroupAddAdminActivity activity;

	AdminItemClickListener(GroupAddAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.confirmSetAdmin(((CytanixMap) parent.getItemAtPosition(position)).getLong(48));
	}
}
