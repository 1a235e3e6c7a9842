/*
 * Receives a broadcast carrying an account number and passes a positive one on to
 * BaseProvider.notifyChanged.
 */
package com.cytanix.util.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProviderPathNotifyReceiver extends BroadcastReceiver {
	
	public static final String TAG = "ProviderPathNotifyReceiver";
	public static final String ACTION = "com.cytanix.util.provider.ProviderPathNotifyReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals(ACTION)) {
			// The extra is read under the key TAG; a missing extra gives 0, which the check below
			// ignores along with negative values.
			long account = intent.getLongExtra(TAG, 0);
			String msg = "onReceive, account:" + account;
			if (account > 0) {
				BaseProvider.notifyChanged(context, account);
			}
		}
	}

}
