/*
 * List adapter for the drop-down popup, where each row shows one string from items next to a
 * delete icon. getView reuses recycled rows through an ItemHolder stored as the view's tag, so
 * findViewById runs only once per row view. The delete listeners share the items list by
 * reference: they remove entries from it and then call notifyDataSetChanged.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;

import java.util.ArrayList;

public final class DropDownAdapter extends BaseAdapter {

	final DropDownPopup popup;
	Context context;
	private LayoutInflater inflater;
	ArrayList<String> items;
	
	/**
	 * The raw ArrayList is assigned to the typed field without a check, so callers must pass only
	 * strings; otherwise setText in getView throws ClassCastException.
	 */
	public DropDownAdapter(DropDownPopup popup, Context context, ArrayList items) {
		this.popup = popup;
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public final long getItemId(int position) {
		// The id is the position itself, so ids shift when an earlier item is deleted.
		return position;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = View.inflate(context, LayoutIds2.spinnerItem, null);
			holder.text = (TextView) convertView.findViewById(ViewIds.spinnerItemText);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.spinnerItemDelete);
			convertView.setTag(holder);
		}else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.text.setText(items.get(position));
		// A new listener is attached on every bind because a recycled row may now show a different
		// position; keeping the old listener would delete the wrong entry.
		holder.icon.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}
}
