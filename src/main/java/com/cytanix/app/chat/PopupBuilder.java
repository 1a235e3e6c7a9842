package com.cytanix.app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The share menu shown at the bottom of a map screen: one row per share target; a tap dismisses
 * it and tells the listener the target's title. Without titles the usual targets are listed.
 */
public class PopupBuilder {

	public interface OnShareListener {
		void onShare(String title);
	}

	private static final String[] TARGETS = { "朋友圈", "微信", "微信朋友圈" };

	private final Context context;
	private final String[] titles;
	private OnShareListener listener;

	public PopupBuilder(Context context, String[] titles) {
		this.context = context;
		this.titles = titles != null ? titles : TARGETS;
	}

	public void setListener(OnShareListener listener) {
		this.listener = listener;
	}

	public PopupWindow build() {
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
		final PopupWindow popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popup.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				if (listener != null) {
					listener.onShare(titles[position]);
				}
			}
		});
		return popup;
	}
}
