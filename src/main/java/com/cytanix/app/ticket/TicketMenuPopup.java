package com.cytanix.app.ticket;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The title bar's menu of the ticket screens: one row per item, its icon beside its text. A tap
 * closes the menu and goes to the listener with the item's text id as the row id.
 */
public class TicketMenuPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final AdapterView.OnItemClickListener listener;
	private final MenuAdapter adapter = new MenuAdapter();

	public TicketMenuPopup(Activity activity, AdapterView.OnItemClickListener listener) {
		super(new ListView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.listener = listener;
		ListView listView = (ListView) getContentView();
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setItems(ArrayList icons, ArrayList texts) {
		adapter.icons = icons;
		adapter.texts = texts;
		adapter.notifyDataSetChanged();
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		listener.onItemClick(parent, view, position, id);
	}

	private final class MenuAdapter extends BaseAdapter {

		ArrayList icons = new ArrayList();
		ArrayList texts = new ArrayList();

		@Override
		public int getCount() {
			return texts.size();
		}

		@Override
		public Object getItem(int position) {
			return texts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (Integer) texts.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = convertView != null ? (TextView) convertView : new TextView(activity);
			row.setPadding(24, 24, 48, 24);
			row.setCompoundDrawablePadding(16);
			row.setText((Integer) texts.get(position));
			row.setCompoundDrawablesWithIntrinsicBounds((Integer) icons.get(position), 0, 0, 0);
			return row;
		}
	}
}
