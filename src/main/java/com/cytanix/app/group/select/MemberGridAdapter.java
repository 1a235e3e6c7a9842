package com.cytanix.app.group.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** The admin grid: one cell per admin (48 code, 256 name), then an add cell that opens the add-admin page. */
final class MemberGridAdapter extends BaseAdapter {

	private final GroupAdminActivity activity;
	private ArrayList admins = new ArrayList();

	MemberGridAdapter(GroupAdminActivity activity) {
		this.activity = activity;
	}

	void setData(ArrayList list) {
		admins = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return admins.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < admins.size() ? admins.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.gridview_group_member_item, parent, false);
		}
		ImageView headIv = (ImageView) convertView.findViewById(R.id.member_head_iv);
		TextView nameTv = (TextView) convertView.findViewById(R.id.member_name_tv);
		if (position < admins.size()) {
			CytanixMap admin = (CytanixMap) admins.get(position);
			CytanixApp.getInfoLoader().setIcon(headIv, admin.getLong(48), R.drawable.ic_default);
			nameTv.setText(admin.getString(256));
			convertView.setOnClickListener(null);
		} else {
			headIv.setImageResource(R.drawable.ic_group_member_add);
			nameTv.setText("");
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.openAddAdminPage();
				}
			});
		}
		return convertView;
	}
}
