package com.cytanix.app.letter.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.letter.data.LetterItem;

import java.util.ArrayList;

/**
 * Rows of the map, mark and shell letter screens: each letter shows its sender's name over its text. The adapter keeps its own
 * rows; the screens feed it nothing.
 */
final class MapMessageAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<LetterItem> items = new ArrayList<LetterItem>();

	MapMessageAdapter(Activity activity, ListView listView) {
		this.activity = activity;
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
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		LetterItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.message);
		return convertView;
	}
}
