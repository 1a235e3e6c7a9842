package com.cytanix.app.wallet.transfer;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.chargefish.WalletChargeFishDoneActivity;

/** Answer of a transfer: done, the done screen shows the payee and amount and this screen closes with OK. */
class TransferCallback extends EngineCallback {

	private final WalletTransferActivity activity;

	TransferCallback(WalletTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(activity, WalletChargeFishDoneActivity.class);
		intent.putExtra("opeare_type", 4);
		intent.putExtra("wallet_bank_name", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
		intent.putExtra("wallet_money", activity.amount);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
