/*
 * Claims a product fish card through the same updateMapStatus call as the person claim, reading
 * the status from the returned object's hashCode. Status 35 reports that the account has too few
 * fish left and leaves exist unchanged. Statuses 31, 37 and 13 mark the fish as gone. Success
 * calls presenter.start().
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.widget.utils.NetCallback;

final class ProductFishClaimTask implements NetCallback {

	final FishMapProductDetailFragment fragment;
	
	ProductFishClaimTask(FishMapProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(fragment.activity.application).updateMapStatus(fragment.harvest.code, fragment.harvest.netCode, fragment.harvest.number, 
				fragment.harvest.fishType, fragment.harvest.spare, fragment.harvest.createTime);
	}
	
	@Override
	public void onResult(int result, Object object) {
		if (result == 0 && object != null) {
			// Every nonzero status hides the loading view; status 0 leaves it as it is.
			if (object.hashCode() != 0) {
				fragment.hideLoading();
			}
			switch (object.hashCode()) {
			case 0:
				fragment.harvest.exist = 2;
				fragment.presenter.start();
				break;
				
			case 35:
				fragment.toast("账户剩鱼不足");
				break;
				
			case 30:
				fragment.toast("您已经领过鱼了");
				fragment.harvest.exist = 1;
				break;
				
			case 37:
			case 31:
			case 13:
				fragment.toast("您来晚了，鱼已经被领完了");
				fragment.harvest.exist = 2;
				break;
				
			default:
				fragment.toast("领取鱼卡失败");
				break;
			}
			// The saved exist and the disabled button follow statuses 0, 30, 31, 37 and 13, or an
			// exist of 1 or 2 already set before this call.
			if (fragment.harvest.exist == 1 || fragment.harvest.exist == 2) {
				FishMapDb.updateHarvestExist((Context) fragment.activity.application, fragment.harvest.spare, fragment.harvest.exist);
				fragment.confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
				fragment.confirmButton.setEnabled(false);
			}
		} else {
			fragment.toast("领取鱼卡失败");
		}
	}
}
