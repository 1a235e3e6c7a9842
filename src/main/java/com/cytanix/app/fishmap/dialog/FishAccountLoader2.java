/*
 * Network callback for a PersonThrowDialog. It requests account data with flag value 4 and, on
 * success, shows the stored bank pay amount in the dialog's fish text.
 */
package com.cytanix.app.fishmap.dialog;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.NetCallback;

final class FishAccountLoader2 implements NetCallback {

	final PersonThrowDialog host;

	FishAccountLoader2(PersonThrowDialog host) {
		this.host = host;
	}

	@Override
	public final Object request() {
		return new AccountService(host.activity.application).setFlagValue(4);
	}

	@Override
	public final void onResult(int resultCode, Object obj) {
		if (resultCode == 0 && obj != null) {
			// Success needs result code 0 and a result whose hashCode is 0. Other non-null results
			// show a failure toast; a non-zero code or a null result does nothing.
			if (obj.hashCode() == 0) {
				host.extraCount = FishDataAccess.getBankPay(host.activity.application);

				TextView fishView = (TextView) host.findViewById(R.id.tv_fish);
				fishView.setText("鱼网账户：" + host.extraCount + "g");
			} else {
				host.activity.toast("获取鱼网账户失败");
			}
		}
	}

}
