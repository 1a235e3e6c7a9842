package com.cytanix.app.circle.circlehome.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;

import java.util.ArrayList;

/** The options being written (839 label, 718 text, 740 1 editable, 266 picture thumbnails); each row's holder is its tag. */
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
			vh.photoGrid = (AddEasyGridView) convertView.findViewById(R.id.vote_option_photo_gv);
			vh.photoGrid.setAddImageResource(R.drawable.ic_category_add);
			vh.photoGrid.setGridListener(new OptionPhotoListener(activity, vh));
			convertView.setTag(vh);
		} else {
			vh = (OptionViewHolder) convertView.getTag();
			// The words typed in the row are kept for the option it showed (options only grow) before it is rebound, as
			// 添加选项 keeps them: a picture's answer refreshes the rows.
			if (!DataUtil.isEmpty(vh.optionEdit.getText().toString())) {
				((CytanixMap) getItem(vh.position)).put(718, vh.optionEdit.getText().toString());
			}
		}
		CytanixMap option = (CytanixMap) getItem(position);
		vh.position = position;
		vh.labelText.setText(option.getString(839));
		vh.optionEdit.setText(option.getString(718));
		vh.optionEdit.setEnabled(option.getLong(740) == 1);
		ArrayList thumbs = option.getList_String(266);
		new CircleRankLoader().showPhotos(activity, thumbs == null ? new ArrayList() : thumbs, vh.photoGrid);
		return convertView;
	}
}
