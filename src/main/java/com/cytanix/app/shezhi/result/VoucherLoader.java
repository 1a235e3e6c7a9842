/*
 * Loads a voucher card as a network task. request() fills a fresh CardInfo through FishMapSync
 * from the submit's entity code and this loader's entityCode, and onResult shows it on code 0.
 * Code 31 reports the voucher gone, and other failures toast only when silent is false.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class VoucherLoader implements NetCallback {
	
	final FacespotResultCardActivity activity;

	final long entityCode;
	private CardInfo voucherInfo;

	final boolean silent;

	VoucherLoader(FacespotResultCardActivity activity, long entityCode, boolean silent) {
		this.activity = activity;
		this.entityCode = entityCode;
		this.silent = silent;
	}

	@Override
	public Object request() {
		voucherInfo = new CardInfo();
		return new FishMapSync(activity.application).loadTicketCard(activity.fSubmit.lEntityCode, entityCode, voucherInfo);
	}

	@Override
	public void onResult(int what, Object result) {
		if(what == 0) {
			switch((Integer) result) {
				case 0:
					activity.showCard(voucherInfo, entityCode);
					return;
				case 31:
					activity.toastNow("该优惠券已不存在");
					return;
			}
		}
		if(!silent) {
			activity.toastNow("获取优惠券信息失败");
		}
	}

}
