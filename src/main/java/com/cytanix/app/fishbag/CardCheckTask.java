/*
 * Checks a card before it is given away. request() fetches the card's details into a fresh
 * CardInfo and returns an Integer result code. onResult() reads that code and either opens
 * CardFriendActivity for a result, passing the card code and serial, or shows a toast.
 */
package com.cytanix.app.fishbag;

import android.content.Intent;

import com.cytanix.app.message.CardOperation;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class CardCheckTask implements NetCallback {
	
	final CardDetailActivity activity;
	
	final long cardCode;
	final int serial;
	
	CardCheckTask(CardDetailActivity activity, long cardCode, int serial) {
		this.activity = activity;
		this.cardCode = cardCode;
		this.serial = serial;
	}
	
	@Override
	public final Object request() {
		CardInfo info = new CardInfo();
		int result = new CardOperation(activity.application).fetchCardDetail(cardCode, info);
		// A successful fetch still counts as a failure when the card's status is 2; returning 83
		// makes onResult show the reported-card message instead of opening the friend picker.
		if (result == 0 && info.status == 2) {
			result = 83;
		}
		return result;
	}
	
	@Override
	public final void onResult(int what, Object result) {
		if (what != 0) return;
		int errorCode = (Integer) result;
		// Codes other than 0, 31 and 83 end quietly, with no toast and no navigation.
		if (errorCode == 0) {
			Intent intent = new Intent(activity, CardFriendActivity.class);
			intent.putExtra("cardcode", cardCode);
			intent.putExtra("serial", serial);
			activity.startActivityForResult(intent, 0);
		} else if (errorCode == 31) {
			activity.toastNow("该鱼卡已经不存在");
		} else if (errorCode == 83) {
			activity.toastNow("该鱼卡因包含违法信息，被举报");
		}
	}
}
