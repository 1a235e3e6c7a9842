/*
 * A callback with one method that receives a single boolean, isEqualAll.
 */
package com.cytanix.app.yuxin.award;

public interface SelectionListener {
	
	public void onResult(boolean isEqualAll);
	
}
