package com.cytanix.app.dragonboat;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.net.model.ElementRoleInfo;

/** Rows of the user's merchant roles, a finger (48dp) high: the merchant's name, marked when the role has expired. */
class ElementRoleAdapter extends BaseAdapter {

	private final ElementRoleListActivity activity;

	ElementRoleAdapter(ElementRoleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.elements == null ? 0 : activity.elements.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView instanceof TextView) {
			view = (TextView) convertView;
		} else {
			view = new TextView(activity);
			view.setMinHeight(DeviceUtil.dip2px(48));
			view.setGravity(Gravity.CENTER_VERTICAL);
		}
		ElementRoleInfo info = (ElementRoleInfo) getItem(position);
		String name = BaseApp.getInfoLoader().getName(info.elementCode).toString();
		view.setText(info.expired ? name + "（已过期）" : name);
		return view;
	}
}
