/*
 * Receives a resolved path on the handler's thread; it may be null when resolving failed.
 */
package com.cytanix.util.widget.picture.imagefloder;

public interface PathCallback {
	public void onPathResolved(String result);
}
