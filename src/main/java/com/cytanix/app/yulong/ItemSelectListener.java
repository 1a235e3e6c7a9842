/*
 * Single-method callback; select receives one int from whoever fires it.
 */
package com.cytanix.app.yulong;

public interface ItemSelectListener {
	
	void select(int i);

}
