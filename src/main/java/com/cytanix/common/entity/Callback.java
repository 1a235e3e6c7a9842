/*
 * Listener given three long values: head code, cata code and entity.
 */
package com.cytanix.common.entity;

public interface Callback {
	
	public void onValues(long headCode, long cataCode, long entity);
	
}
