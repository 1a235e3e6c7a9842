/*
 * Two-argument callback; each task decides what the two values hold.
 */
package com.cytanix.app.fishmap.loader;

public interface ResultCallback {
	
	public void onResult(Object result1, Object result2);
	
}
