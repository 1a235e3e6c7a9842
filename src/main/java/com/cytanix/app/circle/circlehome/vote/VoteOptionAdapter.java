package com.cytanix.app.circle.circlehome.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** The options being written (839 label, 718 text, 740 1 editable); each row's holder is its tag. */
final class VoteOptionAdapter extends BaseAdapter {

	final VotePublishActivity activity;

	VoteOptionAdapter(VotePublishActivity activity) {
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
		OptionViewHolder vh;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_vote_publish_option, parent, false);
			vh = new OptionViewHolder();
			vh.labelText = (TextView) convertView.findViewById(R.id.vote_option_label_tv);
			vh.optionEdit = (EditText) convertView.findViewById(R.id.vote_option_content_et);
			convertView.setTag(vh);
		} else {
			vh = (OptionViewHolder) convertView.getTag();
		}
		CytanixMap option = (CytanixMap) getItem(position);
		vh.labelText.setText(option.getString(839));
		vh.optionEdit.setText(option.getString(718));
		vh.optionEdit.setEnabled(option.getLong(740) == 1);
		return convertView;
	}
}
