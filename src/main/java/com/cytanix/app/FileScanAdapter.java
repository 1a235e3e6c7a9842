/*
 * List adapter over the file array in the owning FileScanActivity's currentFiles field, read on
 * every call so the list follows whatever array the activity assigns. Rows are inflated once from
 * file_scan_item and reused through a FileScanViewHolder kept in the view's tag; only the file
 * name is bound.
 */
package com.cytanix.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class FileScanAdapter extends BaseAdapter {
	
	final FileScanActivity activity;
	private Context context;
	
	public FileScanAdapter(FileScanActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null array counts as an empty list, so no rows appear before any scan has filled it.
		return activity.currentFiles == null ? 0 : activity.currentFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return (activity.currentFiles == null || activity.currentFiles.length == 0) ? null : activity.currentFiles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileScanViewHolder holder = null;
		// Recycled rows already carry their holder in the tag, so the id lookups happen only when
		// a row is first inflated.
		if(convertView == null){
			holder = new FileScanViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.file_scan_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
			holder = (FileScanViewHolder) convertView.getTag();
		}
		holder.nameView.setText(activity.currentFiles[position].getName());
		return convertView;
	}

}
