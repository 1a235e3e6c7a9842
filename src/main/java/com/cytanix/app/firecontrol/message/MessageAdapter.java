package com.cytanix.app.firecontrol.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The entity's fire messages (maps with the message body under 650), its text (658) a row. */
class MessageAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList messages = new ArrayList();

	MessageAdapter(Context context) {
		this.context = context;
	}

	void setData(ArrayList messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		CytanixMap body = ((CytanixMap) messages.get(position)).getCytanixMap(650);
		row.setText(body == null ? "" : body.getString(658));
		return row;
	}
}
