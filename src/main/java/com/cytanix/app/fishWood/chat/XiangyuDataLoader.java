/*
 * Network callback that syncs incense counts and then continues the 敬 flow. On a zero code and
 * zero result, it marks the counts as loaded and rebuilds owner.xiangyuCounts from the stored
 * incense list. It then opens PrayDialog for a usable saved prayer type, or shows the picker. On
 * failure it leaves the loaded flag false so the next tap retries.
 */
package com.cytanix.app.fishWood.chat;

import java.util.ArrayList;

import com.cytanix.app.fishWood.dialog.PrayDialog;
import com.cytanix.app.fishWood.dialog.SelectDialog;
import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.widget.utils.NetCallback;

final class XiangyuDataLoader implements NetCallback {
	
	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	XiangyuDataLoader(WoodFishChatItem owner, AbstractEasyMap item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public Object request() {
		WoodfishApi api = new WoodfishApi(owner.activity.application);
		return api.syncIncenseCount();
	}

	@Override
	public void onResult(int code, Object result) {
		if (code == 0 && (Integer) result == 0) {
			// The flag is set before counts are rebuilt, so an empty result is cached as "none
			// owned" rather than refetched.
			owner.xiangyuLoaded = true;
			ArrayList<FrameHeader> headers = WoodFishDao.getIncenseList(owner.activity.application, owner.activity.application.getAccountCode());
			if (headers != null) {
				boolean exist = false;
				int[] incenses = new int[4];
				// Amounts use reward type 5 and go into slot priority - 1, so priority 1 to 4 is
				// required. For example, priority 1 with amount 2 sets incenses[0] = 2. Only
				// positive amounts count toward exist.
				for (FrameHeader header : headers) {
					int ammount = FishUtil.getRewardAmount(5, header.priority, header.length);
					if (ammount > 0) {
						incenses[header.priority - 1] = ammount;
						exist = true;
					}
				}
				if (exist) {
					owner.xiangyuCounts = new int[4];
					System.arraycopy(incenses, 0, owner.xiangyuCounts, 0, incenses.length);
				} else {
					owner.xiangyuCounts = null;
				}
			} else {
				owner.xiangyuCounts = null;
			}
			// A null array means no incense of any kind, so the user is told to buy some and no
			// dialog opens.
			if (owner.xiangyuCounts == null) {
				owner.activity.toastNow("您没有鱼香，可到流通处购买");
				return;
			}
			int prayType = Prefs.getPrayType(owner.activity.application);
			// For example, prayer type 4 with counts {1,0,0,2} opens PrayDialog directly, while
			// type 2 in the same case falls through to the picker.
			if (prayType > 0 && prayType < 5 && owner.xiangyuCounts[prayType - 1] > 0) {
				new PrayDialog(owner.activity, new MuyuPurchaseCallback(owner, item, prayType)).show();
			} else {
				new SelectDialog(owner.activity, false, owner.xiangyuCounts, new XiangyuCountPickListener(owner, item)).show();
			}
		} else {
			// Shown when the request failed or the sync returned a nonzero result.
			owner.activity.toastNow("获取鱼香数据失败，请稍后再试");
		}
	}

}
