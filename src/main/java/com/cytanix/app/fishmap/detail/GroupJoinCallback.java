/*
 * Reacts to a group status code for FishMapGroupDetailFragment. Code 2085 shows the disbanded
 * state in the root view and sets the harvest, treasure and fishman entries for harvest.code to 1.
 * Code 2083 turns cancelButton into a blue join button. Other codes do nothing.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.yuyou.IntCallback;

final class GroupJoinCallback implements IntCallback {

	final FishMapGroupDetailFragment fragment;
	final View view;
	
	GroupJoinCallback(FishMapGroupDetailFragment context, View rootView) {
		fragment = context;
		view = rootView;
	}
	
	@Override
	public final void onResult(int key) {
		if (key == 2085) {
			fragment.showDisbanded(view, 1);
			// These rows are keyed by harvest.code, whereas the fish tasks use harvest.spare.
			FishMapDb.updateHarvestExist((Context) fragment.activity.application, fragment.harvest.code, 1);
			FishMapDb.updateTreasureExist(fragment.activity.application, fragment.harvest.code, 1);
			FishMapDb.updateFishmanFlag(fragment.activity.application, fragment.harvest.code, 1);
		} else if (key == 2083) {
			fragment.cancelButton.setText("加入群");
			fragment.cancelButton.setBackgroundResource(R.drawable.fishmap_blue_bt);
			// The join click is handled by the fragment itself, the same listener used for its
			// other buttons.
			fragment.cancelButton.setOnClickListener(fragment);
		}
	}
}
