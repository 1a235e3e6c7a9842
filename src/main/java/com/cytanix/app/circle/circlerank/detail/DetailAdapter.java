package com.cytanix.app.circle.circlerank.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.circle.circlerank.model.RankReply;

import java.util.ArrayList;

/** The post's rewards, then its replies, a row each: who, to whom, what. */
final class DetailAdapter extends BaseAdapter {

	final DetailActivity activity;
	private final ArrayList<RankReply> rows = new ArrayList<RankReply>();

	DetailAdapter(DetailActivity activity) {
		this.activity = activity;
	}

	void setItem(RankItem item) {
		rows.clear();
		if (item.extraReplies != null) {
			rows.addAll(item.extraReplies);
		}
		if (item.replies != null) {
			rows.addAll(item.replies);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView line = convertView == null ? new TextView(activity) : (TextView) convertView;
		RankReply reply = rows.get(position);
		line.setText(reply.accountText + (reply.taskCode != 0 ? " > " + reply.taskText : "") + ": " + reply.content);
		return line;
	}
}
