/*
 * Fires the long-click callback when a long click is flagged and the press length (up time minus
 * down time) is at least 500 or not positive.
 */
package com.cytanix.common.views;

final class LongClickChecker implements Runnable {

	final MyImageView image;
	
	LongClickChecker(MyImageView image) {
		this.image = image;
	}
	
	@Override
	public void run() {
		if(image.mIsLongClick){
			long time = image.mActionUpTime-image.mActionDownTime;
			if(time <= 0 || time >= 500){
				if(image.callBackClick != null) {
					image.callBackClick.onLongClick(image);
		        }
			}
		}
		
	}
	
}
