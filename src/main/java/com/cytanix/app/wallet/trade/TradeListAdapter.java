package com.cytanix.app.wallet.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.WalletApi;

import java.util.ArrayList;

/** Rows of the trade records: what it was (256), the time (5204) and the amount (5203, fen) in yuan. */
class TradeListAdapter extends BaseAdapter {

	private final WalletTradeListActivity activity;
	final ArrayList trades = new ArrayList();

	TradeListAdapter(WalletTradeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return trades.size();
	}

	@Override
	public Object getItem(int position) {
		return trades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap trade = (CytanixMap) getItem(position);
		view.setText(trade.getString(256) + " " + trade.getString(5204) + " ¥" + WalletApi.formatMoney(trade.getLong(5203) / 100.0));
		return view;
	}
}
