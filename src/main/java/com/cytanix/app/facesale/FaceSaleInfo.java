/*
 * Plain data holder for a content string, amount and timestamp.
 */
package com.cytanix.app.facesale;

public final class FaceSaleInfo {

	public String content;
	
	public int amount;
	
	public long timestamp;
	
}
