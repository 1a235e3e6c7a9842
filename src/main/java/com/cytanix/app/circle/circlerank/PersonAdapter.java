package com.cytanix.app.circle.circlerank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * One user's posts, as the personal update brings them (a list of maps under 651: -32757 the
 * post code, -31740 its time stamp, 658 the text), oldest last.
 */
final class PersonAdapter extends BaseAdapter {

	private final PersonActivity activity;
	private final ArrayList<CytanixMap> posts = new ArrayList<CytanixMap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	PersonAdapter(PersonActivity activity) {
		this.activity = activity;
	}

	/** The time stamp of the oldest post shown, 0 while none is. */
	long getLastStamp() {
		return posts.isEmpty() ? 0L : posts.get(posts.size() - 1).getLong(-31740);
	}

	/** Takes the posts of a personal update (called off the main thread) and shows them. */
	Object handleBroadcast(Object value) {
		CytanixMap map = (CytanixMap) ((Bundle) value).getSerializable("rank_msg");
		final ArrayList list = map.getList_CytanixMap(651);
		if (list == null) {
			return null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Object o : list) {
					add((CytanixMap) o);
				}
				notifyDataSetChanged();
			}
		});
		return null;
	}

	private void add(CytanixMap post) {
		long code = post.getLong(-32757);
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i).getLong(-32757) == code) {
				posts.set(i, post);
				return;
			}
		}
		posts.add(post);
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_circle28_person, null);
		}
		CytanixMap post = posts.get(position);
		((TextView) convertView.findViewById(R.id.circle28_person_text_tv)).setText(post.getString(658));
		((TextView) convertView.findViewById(R.id.circle28_person_time_tv)).setText(DateUtil.getChatDate(post.getLong(-31740)));
		return convertView;
	}
}
