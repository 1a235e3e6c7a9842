/*
 * Refreshes the firework list of FireworkPopupDialog. The dialog hands this callback to
 * activity.startNet, whose request runs the network sync of firework models. onResult ignores both
 * its arguments and the sync's return value. It reloads the records from CycleDatabase into the
 * dialog's adapter.
 */
package com.cytanix.app.yuquan.publishwords;

import com.cytanix.app.message.FireworkSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.message2.Message2;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FireworkDataCallback implements NetCallback {

	final FireworkPopupDialog dialog;
	final CytanixActivity activity;
	
	FireworkDataCallback(FireworkPopupDialog dialog, CytanixActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		FireworkSync sync = new FireworkSync(activity.application);
		return sync.syncFireworkModels();
	}
	
	@Override
	public final void onResult(int what, Object in) {
		ArrayList<Message2> items = CycleDatabase.queryFireworkModels(activity);
		dialog.adapter.setData(items);
	}
}
