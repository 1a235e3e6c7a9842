/*
 * Receives the count, between 1 and 100, that FeedCountDialog accepted.
 */
package com.cytanix.app.yuzai.widget.dialog;

public interface FeedCountListener {
	
	public void onCountConfirmed(int count);
	
}
