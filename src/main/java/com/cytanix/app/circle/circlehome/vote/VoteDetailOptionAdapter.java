package com.cytanix.app.circle.circlehome.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/**
 * The vote's options (650/688: 3 number, 2565 text, 669 votes). A tap chooses the option: a single
 * choice replaces the chosen one, a multiple choice adds or takes it away. Chosen rows are selected.
 */
final class VoteDetailOptionAdapter extends BaseAdapter {

	final VoteDetailActivity activity;

	VoteDetailOptionAdapter(VoteDetailActivity activity) {
		this.activity = activity;
	}

	void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.options == null ? 0 : activity.options.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_vote_detail_option, parent, false);
		}
		CytanixMap option = (CytanixMap) getItem(position);
		final String number = option.getLong(3) + "";
		((TextView) convertView.findViewById(R.id.vote_option_text_tv)).setText(option.getString(2565));
		((TextView) convertView.findViewById(R.id.vote_option_count_tv)).setText(option.getLong(669) + "票");
		convertView.setSelected(activity.selectedOptions.contains(number));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.singleChoice) {
					activity.selectedOptions.set(0, number);
				} else if (!activity.selectedOptions.remove(number)) {
					activity.selectedOptions.add(number);
				}
				refresh();
			}
		});
		return convertView;
	}
}
