package com.cytanix.app.ticket.table;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The shop's tables, one number (256) a row with one button: in the management list it deletes
 * the table, otherwise it shows the table's QR code. Open tables (713 not 0) are marked.
 */
class TableAdapter extends BaseAdapter {

	/** Told which row's button was tapped. */
	interface ItemListener {
		void onItemAction(int position);
	}

	private final Activity activity;
	private final boolean manage;
	final long entityCode;
	private ArrayList tableList = new ArrayList();
	private ItemListener itemListener;

	TableAdapter(Activity activity, boolean manage, long entityCode) {
		this.activity = activity;
		this.manage = manage;
		this.entityCode = entityCode;
	}

	void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	void setTableList(ArrayList tableList) {
		this.tableList = tableList != null ? tableList : new ArrayList();
		notifyDataSetChanged();
	}

	ArrayList getTableList() {
		return tableList;
	}

	CytanixMap getTable(int position) {
		return (CytanixMap) tableList.get(position);
	}

	@Override
	public int getCount() {
		return tableList.size();
	}

	@Override
	public Object getItem(int position) {
		return tableList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(activity);
		TextView num = new TextView(activity);
		CytanixMap table = getTable(position);
		num.setText(table.getString(256) + (!manage && table.getLong(713) != 0 ? " ✓" : ""));
		row.addView(num, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button action = new Button(activity);
		action.setText(manage ? "删除" : "二维码");
		action.setFocusable(false);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemAction(position);
				}
			}
		});
		row.addView(action);
		return row;
	}
}
