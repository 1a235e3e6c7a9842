/*
 * Delivers a failed netaOperationBase call as netaOperationRet with code 2, the original param and
 * a null result, skipped while the activity is finishing.
 */
package com.cytanix.util.widget.utils;

final class ActivityResultErrorTask implements Runnable {
	
	final ActivityNetTask owner;
	
	ActivityResultErrorTask (ActivityNetTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			if (!owner.activity.isFinishing())
				owner.activity.netaOperationRet(2, owner.param, null);
		} catch (Exception e) {
			String ret = "startNetaOperation, Exception" + e;
		}
	}
}
