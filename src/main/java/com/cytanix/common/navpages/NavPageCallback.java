/*
 * Marker type for listeners set on a NavPageView; it declares no methods.
 */
package com.cytanix.common.navpages;

public interface NavPageCallback {
	
}
