/*
 * Places BuyGuider's two images. imageTop gets bottomValue as its bottom margin, widthValue as its
 * width and two widths as its left margin. imageBottom is moved to two and a half widths less two
 * thirds of its own width, plus a tenth of a width.
 */
package com.cytanix.app.guide;

import android.widget.LinearLayout;

final class ZGuideMarginTask implements Runnable {
	final BuyGuider owner;
	final int bottomValue;
	final int widthValue;

	ZGuideMarginTask(BuyGuider owner, int bottomValue, int widthValue) {
		this.owner = owner;
		this.bottomValue = bottomValue;
		this.widthValue = widthValue;
	}

	@Override
	public final void run() {
		LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) owner.imageTop.getLayoutParams();
		if (layoutParams0.bottomMargin == 0) {
			layoutParams0.bottomMargin = this.bottomValue;
			layoutParams0.leftMargin = widthValue * 2;
			layoutParams0.width = widthValue;
			owner.imageTop.setLayoutParams(layoutParams0);
		}

		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) owner.imageBottom.getLayoutParams();
		if (layoutParams1.leftMargin == 0) {
			String message = "show:" + owner.imageBottom.getWidth();
			// Example: widthValue 216 and a 90-pixel image give 540 - 60 + 21 = 501. The zero
			// checks keep a second run from overwriting values already placed.
			layoutParams1.leftMargin = this.widthValue * 5 / 2 - owner.imageBottom.getWidth() * 2 / 3 + this.widthValue / 10;
			owner.imageBottom.setLayoutParams(layoutParams1);
		}
	}
	
}
