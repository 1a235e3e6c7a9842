package com.cytanix.app.circle;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * The circle's posts, newest first. A post is a map: -32757 its code, -32764 the author's name,
 * 658 the text. Rank update 2 adds or replaces a post, 3 removes it.
 */
final class CircleAdapter extends BaseAdapter {

	private final CircleActivity activity;
	private final ArrayList<CytanixMap> posts = new ArrayList<CytanixMap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	CircleAdapter(CircleActivity activity) {
		this.activity = activity;
	}

	/** The code of the newest post, 0 while the list is empty. */
	long getLastCode() {
		return posts.isEmpty() ? 0L : posts.get(0).getLong(-32757);
	}

	void setList(ArrayList list) {
		posts.clear();
		append(list);
	}

	void append(ArrayList list) {
		if (list != null) {
			for (Object o : list) {
				put((CytanixMap) o, false);
			}
		}
		notifyDataSetChanged();
	}

	/** Newer posts go on top, in the order given. */
	void prepend(ArrayList list) {
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; i--) {
				put((CytanixMap) list.get(i), true);
			}
		}
		notifyDataSetChanged();
	}

	/** Called off the main thread (the screen's broadcast handling); the list changes on the main thread. */
	void update(final int rankType, final CytanixMap msg) {
		if (rankType != 2 && rankType != 3) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (rankType == 2) {
					put(msg, true);
				} else {
					int index = indexOf(msg.getLong(-32757));
					if (index >= 0) {
						posts.remove(index);
					}
				}
				notifyDataSetChanged();
			}
		});
	}

	private void put(CytanixMap post, boolean top) {
		int index = indexOf(post.getLong(-32757));
		if (index >= 0) {
			posts.set(index, post);
		} else if (top) {
			posts.add(0, post);
		} else {
			posts.add(post);
		}
	}

	private int indexOf(long code) {
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i).getLong(-32757) == code) {
				return i;
			}
		}
		return -1;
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
			convertView = View.inflate(activity, R.layout.listitem_circle28_post, null);
		}
		CytanixMap post = posts.get(position);
		((TextView) convertView.findViewById(R.id.circle28_post_name_tv)).setText(post.getString(-32764));
		((TextView) convertView.findViewById(R.id.circle28_post_content_tv)).setText(post.getString(658));
		return convertView;
	}
}
