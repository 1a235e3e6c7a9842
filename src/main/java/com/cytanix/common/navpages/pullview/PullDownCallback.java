/*
 * Marker type for the pull view's listener; it declares no methods.
 */
package com.cytanix.common.navpages.pullview;

public interface PullDownCallback {
	
}
