/*
 * Loads a merchant's entity profile for the product fragment. request() builds an EntityRequest
 * from harvestId, keeps it in a field and syncs it. onResult hands that same request object to the
 * fragment as fishInfo only when the code is 0, then reloads the head image and the info.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class MerchantInfoTask implements NetCallback {

	final FishMapProductDetailFragment fragment;
	private EntityRequest request;
	
	MerchantInfoTask(FishMapProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		request = new EntityRequest(fragment.harvestId);
		return new EntitySync(fragment.activity.application).syncEntityProfile(request);
	}
	
	@Override
	public void onResult(int result, Object object) {
		if (result == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.fishInfo = request;
				fragment.loadCachedHead();
				fragment.refreshInfo();
				return;
			} else if (ret == 62 || ret == 2054) {
				fragment.activity.toastNow("该商户已下架");
				return;
			} else if (ret == 1029) {
				fragment.activity.toastNow("该商户已不存在");
				return;
			}
		}
		// Reached for any code not handled above, and whenever result is nonzero.
		fragment.activity.toastNow("获取商户资料失败");
	}
}
