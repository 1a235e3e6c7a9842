/*
 * A result screen for a balance charge or withdrawal, filled from intent extras. An opeare_type of
 * 0, which is also the default when the extra is missing, shows the charge title and done icon.
 * Any other value shows the withdraw title and wait icon, and relabels the amount row as 提现金额.
 */
package com.cytanix.app.wallet.money;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 充值或提现成功或完成界面
 */
public class WalletChargeDoneActivity extends BaseActivity2 {

	private TextView titleTv;
	private TextView bankTv;
	private TextView moneyTv;
	private ImageView titleIv;
	private Button nextBtn;
	private int opeareType = 0; // 标识是充值还是提现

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
		setContentView(R.layout.activity_wallet_done);
		opeareType = getIntent().getIntExtra("opeare_type", 0);
		bankTv = (TextView) findViewById(R.id.bank_tv);
		moneyTv = (TextView) findViewById(R.id.money_tv);
		bankTv.setText(getIntent().getStringExtra("wallet_bank_name"));
		// The double is concatenated unformatted, so 12.5 shows as "¥12.5" and 10 shows as
		// "¥10.0".
		moneyTv.setText("¥"+getIntent().getDoubleExtra("wallet_money", 0));
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleIv = (ImageView) findViewById(R.id.title_iv);
		if(opeareType == 0) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_charge_detail_title);
			titleTv.setText(R.string.wallet_charge_done);
			titleIv.setImageResource(R.drawable.ic_wallet_done);
		} else {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_widthdraw_detail_title);
			titleTv.setText(R.string.wallet_widthdraw_done);
			titleIv.setImageResource(R.drawable.ic_wallet_wait);
			((TextView) findViewById(R.id.money_info)).setText("提现金额");
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
	}
}
