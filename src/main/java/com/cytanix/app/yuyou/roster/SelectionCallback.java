package com.cytanix.app.yuyou.roster;

/**
 * Receives a roster selection as a list index.
 */
public interface SelectionCallback {

	/**
	 * 选中名单项
	 * 
	 * @param index
	 */
	public void select(int index);
}
