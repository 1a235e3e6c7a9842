package com.cytanix.app.circle.circlehome.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.VoteInfo;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelUtils;

/** Rows of the vote list, newest first: title (650/839), going or ended, and the end time (650/656, seconds). */
final class VoteMainAdapter extends BaseAdapter {

	final VoteMainActivity activity;

	VoteMainAdapter(VoteMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.sortedVotes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.sortedVotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_vote_main, parent, false);
		}
		CytanixMap vote = (CytanixMap) getItem(position);
		CytanixMap detail = vote.getCytanixMap(650);
		VoteInfo info = new VoteInfo();
		if (vote.getByteArray(651) != null) {
			info.parse(vote.getByteArray(651));
		}
		((TextView) convertView.findViewById(R.id.vote_main_title_tv)).setText(detail == null ? "" : detail.getString(839));
		((TextView) convertView.findViewById(R.id.vote_main_status_tv)).setText(info.status == 0 ? "进行中" : "已结束");
		((TextView) convertView.findViewById(R.id.vote_main_time_tv)).setText(detail == null ? ""
				: WeelUtils.formatTime("MM-dd HH:mm", detail.getLong(656) * 1000));
		return convertView;
	}
}
