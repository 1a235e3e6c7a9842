/*
 * Keeps SelectModeDialog's lunch count in step with its rating bar. Any change cancels chan mode,
 * then the count is stored under key 2, capped at the food left.
 */
package com.cytanix.app.yutang.helper;

import android.widget.RatingBar;

import com.cytanix.app.R;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final SelectModeDialog dialog;
	
	RatingChangeListener(SelectModeDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		dialog.clearChanMode();
		if (rating == 0) {
			dialog.selectedCounts.put(2, (int) rating);
			dialog.unmarkSelected(R.id.tv_lunch);
			if (dialog.modeData.food == 0) {
				dialog.showToast("您没有便当可以用了");
			}
		} else {
			// Example: 5 stars with 3 food left stores 3 and pulls the bar back to 3.
			if (dialog.modeData.food >= rating) {
				dialog.selectedCounts.put(2, (int) rating);
				dialog.markSelected(R.id.tv_lunch);
			} else {
				// 不能超过剩余的便当数量
				dialog.selectedCounts.put(2, dialog.modeData.food);
				ratingBar.setRating(dialog.modeData.food);
			}
		}
	}

}
