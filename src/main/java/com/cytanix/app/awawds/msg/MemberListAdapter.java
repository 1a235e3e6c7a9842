package com.cytanix.app.awawds.msg;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * The award members (rows: code 48, name 256, link state 692, 3 linked; 4736 the group bind of a
 * guild list) or, in a bind list, the bound cards: each row, a finger (48dp) high, shows its name and an
 * action, "绑定" for a member not linked yet, "解绑" for a bound card.
 */
class MemberListAdapter extends BaseAdapter {

	private final Activity activity;
	private final boolean govList;
	private final boolean bindList;
	private AwardMsgCallback callback;
	private ArrayList data = new ArrayList();

	MemberListAdapter(Activity activity, ListView listView, boolean govList, boolean bindList) {
		this.activity = activity;
		this.govList = govList;
		this.bindList = bindList;
	}

	void setCallback(AwardMsgCallback callback) {
		this.callback = callback;
	}

	void setData(ArrayList data) {
		this.data = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(new TextView(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			TextView action = new TextView(activity);
			action.setMinHeight(DeviceUtil.dip2px(48));
			action.setMinWidth(DeviceUtil.dip2px(48));
			action.setGravity(Gravity.CENTER);
			row.addView(action);
		}
		final CytanixMap item = (CytanixMap) data.get(position);
		String name = item.getString(256);
		if (name == null || name.length() == 0) {
			CytanixString known = CytanixApp.getInfoLoader().getName(item.getLong(48));
			name = known.isEmpty() ? String.valueOf(item.getLong(48)) : known.toString();
		}
		if (govList && item.getLong(4736) == 1) {
			name = name + "（已开启绑定）";
		}
		((TextView) row.getChildAt(0)).setText(name);
		TextView action = (TextView) row.getChildAt(1);
		action.setText(bindList ? "解绑" : item.getLong(692) == 3 ? "已关联" : "绑定");
		action.setOnClickListener(bindList || item.getLong(692) != 3 ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onItemAction(item);
			}
		} : null);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onItemSelect(item);
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				callback.onItemLongPress(item);
				return true;
			}
		});
		return row;
	}
}
