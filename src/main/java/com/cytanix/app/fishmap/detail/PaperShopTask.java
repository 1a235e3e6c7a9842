/*
 * Loads the merchant profile keyed by the fragment's entityCode rather than harvest.code. On
 * status 0 it stores the request as entityInfo, then loads the head image and binds the views.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class PaperShopTask implements NetCallback {

	private EntityRequest shop;
	
	final FishMapEntityPaperFragment fragment;
	
	PaperShopTask(FishMapEntityPaperFragment context) {
		fragment = context;
	}

	@Override
	public final Object request() {
		shop = new EntityRequest(fragment.entityCode);
		EntitySync sync = new EntitySync(fragment.activity.application);
		return sync.syncEntityProfile(shop);
	}
	
	@Override
    public final void onResult(int what, Object result) {
		if (what == 0) {
			// Codes 62 and 2054 give the delisted toast and 1029 the not-found toast, each
			// returning early. Other codes, or a what other than 0, get the generic failure toast.
			int value = (Integer) result;
			if (value == 0) {
				fragment.entityInfo = shop;
				fragment.loadHeadImage();
				fragment.bindView();
				return;
			} else if (value == 62 || value == 2054) {
				fragment.activity.toastNow("该商户已下架");
				return;
			} else if (value == 1029) {
				fragment.activity.toastNow("该商户已不存在");
				return;
			}
		}
		
		fragment.activity.toastNow("获取商户资料失败");
    }
	
}
