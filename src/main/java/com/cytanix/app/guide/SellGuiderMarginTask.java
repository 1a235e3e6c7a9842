/*
 * Places the SellGuider image once: its bottom margin is twice heightValue less a seventh of it,
 * and its left margin is three quarters of widthValue.
 */
package com.cytanix.app.guide;

import android.widget.LinearLayout;

final class SellGuiderMarginTask implements Runnable {
	final SellGuider owner;
	final int heightValue;
	final int widthValue;

	SellGuiderMarginTask(SellGuider owner, int heightValue, int widthValue) {
		this.owner = owner;
		this.heightValue = heightValue;
		this.widthValue = widthValue;
	}

	@Override
	public final void run() {
		LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) owner.firstImage.getLayoutParams();
		// Both margins must be zero, meaning not yet placed. Example: heightValue 140 and
		// widthValue 216 give bottom 280 - 20 = 260 and left 216 - 54 = 162.
		if (layoutParams0.bottomMargin == 0 && layoutParams0.leftMargin == 0) {
			layoutParams0.bottomMargin = this.heightValue * 2 - this.heightValue / 7;
			layoutParams0.leftMargin = this.widthValue - this.widthValue / 4;
			owner.firstImage.setLayoutParams(layoutParams0);
		}
	}
	
}
