package com.cytanix.app.circle.circlework.query;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The ranked employees: rank (777), name (661 in the entity) and score (669). */
final class RankResultAdapter extends BaseAdapter {

	final CircleWorkSearchRankResultActivity activity;

	RankResultAdapter(CircleWorkSearchRankResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_rank_result, parent, false);
		}
		CytanixMap employee = (CytanixMap) getItem(position);
		((TextView) convertView.findViewById(R.id.rank_order_tv)).setText(String.valueOf(employee.getLong(777)));
		CytanixApp.getInfoLoader().setWorkEmployeeName((TextView) convertView.findViewById(R.id.rank_name_tv),
				activity.entityCode, employee.getLong(661), 1.0f);
		((TextView) convertView.findViewById(R.id.rank_score_tv)).setText(String.valueOf(employee.getLong(669)));
		return convertView;
	}
}
