/*
 * Single-method callback that hands back one result object of any type.
 */
package com.cytanix.app.fishmap.detail;

public interface ObjectCallback {

	/**
	 * 结果返回 
	 */
	void onResult(Object object);
	
	
}
