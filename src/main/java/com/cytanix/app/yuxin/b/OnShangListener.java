/*
 * Callback that BegShangClickListener invokes with the message's Shang code.
 */
package com.cytanix.app.yuxin.b;

public interface OnShangListener {
	
	public int onShang(long lShangCode);

}
