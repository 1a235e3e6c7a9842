package com.cytanix.app.circle.circlework.diary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/** The employee's diaries: day (656) and text (658). */
final class HistroyAdapter extends BaseAdapter {

	final CircleWorkSummaryHistroyActivity activity;
	final ArrayList diaries = new ArrayList();

	HistroyAdapter(CircleWorkSummaryHistroyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return diaries.size();
	}

	@Override
	public Object getItem(int position) {
		return diaries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_diary, parent, false);
		}
		CytanixMap diary = (CytanixMap) getItem(position);
		((TextView) convertView.findViewById(R.id.diary_time_tv)).setText(DateUtil.getChatDate(diary.getLong(656)));
		((TextView) convertView.findViewById(R.id.diary_content_tv)).setText(diary.getString(658));
		return convertView;
	}
}
