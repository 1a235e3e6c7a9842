/*
 * Lets the user choose a branch of the bank passed in through the "wallet_bank_name" and
 * "wallet_bank_code" extras. The region comes from a lazily created AddressPopup that shares this
 * activity's WalletApi. The search field gets AddressSearchWatcher, which holds a Handler created
 * in onCreate. province and city start empty, and search_tv shows the "请选择开户地" dialog until both
 * are set. Tapping a result whose key 5161 is non-empty returns it under "wallet_value" with
 * result code 3.
 */
package com.cytanix.app.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.AddressPopup;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class WalletBankAccountAddressActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	/** 开户地址 **/
	EditText searchEdit;
	/** 可以联想 **/
	boolean searchFlag;
	/** 检索的结果 **/
	ListView resultList;
	/**
	 * Created on the first search_tv tap with a missing region and kept for later taps, which call
	 * show() only when it is not already showing.
	 */
	ConfirmDialog regionDialog;
	/** 省 **/
	String province = "";
	/** 市 **/
	String city = "";
	/** 银行联号 **/
	String bankCode;
	/** 银行名字 **/
	private String bankName;
	private AddressPopup addressPopup;

	WalletApi walletApi = new WalletApi();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
			// 选择开户地区
		case R.id.bank_address_tv:
			// Built on first use and reused; AddressRegionSelectListener receives the chosen
			// region.
			if (addressPopup == null) {
				addressPopup = new AddressPopup(this, walletApi);
				addressPopup.setOnRegionListener(new AddressRegionSelectListener(this));
			}
			addressPopup.showPopup();
			break;
		case R.id.search_tv:
			if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
				if (regionDialog  == null) {
					regionDialog = new ConfirmDialog(this, 0);
					regionDialog.setMessage("请选择开户地");
					regionDialog.setCancelListener(new AddressRegionDialogListener(this));
				} else if (!regionDialog.isShowing()) {
					regionDialog.show();
				}
			}else {
				// With both province and city set, the tap only clears the search text.
				searchEdit.setText("");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bank_acocunt_address);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.bank_address_tv).setOnClickListener(this);
		findViewById(R.id.search_tv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择开户支行");
		resultList = (ListView) findViewById(R.id.search_lv);
		resultList.setOnItemClickListener(this);
	
		bankName = getIntent().getStringExtra("wallet_bank_name");
		bankCode = getIntent().getStringExtra("wallet_bank_code");
		((TextView) findViewById(R.id.bank_tv)).setText(bankName);
		searchEdit = (EditText) findViewById(R.id.search_et);
		// The field starts unfocused with a hidden cursor; AddressSearchTouchListener handles
		// touches on it.
		searchEdit.clearFocus();
		searchEdit.setCursorVisible(false);
		searchEdit.setOnTouchListener(new AddressSearchTouchListener(this));
		searchEdit.setOnClickListener(this);

		Handler handler = new Handler();
		searchEdit.addTextChangedListener(new AddressSearchWatcher(this, handler));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap subBank = (CytanixMap) resultList.getAdapter().getItem(position);
		// Rows with a null map or an empty key 5161 are ignored, and the screen stays open.
		if (subBank != null && !TextUtils.isEmpty(subBank.getString(5161))) {
			Intent intent = new Intent();
			intent.putExtra("wallet_value", subBank);
			setResult(3, intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		regionDialog = null;
		walletApi = null;
		// The popup is released and dismissed before its reference is dropped.
		if (addressPopup != null) {
			addressPopup.release();
			addressPopup.dismiss();
			addressPopup = null;
		}
		super.onDestroy();
	}


}
