package com.cytanix.app.wallet.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * Picks the bank and card type a card belongs to: the banks (651; name 5156, card type 662: 0
 * debit, 1 credit) are listed and the one tapped goes back under "wallet_value".
 */
public class WalletBankNameListActivity extends BaseActivity2 {

	final ArrayList banks = new ArrayList();
	final ArrayList names = new ArrayList();
	ArrayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bank_name_list);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("所属银行");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.bank_name_lv);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(Activity.RESULT_OK, new Intent().putExtra("wallet_value", (CytanixMap) banks.get(position)));
				finish();
			}
		});
		new WalletApi().queryBanks(2, new EngineCallback() {
			@Override
			public void callbackProcess(int result, CytanixMap data) {
				if (result != 0 || data == null || isFinishing()) {
					return;
				}
				ArrayList list = data.getList_CytanixMap(651);
				if (list == null) {
					return;
				}
				for (int i = 0; i < list.size(); i++) {
					CytanixMap bank = (CytanixMap) list.get(i);
					banks.add(bank);
					names.add(bank.getString(5156) + " " + (bank.getLong(662) == 0 ? "储蓄卡" : "信用卡"));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
