package com.cytanix.app.friend.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/**
 * The recommended friends: one row per recommendation letter, the person recommended being the code under
 * 4 of its data (as the recommend-letter screen reads it). A row not yet handled (status 0) offers to add
 * the person: the verify screen opens with request 111, after which the screen refills the rows.
 */
final class RecommendAdapter extends BaseAdapter {

	private FriendRecommendActivity activity;
	private ArrayList items;

	RecommendAdapter(FriendRecommendActivity activity, Object header, ArrayList items, CodeGenerator helper,
			LetterRequest loader, ListView listView) {
		this.activity = activity;
		this.items = items;
	}

	void release() {
		items = new ArrayList();
		activity = null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_friend_recommend, parent, false);
		}
		LetterItem item = (LetterItem) items.get(position);
		final long code = item.dataMap.getLong(4);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.recommend_head_iv), code, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.recommend_name_tv), code, 0.0F);
		((TextView) convertView.findViewById(R.id.recommend_message_tv)).setText(item.message);
		TextView addTv = (TextView) convertView.findViewById(R.id.recommend_add_tv);
		if (item.status == 0) {
			addTv.setText("添加");
			addTv.setEnabled(true);
			addTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivityForResult(new android.content.Intent(activity, FriendVerifyActivity.class)
							.putExtra("code", code), 111);
				}
			});
		} else {
			addTv.setText("已添加");
			addTv.setEnabled(false);
		}
		return convertView;
	}
}
