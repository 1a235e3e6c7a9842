/*
 * Broadcast receiver for the adapter's own action. It reads a FlagInfo from the "yuquanAdapter"
 * extra, hands an enabled one straight to the adapter, and otherwise offers it to the adapter's
 * cache.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.cache2.FlagInfo;

final class YuquanAdapterReceiver extends BroadcastReceiver {
	
	final YuquanCommonAdapter adapter;
	
	YuquanAdapterReceiver(YuquanCommonAdapter adapter) {
		this.adapter = adapter;
    }

	YuquanAdapterReceiver(YuquanCommonAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, such as a null action or missing extras, is swallowed, so a malformed
		// broadcast is dropped.
		try {
			Bundle bundle = null;
			String action = intent.getAction();
			CytanixApplication app = adapter.app;
			String str = "recv,action:" + action;
			if (action.equals("com.cytanix.app.yuquan.adapter")) {
				bundle = intent.getExtras();
				Object object = bundle.getSerializable("yuquanAdapter");
				if (object != null) {
					if (((FlagInfo) object).enabled) {
						adapter.handleBroadcast((FlagInfo) object);
					} else {
						// The cache key is startTime as text; for example, 123 becomes "123".
						adapter.cache.offer(Long.toString(((FlagInfo) object).startTime), (FlagInfo) object);
					}
					String str2 = "maincode: " + ((FlagInfo) object).startTime + " code: " + ((FlagInfo) object).endTime + " type: " + ((FlagInfo) object).count;
					String str3 = "maincode: " + ((FlagInfo) object).startTime + " code: " + ((FlagInfo) object).endTime + " type: " + ((FlagInfo) object).count;
				}
			}
		} catch (Exception e) {
		}
	}
}
