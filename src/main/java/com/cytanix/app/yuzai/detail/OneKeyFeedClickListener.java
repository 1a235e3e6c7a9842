package com.cytanix.app.yuzai.detail;

import android.view.View;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * One-key grow: feeds what is still missing (width − left) in one request, like the mi screen's
 * one-key feed, then stores the full growth and the feed time.
 */
final class OneKeyFeedClickListener implements View.OnClickListener, NetCallback {

	final YuzaiDetailFragment fragment;

	OneKeyFeedClickListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.growDialog.dismiss();
		fragment.startNet(2, this);
	}

	@Override
	public Object request() {
		int result = new FishManager(fragment.application).deliverFishGift(fragment.fishInfo.code,
				fragment.fishInfo.width - fragment.fishInfo.left);
		if (result == 0) {
			fragment.fishInfo.left = fragment.fishInfo.width;
		}
		return result;
	}

	@Override
	public void onResult(int token, Object object) {
		if (token == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.activity.toastNow("一键养成成功");
				fragment.getYuzaiFragment().refreshBalance();
				int timeLength = SettingsStore.getLastTime(fragment.application, 34L);
				GiftDao.setDepositAndFeedTime(fragment.application, fragment.fishInfo.code, fragment.fishInfo.left, timeLength);
				return;
			}
			String error = FishUtil.getFishErrorMessage(ret);
			if (error != null) {
				fragment.activity.toastNow(error);
				return;
			}
		}
		fragment.activity.toastNow("一键养成失败");
	}
}
