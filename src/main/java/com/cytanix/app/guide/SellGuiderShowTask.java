/*
 * Positions SellGuiderPopup's arrows. The left arrow gets the bottom offset, starts three items in
 * and spans one item. The right arrow is centred on the middle of the fourth item, with a small
 * extra shift.
 */
package com.cytanix.app.guide;

import android.widget.LinearLayout;

final class SellGuiderShowTask implements Runnable {
	
	final SellGuiderPopup owner;
	
	final int bottomMargin;
	final int itemWidth;
	
	SellGuiderShowTask(SellGuiderPopup owner, int bottomMargin, int itemWidth) {
		this.owner = owner;
		this.bottomMargin = bottomMargin;
		this.itemWidth = itemWidth;
	}
	
	@Override
	public void run() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) owner.leftArrow.getLayoutParams();
		// A zero margin marks params that have not been positioned yet, so repeated shows do not
		// apply the offsets again.
		if (params.bottomMargin == 0) {
			params.bottomMargin = bottomMargin;
			params.leftMargin = itemWidth * 3;
			params.width = itemWidth;
			owner.leftArrow.setLayoutParams(params);
		}
		params = (LinearLayout.LayoutParams) owner.rightArrow.getLayoutParams();
		if (params.leftMargin == 0) {
			String width = "show:" + owner.rightArrow.getWidth();
			// Example: itemWidth 216 and an arrow 40 wide give 756 - 20 + 14 = 750.
			params.leftMargin = itemWidth * 7 / 2 - owner.rightArrow.getWidth() / 2 + itemWidth / 15;
			owner.rightArrow.setLayoutParams(params);
		}
	}
}
