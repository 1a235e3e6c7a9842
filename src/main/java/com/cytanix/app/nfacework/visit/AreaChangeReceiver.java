/*
 * Closes WataActivity with a toast when an "areaChange" broadcast carries a "code" extra equal to
 * BitFields.clearLow of the activity's wataParam id.
 */
package com.cytanix.app.nfacework.visit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.common.entity.BitFields;

final class AreaChangeReceiver extends BroadcastReceiver {

	AreaChangeReceiver(WataActivity activity) {
		this.activity = activity;
	}

	final WataActivity activity;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || !intent.getAction().equals("areaChange"))
			return;
		
		/* 判断是否是同一主群发生的变化，否则不必提示 */
		long code = intent.getLongExtra("code", 0);
		long id = BitFields.clearLow(activity.wataParam.id);
		// A missing "code" extra reads as 0, so it matches only when the derived value is 0 too.
		if (code != id)
			return;
		
		/* 给出提示：您的下访权限发生变化，需重新选择 */
		activity.toastNow("您的下访权限发生变化,需重新选择");
		activity.finish();
	}
}
