package com.cytanix.app.wallet.trade;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;

/**
 * Answer of a trade's detail: the amount (5203, fen), its number (5201), the bank (5156), the time
 * (5204), the note (125) and the other party (name 256, code 48; a tap on the name opens them).
 */
class TradeDetailCallback extends EngineCallback {

	private final WalletTradeListDetailActivity activity;

	TradeDetailCallback(WalletTradeListDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.moneyTv.setText("¥" + WalletApi.formatMoney(data.getLong(5203) / 100.0));
		activity.tradeNoTv.setText(data.getString(5201));
		activity.bankTv.setText(data.getString(5156));
		activity.timeTv.setText(data.getString(5204));
		activity.noticeTv.setText(data.getString(125));
		activity.nameTv.setText(data.getString(256));
		activity.friendId = data.getLong(48);
		activity.findViewById(R.id.name_flyt).setOnClickListener(activity);
	}
}
