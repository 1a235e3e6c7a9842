package com.cytanix.app.wallet.bank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.BankSelectPopup;

/** Rows of the bound cards (bank name and last digits); a tap on a card starts its unbinding. */
class BankCardAdapter extends BaseAdapter {

	private WalletBankCardListActivity activity;

	BankCardAdapter(WalletBankCardListActivity activity) {
		this.activity = activity;
	}

	void release() {
		activity = null;
	}

	@Override
	public int getCount() {
		return activity == null || activity.cards == null ? 0 : activity.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		final CytanixMap card = (CytanixMap) getItem(position);
		view.setText(BankSelectPopup.cardName(card));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (activity != null) {
					activity.startPwdVerify(card);
				}
			}
		});
		return view;
	}
}
