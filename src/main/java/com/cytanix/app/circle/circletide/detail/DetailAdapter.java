package com.cytanix.app.circle.circletide.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.data.TideContentData;
import com.cytanix.app.circle.circletide.model.TideReply;

import java.util.ArrayList;

/**
 * The rows of a tide post's detail: the post's words first, then one row per praise, reward and
 * comment ("name: text"); tapping a comment answers it (callback.onReply).
 */
public class DetailAdapter extends BaseAdapter {

	private final Context context;
	private final CircleTideCallback callback;
	private ArrayList items;

	public DetailAdapter(Context context, ArrayList items, CircleTideCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
	}

	public void setData(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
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
			convertView = View.inflate(context, R.layout.listitem_circle28_tide_row, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.circle28_tide_row_tv);
		Object item = items.get(position);
		if (item instanceof TideReply) {
			final TideReply reply = (TideReply) item;
			String name = String.valueOf(BaseApp.getInfoLoader().getName(reply.fromCode));
			String text = reply.type == 4 ? reply.comment : reply.text;
			textView.setText(name + ": " + (text == null ? "" : text));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onReply(reply);
				}
			});
		} else {
			textView.setText(item instanceof TideContentData ? ((TideContentData) item).text : "");
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
