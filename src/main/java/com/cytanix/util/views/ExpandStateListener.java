package com.cytanix.util.views;

/**
 * Called when a CollapsibleTextView is expanded or collapsed.
 */
public interface ExpandStateListener {

	/**
	 * state is the value before the toggle: 2 when collapsing, 1 when expanding.
	 */
	public void onExpandChanged(boolean expandFlag, int state);

}
