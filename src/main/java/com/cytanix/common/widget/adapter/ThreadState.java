/*
 * Read-only view of a load thread, passed to onLoadStateChanged.
 */
package com.cytanix.common.widget.adapter;

public interface ThreadState {
	public abstract  boolean isStopped();
	public abstract  boolean isLoadingForward();
}
