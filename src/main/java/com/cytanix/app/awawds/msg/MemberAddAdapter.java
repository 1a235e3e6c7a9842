package com.cytanix.app.awawds.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The chosen members: name (256, else the code 48) and their link switch, which sends the other
 * state (3 linked, 0 not) through the screen's submitBind.
 */
final class MemberAddAdapter extends BaseAdapter {

	final Context context;
	final AwardMsgMemberAddActivity activity;
	ArrayList data = new ArrayList();

	MemberAddAdapter(Context context, AwardMsgMemberAddActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	void setData(ArrayList data) {
		this.data = data;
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
			row = new LinearLayout(context);
			row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			row.addView(new TextView(context));
		}
		final CytanixMap item = (CytanixMap) data.get(position);
		String name = item.getString(256);
		((TextView) row.getChildAt(0)).setText(name == null || name.length() == 0 ? String.valueOf(item.getLong(48)) : name);
		final boolean linked = item.getLong(692) == 3;
		TextView action = (TextView) row.getChildAt(1);
		action.setText(linked ? "取消关联" : "关联");
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.bindState = linked ? 0 : 3;
				activity.submitBind(item.getLong(48));
			}
		});
		return row;
	}
}
