package com.cytanix.app.group.select;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Detail;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/** GroupAddAdminActivity's page: the group's stored members but the user; a tap picks one (48 code, 256 name). */
public final class AdminSelectFragment extends ListFragment {

	GroupAddAdminActivity activity;

	public AdminSelectFragment() {
	}

	AdminSelectFragment(GroupAddAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (GroupAddAdminActivity) getActivity();
		AppCore app = (AppCore) activity.getApplicationContext();
		ArrayList<Detail> members = new ArrayList<Detail>();
		QuanGroupDao.loadRoomMembers(app, activity.groupCode, members);
		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		for (Detail member : members) {
			if (member.id != app.getAccountCode()) {
				rows.add(MemberSelectFragment.row(member.id, member.text));
			}
		}
		setListAdapter(new ArrayAdapter<CytanixMap>(activity, android.R.layout.simple_list_item_1, rows) {
			@Override
			public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
				android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getString(256));
				return view;
			}
		});
		getListView().setOnItemClickListener(activity.itemClickListener);
	}
}
