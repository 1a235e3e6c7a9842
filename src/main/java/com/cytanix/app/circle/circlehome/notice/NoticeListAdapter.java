package com.cytanix.app.circle.circlehome.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.model.CircleHomeNotice;

import java.util.ArrayList;

/** The notices of the list screen (title, community, date); filter keeps one community's (0 all). */
final class NoticeListAdapter extends BaseAdapter {

	private final CircleHomeNoticeListActivity activity;
	private long circleCode;

	NoticeListAdapter(CircleHomeNoticeListActivity activity) {
		this.activity = activity;
	}

	private ArrayList<CircleHomeNotice> shown() {
		ArrayList<CircleHomeNotice> list = new ArrayList<CircleHomeNotice>();
		for (Object o : activity.noticeItems) {
			CircleHomeNotice notice = (CircleHomeNotice) o;
			if (circleCode == 0 || notice.circleCode == circleCode) {
				list.add(notice);
			}
		}
		return list;
	}

	void filter(long circleCode) {
		this.circleCode = circleCode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown().size();
	}

	@Override
	public Object getItem(int position) {
		return shown().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_circle28_passage, null);
		}
		CircleHomeNotice notice = shown().get(position);
		((TextView) convertView.findViewById(R.id.circle28_passage_title_tv)).setText(notice.titleIn);
		((TextView) convertView.findViewById(R.id.circle28_passage_community_tv)).setText(String.valueOf(BaseApp.getInfoLoader().getName(notice.from)));
		((TextView) convertView.findViewById(R.id.circle28_passage_time_tv)).setText(notice.dateIn);
		return convertView;
	}
}
