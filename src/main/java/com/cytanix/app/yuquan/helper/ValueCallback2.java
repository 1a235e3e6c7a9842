/*
 * Callback with one method that receives two int values, named editTextY and btnCloseY.
 */
package com.cytanix.app.yuquan.helper;

public interface ValueCallback2 {
	
	public void onResult(int editTextY, int btnCloseY);
	
}
