/*
 * Shows or hides the entity detail bottom bar from the received key. Key 0 shows the bar, clears
 * getFishView and wires the buttons to the fragment. Any other key hides the bar and sets a hint
 * in getFishView that matches harvest.exist.
 */
package com.cytanix.app.fishmap.detail;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.LongCallback;

final class EntityPayListener implements LongCallback {

	final FishMapEntityDetailFragment fragment;
	
	EntityPayListener(FishMapEntityDetailFragment context) {
		fragment = context;
	}

	@Override
	public final void onKeyReceived(long key) {
		if (key == 0) {
			fragment.getFishView.setText("");
			fragment.bottomView.setVisibility(View.VISIBLE);
			if (fragment.harvest.exist == 0) {
				// Only an unclaimed harvest (exist 0) gets a confirm click handler; for 1 or 2 the
				// button is only greyed, and the cancel button is wired in every case.
				fragment.confirmButton.setOnClickListener(fragment);
			} else if (fragment.harvest.exist == 1 || fragment.harvest.exist == 2) {
				fragment.confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
			}
			fragment.cancelButton.setOnClickListener(fragment);
		} else {
			if (fragment.harvest.exist == 0) {
				fragment.getFishView.setText("点击图片领鱼");
			} else if (fragment.harvest.exist == 1) {
				fragment.getFishView.setText("已领鱼");
			} else if (fragment.harvest.exist == 2) {
				fragment.getFishView.setText("");
			}
			fragment.bottomView.setVisibility(View.GONE);
		}
	}
}
