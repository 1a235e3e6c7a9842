/*
 * Reports how many items an implementer currently holds.
 */
package com.cytanix.app.yutang.helper;

public interface ItemCountProvider {
	
	public int getItemCount();

}
