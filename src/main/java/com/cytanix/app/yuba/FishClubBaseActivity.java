/*
 * Base club activity that keeps a FlagReceiver registered for the "com.cytanix.app.yuba.FishClub"
 * broadcast while it exists, passing itself as the LongCallback.
 */
package com.cytanix.app.yuba;

import android.content.IntentFilter;
import android.os.Bundle;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.LongCallback;

public class FishClubBaseActivity extends CytanixActivity implements LongCallback {
	
	private FlagReceiver receiver;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver for "com.cytanix.app.yuba.FishClub" lives from onCreate to onDestroy, where
		// it must be unregistered.
		receiver = new FlagReceiver(this, this);
		IntentFilter clubFilter = new IntentFilter("com.cytanix.app.yuba.FishClub");
		registerReceiver(receiver, clubFilter);
	}

	/**
	 * Does nothing here; subclasses can override it to act on the received code.
	 */
	@Override
	public void onKeyReceived(long code) {
	}
	
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

}
