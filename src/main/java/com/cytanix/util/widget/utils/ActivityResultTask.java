/*
 * Delivers a successful result with code 0 and the original param. The activity's isDoInUI(result)
 * picks netaOperationRet when true and netaOperationRetNotInUI otherwise. Exceptions from either
 * method are caught here.
 */
package com.cytanix.util.widget.utils;

final class ActivityResultTask implements Runnable {
	
	final ActivityNetTask owner;
	final Object result;
	
	ActivityResultTask (ActivityNetTask owner, Object result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		try {
			if (owner.activity.isDoInUI(result))
				owner.activity.netaOperationRet(0, owner.param, result);
			else 
				owner.activity.netaOperationRetNotInUI(0, owner.param, result);
		} catch (Exception e) {
			String ret = "startNetaOperation, Exception" + e;
		}
	}
}
