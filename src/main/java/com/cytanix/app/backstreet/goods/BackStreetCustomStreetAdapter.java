package com.cytanix.app.backstreet.goods;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * Rows of the custom-street list: the user's own street names (editable, 662 = 0), then the owned
 * streets linked to it (662 = 1), shown by name (256) only.
 */
final class BackStreetCustomStreetAdapter extends BaseAdapter {

	final BackStreetCustomStreetActivity activity;
	private final ArrayList rows = new ArrayList();

	BackStreetCustomStreetAdapter(BackStreetCustomStreetActivity activity) {
		this.activity = activity;
	}

	void setData(ArrayList streets, ArrayList linked) {
		rows.clear();
		if (streets != null) {
			rows.addAll(streets);
		}
		if (linked != null) {
			rows.addAll(linked);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackStreetItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_backstreet_custom_street, null);
			holder = new BackStreetItemViewHolder();
			holder.streetIv = (ImageView) convertView.findViewById(R.id.street_iv);
			holder.streetTv = (TextView) convertView.findViewById(R.id.street_tv);
			holder.streetEt = (EditText) convertView.findViewById(R.id.street_et);
			final BackStreetItemViewHolder typed = holder;
			// A typed name goes into the row's street, so it stays when the list is bound again.
			holder.streetEt.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (typed.street != null && typed.street.getLong(662) != 1) {
						typed.street.put(256, s.toString());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (BackStreetItemViewHolder) convertView.getTag();
		}
		CytanixMap street = (CytanixMap) rows.get(position);
		holder.street = street;
		boolean linked = street.getLong(662) == 1;
		holder.streetTv.setText(street.getString(256));
		holder.streetTv.setVisibility(linked ? View.VISIBLE : View.GONE);
		holder.streetEt.setText(linked ? "" : street.getString(256));
		holder.streetEt.setVisibility(linked ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
