/*
 * Shows one row per area entry, with its name and dialing code taken from two arrays indexed
 * together. Each row is inflated once and then reused through a holder kept in its tag. The
 * adapter only reads the arrays and never changes them.
 */
package com.cytanix.app.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

final class AreaCodeAdapter extends BaseAdapter {
	final AreaCodeDialog dialog;
	private Context context;
	private String[] names;
	private String[] codes;

	public AreaCodeAdapter(AreaCodeDialog dialog, Context context, String[] names, String[] codes) {
		this.dialog = dialog;
		this.context = context;
		this.names = names;
		this.codes = codes;
	}

	@Override
	public final int getCount() {
		// The row count comes from names alone, so codes must have at least as many entries.
		return this.names.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Positions past the end get no view.
		if (position >= getCount()) {
			return null;
		}
		if (this.names == null) {
			return null;
		}
		AreaCodeViewHolder holder;
		// New rows are inflated and their text views cached. Recycled rows take the holder back
		// from the tag.
		if (convertView == null) {
			holder = new AreaCodeViewHolder(this.dialog);
			convertView = View.inflate(this.context, R.layout.select_areacode_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.cytanix_dialog_tv_content);
			holder.codeTv = (TextView) convertView.findViewById(R.id.cytanix_dialog_tv_code);
			convertView.setTag(holder);
		} else {
			holder = (AreaCodeViewHolder) convertView.getTag();
		}
		// 获取要操作的数据
		String name = this.names[position];
		String code = this.codes[position];
		if (null != name) {
			holder.nameTv.setText(name);
		} else {
			// A null name or code blanks its text, so a recycled row doesn't show stale values.
			holder.nameTv.setText("");
		}
		if (null != code) {
			holder.codeTv.setText(code);
		} else {
			holder.codeTv.setText("");
		}
		// Only the name text is set to white. The code view keeps the color from its layout.
		holder.nameTv.setTextColor(Color.parseColor("#FFFFFF"));
		return convertView;
	}
}
