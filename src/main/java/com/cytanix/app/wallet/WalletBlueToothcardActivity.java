package com.cytanix.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/** The bus card screen of the wallet: its title and the way back. */
public class WalletBlueToothcardActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bluetooth_card);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("公交卡");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
