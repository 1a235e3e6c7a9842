/*
 * Holds one fish id with its state and an extra category value, tied to the ImageDetailActivity
 * that created it.
 */
package com.cytanix.app.fishmap.detail;

final class ImageRecord {
	
	final ImageDetailActivity activity;
	
	public long fishId;
	public int state;
	int extra;
	
	public ImageRecord(ImageDetailActivity context, long fishid, int status, int category) {
		activity = context;
		
		fishId = fishid;
		state = status;
		extra = category;
	}

}
