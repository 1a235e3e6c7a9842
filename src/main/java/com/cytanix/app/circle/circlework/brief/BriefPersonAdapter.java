package com.cytanix.app.circle.circlework.brief;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** One employee's briefs: day (656) and text (658). */
final class BriefPersonAdapter extends BaseAdapter {

	final BriefPersonActivity activity;
	final ArrayList briefs;

	BriefPersonAdapter(BriefPersonActivity activity, ArrayList briefs) {
		this.activity = activity;
		this.briefs = briefs;
	}

	@Override
	public int getCount() {
		return briefs.size();
	}

	@Override
	public Object getItem(int position) {
		return briefs.get(position);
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
		CytanixMap brief = (CytanixMap) getItem(position);
		((TextView) convertView.findViewById(R.id.diary_time_tv)).setText(DateUtil.getChatDate(brief.getLong(656)));
		((TextView) convertView.findViewById(R.id.diary_content_tv)).setText(CytanixApp.getInfoLoader().getExpressionText(brief.getString(658), 1.0f));
		return convertView;
	}
}
