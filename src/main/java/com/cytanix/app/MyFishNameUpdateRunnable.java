/*
 * Runs one fish-name sync through FishOperation.syncFishNames. The sync is guarded by two static
 * flags on UpdateMyFishNameReceiver, which every instance reads and writes under that class's
 * monitor. A run skips the sync when nameUpdated or nameUpdating is already set.
 */
package com.cytanix.app;

import com.cytanix.app.message.FishOperation;
import com.cytanix.util.struct.report.Product;

import java.util.ArrayList;

/**
 * 更新myfishname的线程
 */
public final class MyFishNameUpdateRunnable implements Runnable {

	final UpdateMyFishNameReceiver receiver;
	private CytanixApplication app;

	public MyFishNameUpdateRunnable(UpdateMyFishNameReceiver receiver, CytanixApplication app) {
		this.receiver = receiver;
		this.app = app;
	}

	@Override
	public final void run() {
		try {
			// Math.random() is in [0, 1), so the cast gives a delay of 0 to 999 ms.
			Thread.sleep((long) (1000 * Math.random()));
		} catch (Exception e) {
			String errorMsg = "UpdateRunnable, myfishname update Exception:" + e;
		}
		
		// Check and set happen in one locked block, so of two concurrent runs only one gets past
		// it.
		synchronized (UpdateMyFishNameReceiver.class) {
			if (UpdateMyFishNameReceiver.nameUpdated || UpdateMyFishNameReceiver.nameUpdating) {
				return ;
			}
			
			UpdateMyFishNameReceiver.nameUpdating = true;
		}

		String startMsg = "UpdateRunnable, start myfishname update thread:" + receiver.toString();
		// Runs outside the lock with an empty list; other runs meanwhile see nameUpdating and
		// return.
		int code = new FishOperation(app).syncFishNames(new ArrayList<Product>());
		synchronized (UpdateMyFishNameReceiver.class) {
			UpdateMyFishNameReceiver.nameUpdating = false;
			// Only code 0 sets nameUpdated; any other code leaves both flags false, so the next
			// run syncs again.
			if (code == 0) {
				UpdateMyFishNameReceiver.nameUpdated = true;
				String resultMsg = "UpdateRunnable, myfishname update thread: success, " + receiver.toString();
			} else {
				UpdateMyFishNameReceiver.nameUpdated = false;
				String resultMsg = "UpdateRunnable, myfishname update thread: fail:" + code + ", " + receiver.toString();
			}
		}
	}
}
