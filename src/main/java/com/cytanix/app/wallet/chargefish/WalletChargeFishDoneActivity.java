/*
 * A result screen for a finished fish charge or transfer, filled from intent extras for the name
 * and amount. An opeare_type of 3 selects the charge titles. Any other value, including the
 * default 0 when the extra is missing, selects the transfer titles. The back arrow and the next
 * button both just close the screen.
 */
package com.cytanix.app.wallet.chargefish;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 充值鱼 之充值或转账完成
 */
public class WalletChargeFishDoneActivity extends BaseActivity2 {

	private TextView titleTv;
	private TextView nameTv;
	private TextView moneyTv;
	private ImageView titleIv;
	private Button nextBtn;
	private int opeareType = 0; // 标识是充值还是转账

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
		case R.id.next_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_charge_fish_done);
		opeareType = getIntent().getIntExtra("opeare_type", 0);
		nameTv = (TextView) findViewById(R.id.name_tv);
		moneyTv = (TextView) findViewById(R.id.money_tv);
		nameTv.setText(getIntent().getStringExtra("wallet_bank_name"));
		// A missing amount extra defaults to 0 and is passed through WalletApi.formatMoney before
		// the yen sign is added.
		moneyTv.setText("¥"+WalletApi.formatMoney(getIntent().getDoubleExtra("wallet_money", 0d)));
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleIv = (ImageView) findViewById(R.id.title_iv);
		// Only type 3 counts as a charge, and every other value falls through to the transfer
		// wording.
		if(opeareType == 3) { 
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_charge_detail_title);
			titleTv.setText(R.string.wallet_chargefish_pay_done);
		} else {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_transfer_detail_title);
			titleTv.setText(R.string.wallet_transfer_done);
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
	}
}
