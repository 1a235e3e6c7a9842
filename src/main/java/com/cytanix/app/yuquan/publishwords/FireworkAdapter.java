/*
 * Feeds firework rows into the dialog's ListView from a list of Message2 records. The dialog
 * builds it with the records it reads from CycleDatabase. After the network sync,
 * FireworkDataCallback swaps in a freshly queried list through setData, which also redraws the
 * list. Each row shows the record's title and an icon that the universal image loader reads from
 * the local file path held in the record's sender field.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.message2.Message2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class FireworkAdapter extends BaseAdapter {

	final FireworkPopupDialog dialog;
	
	Context context;
	ArrayList<Message2> items;
	
	public FireworkAdapter(FireworkPopupDialog dialog, Context context, ArrayList items) {
		super();
		this.dialog = dialog;
		this.items = items;
		this.context = context;
	}
	
	public static void reset() {
	}

	/**
	 * The list is replaced by reference, so the dialog's own items field still points at the old
	 * list after this call.
	 */
	public final void setData(ArrayList<Message2> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Message2 model = this.items.get(position);
		// A new row view is inflated on each call, and the passed convertView is not used.
		convertView = View.inflate(this.context, R.layout.yuquan_adapter_firework_popupwindow_item, null);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_firework_popupwindow_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_firework_popupwindow_name);

		ImageLoader.getInstance().displayImage("file:///" + model.sender, iconView);
		nameView.setText(model.title);

		return convertView;
	}

}
