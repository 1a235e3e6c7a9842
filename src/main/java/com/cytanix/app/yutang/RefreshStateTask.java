/*
 * Reloads pod records for the main activity. request raises busy, deletes the stored pods, reloads
 * player status when fromYuqan is 1, then loads pod records and sets canFish to false only on
 * success. onResult updates the fish or buy controls and the pager on success; on a non-zero
 * result it builds a retry prompt wired to RetryClickListener and DismissAndFinishListener. Every
 * onResult path clears busy.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.widget.utils.PromptDialog;

final class RefreshStateTask implements NetCallback {
	final YutangMainActivtiy activity;
	RefreshStateTask(YutangMainActivtiy activity) {
		this.activity = activity;
	}
	@Override
	public Object request() {
		activity.busy = true;
		
		FishDataAccess.deleteAllPods(activity.application);
		
		if (activity.fromYuqan == 1) {
			PoolSync requst = new PoolSync(activity.application);
			requst.loadPlayerStatus(new LunchInfo());
		}
		
		PoolSync request = new PoolSync(activity.application);
		// Stays -1 if loadPodRecords throws, and canFish is then set to true.
		int errCode = -1;
		try {
			errCode = request.loadPodRecords();
			if (errCode == 0) {
				activity.canFish = false;
			} else {
				activity.canFish = true;
			}
		} catch (Exception e) {
			activity.canFish = true;
			String err = "Exception:" + e;
		}
		return errCode;
	}

	@Override
	public void onResult(int errCode, Object result) {
		if (errCode != 0) {
			activity.canFish = true;
			activity.busy = false;
		} else {
			if ((Integer) result == 0) {
				// On the account's own page the fish control is hidden and the buy layout shown.
				// Otherwise the fish image reflects whether a pod linked to senderCode exists.
				if (activity.senderCode == activity.application.getAccountCode()) {
					activity.fishLayout.setVisibility(View.GONE);
					activity.buyLayout.setVisibility(View.VISIBLE);
				} else {
					if (FishDataAccess.findLinkedPodCode(activity.application, activity.senderCode) > 0l) {
						activity.fishImage.setImageResource(R.drawable.yt_btn_upfish);
					} else {
						activity.fishImage.setImageResource(R.drawable.yt_btn_fish);
					}
				}
				
				if (activity.fromType == 1) {
					// Stored in a static field, so the value outlives this activity instance.
					YutangMainActivtiy.lastFromCode = activity.fromCode;
				}
				
				if (null != activity.pagerAdapter) {
					activity.pagerAdapter.notifyDataSetChanged();
				}
				
				activity.busy = false;
			} else {
				if (null != activity.pagerAdapter) { 
					activity.pagerAdapter.notifyDataSetChanged();
				}
				
				PromptDialog dialog = new PromptDialog(activity, 1);
				dialog.setScaledContentText(activity.getString(R.string.facenest_pod_get_fail1));
				dialog.setConfirmListener(new RetryClickListener(this, dialog));
				dialog.setCancelListener(new DismissAndFinishListener(this, dialog));
				activity.toast(R.string.facenest_pod_get_fail);
				
				activity.busy = false;
			}
		}
	}
}
