package com.cytanix.app.group.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;

import java.util.ArrayList;

/**
 * The member grid of the group detail: a cell per member (48 code, 256 name; a tap opens the profile),
 * then an add cell when the user may invite (isPermitted) and a remove cell for owners and admins.
 */
final class GroupMemberAdapter extends BaseAdapter {

	private final GroupDetailGeneralActivity activity;
	private ArrayList members = new ArrayList();

	GroupMemberAdapter(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	void setMembers(ArrayList list) {
		members = list;
		notifyDataSetChanged();
	}

	private boolean canAdd() {
		return activity.isPermitted();
	}

	private boolean canRemove() {
		return activity.role == 2L || activity.role == 3L;
	}

	@Override
	public int getCount() {
		return members.size() + (canAdd() ? 1 : 0) + (canRemove() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < members.size() ? members.get(position) : null;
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
		if (position < members.size()) {
			final CytanixMap member = (CytanixMap) members.get(position);
			CytanixApp.getInfoLoader().setIcon(headIv, member.getLong(48), R.drawable.ic_default);
			nameTv.setText(member.getString(256));
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CreditIconHelper.showDetail(member.getLong(48));
				}
			});
		} else if (position == members.size() && canAdd()) {
			headIv.setImageResource(R.drawable.ic_group_member_add);
			nameTv.setText("");
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.openAddMember();
				}
			});
		} else {
			headIv.setImageResource(R.drawable.ic_group_member_remove);
			nameTv.setText("");
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.openRemoveMember();
				}
			});
		}
		return convertView;
	}
}
