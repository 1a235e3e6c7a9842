/*
 * Network callback that syncs the user's mallet counts and then continues the tap flow. request()
 * runs the sync call. onResult() rebuilds owner.muyuCounts from the locally stored pestle list and
 * then makes the same choice as MuyuClickListener: apply directly with the saved type, or show the
 * picker.
 */
package com.cytanix.app.fishWood.chat;

import java.util.ArrayList;

import com.cytanix.app.fishWood.dialog.SelectDialog;
import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.widget.utils.NetCallback;

final class MuyuDataLoader implements NetCallback {
	
	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	MuyuDataLoader(WoodFishChatItem owner, AbstractEasyMap item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public Object request() {
		WoodfishApi api = new WoodfishApi(owner.activity.application);
		return api.syncWoodCount();
	}

	@Override
	public void onResult(int code, Object result) {
		// Success needs both a zero transport code and a zero result from the sync. Anything else
		// leaves woodLoaded false, so the next tap retries the load.
		if (code == 0 && (Integer) result == 0) {
			// woodLoaded is set before the counts are rebuilt, so later taps use the cache even
			// when the result is "no mallets".
			owner.woodLoaded = true;
			ArrayList<AltFrameHeader> headers = WoodFishDao.getPestleList(owner.activity.application, owner.activity.application.getAccountCode());
			if (headers != null) {
				boolean exist = false;
				int[] woods = new int[4];
				// Each header's amount goes into slot priority - 1, so priority must be 1 to 4.
				// For example, priority 3 with amount 5 sets woods[2] = 5. Zero amounts are
				// skipped, and a repeated priority overwrites the earlier slot.
				for (AltFrameHeader header : headers) {
					int ammount = FishUtil.getRewardAmount(4, header.priority, header.length);
					if (ammount > 0) {
						woods[header.priority - 1] = ammount;
						exist = true;
					}
				}
				// If no slot received a positive amount, the counts stay null rather than an
				// all-zero array, so a null check alone means "none owned".
				if (exist) {
					owner.muyuCounts = new int[4];
					System.arraycopy(woods, 0, owner.muyuCounts, 0, woods.length);
				} else {
					owner.muyuCounts = null;
				}
			} else {
				owner.muyuCounts = null;
			}
			
			if (owner.muyuCounts == null) {
				owner.activity.toastNow("您没有鱼槌，可到流通处购买");
				return;
			}
			
			int muyuFlavor = Prefs.getMalletType(owner.activity.application);
			if (muyuFlavor > 0 && muyuFlavor < 5 && owner.muyuCounts[muyuFlavor - 1] > 0) {
				owner.applyFish(4, item, muyuFlavor);
				return;
			} else {
				new SelectDialog(owner.activity, true, owner.muyuCounts, new MuyuCountPickListener(owner, item)).show();
			}
		} else {
			// Shown when the request failed or the sync returned a nonzero result.
			owner.activity.toastNow("获取鱼槌数据失败，请稍后再试");
		}
	}

}
