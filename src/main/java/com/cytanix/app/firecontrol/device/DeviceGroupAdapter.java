package com.cytanix.app.firecontrol.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Device types as groups (name 256) with their devices as children (name 256, else the number
 * 48); the groups of later pages are added after the first.
 */
abstract class DeviceGroupAdapter extends BaseExpandableListAdapter {

	final Context context;
	final ArrayList groups = new ArrayList();
	final ArrayList children = new ArrayList();

	DeviceGroupAdapter(Context context) {
		this.context = context;
	}

	void addGroups(ArrayList added) {
		for (Object group : added) {
			groups.add(group);
			children.add(new ArrayList());
		}
		notifyDataSetChanged();
	}

	void setDevices(long typeCode, ArrayList devices) {
		for (int i = 0; i < groups.size(); i++) {
			if (((CytanixMap) groups.get(i)).getLong(706) == typeCode) {
				children.set(i, devices);
			}
		}
		notifyDataSetChanged();
	}

	static String deviceName(CytanixMap device) {
		String name = device.getString(256);
		return name != null && name.length() > 0 ? name : String.valueOf(device.getLong(48));
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView row = convertView != null ? (TextView) convertView : new TextView(context);
		row.setPadding(48, 24, 24, 24);
		row.setText(((CytanixMap) groups.get(groupPosition)).getString(256));
		return row;
	}
}
