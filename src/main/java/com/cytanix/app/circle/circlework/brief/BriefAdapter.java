package com.cytanix.app.circle.circlework.brief;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** The briefs of the work circle: author, time and content. */
final class BriefAdapter extends BaseAdapter {

	final BriefActivity activity;
	final ArrayList briefs;

	BriefAdapter(BriefActivity activity, ArrayList briefs) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_brief, parent, false);
		}
		Brief brief = (Brief) getItem(position);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.brief_icon_iv), brief.employee, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setWorkEmployeeName((TextView) convertView.findViewById(R.id.brief_name_tv), brief.entityCode, brief.employee, 1.0f);
		((TextView) convertView.findViewById(R.id.brief_time_tv)).setText(DateUtil.getChatDate(brief.createTime));
		((TextView) convertView.findViewById(R.id.brief_content_tv)).setText(CytanixApp.getInfoLoader().getExpressionText(brief.content, 1.0f));
		return convertView;
	}
}
