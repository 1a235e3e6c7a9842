/*
 * Runs once the GYGuider popup is up. It gives the first image bottomValue as its bottom margin
 * and widthValue as its width, then moves the second image right by half of widthValue less a
 * sixth of its own width.
 */
package com.cytanix.app.guide;

import android.widget.LinearLayout;

final class GYGuiderMarginTask implements Runnable {
	final GYGuider owner;
	final int bottomValue;
	final int widthValue;

	GYGuiderMarginTask(GYGuider owner, int bottomValue, int widthValue) {
		this.owner = owner;
		this.bottomValue = bottomValue;
		this.widthValue = widthValue;
	}

	@Override
	public final void run() {
		LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) owner.firstImage.getLayoutParams();
		// A zero margin means not yet adjusted, so a repeat run leaves values already written
		// alone. Example: widthValue 216 and a 120-pixel second image give leftMargin 108 - 20 =
		// 88.
		if (layoutParams0.bottomMargin == 0) {
			layoutParams0.bottomMargin = this.bottomValue;
			layoutParams0.width = widthValue;
			owner.firstImage.setLayoutParams(layoutParams0);
		}

		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) owner.secondImage.getLayoutParams();
		if (layoutParams1.leftMargin == 0) {
			String message = "show:" + owner.secondImage.getWidth();
			layoutParams1.leftMargin = this.widthValue / 2 - owner.secondImage.getWidth() / 6;
			owner.secondImage.setLayoutParams(layoutParams1);
		}
	}
	
}
