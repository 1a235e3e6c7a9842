package com.cytanix.app.circle.circlehome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The communities whose papers can be picked: one row per code of landCodes, shown by name. */
final class PaperAdapter extends BaseAdapter {

	final Context context;
	final CircleHomeSelsectPaper activity;

	PaperAdapter(Context context, CircleHomeSelsectPaper activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.landCodes == null ? 0 : activity.landCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.landCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circlehome_paper_land, parent, false);
		}
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.circlehome_paper_land_name_tv),
				((Long) getItem(position)).longValue(), 1.0f);
		return convertView;
	}
}
