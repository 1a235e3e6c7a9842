package com.cytanix.app.wallet.bank;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Typing in the search box (once touched, with a region chosen) asks for the bank's branches whose
 * names hold the text, half a second after the last key; the branches (651, name 256) are listed.
 */
class AddressSearchWatcher implements TextWatcher {

	private final WalletBankAccountAddressActivity activity;
	private final Handler handler;
	private final Runnable search = new Runnable() {
		public void run() {
			search();
		}
	};

	AddressSearchWatcher(WalletBankAccountAddressActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		handler.removeCallbacks(search);
		if (activity.searchFlag && !TextUtils.isEmpty(activity.province) && !TextUtils.isEmpty(activity.city)
				&& s.toString().trim().length() > 0) {
			handler.postDelayed(search, 500L);
		}
	}

	private void search() {
		if (activity.walletApi == null || activity.isFinishing()) {
			return;
		}
		activity.walletApi.queryBranch(2, activity.bankCode, activity.province, activity.city,
				activity.searchEdit.getText().toString().trim(), new EngineCallback() {
					@Override
					public void callbackProcess(int result, CytanixMap data) {
						if (result != 0 || data == null || activity.isFinishing()) {
							return;
						}
						ArrayList rows = data.getList_CytanixMap(651);
						final ArrayList branches = rows == null ? new ArrayList() : rows;
						activity.resultList.setAdapter(new BaseAdapter() {
							public int getCount() {
								return branches.size();
							}

							public Object getItem(int position) {
								return branches.get(position);
							}

							public long getItemId(int position) {
								return position;
							}

							public View getView(int position, View convertView, ViewGroup parent) {
								TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
								view.setText(((CytanixMap) branches.get(position)).getString(256));
								return view;
							}
						});
					}
				});
	}
}
