/*
 * Declares one method that hands a MapCoord result to its receiver.
 */
package com.cytanix.app.fishmap.loader;

public interface ResultCallback2 {
	
	void onResult(MapCoord result);

}
