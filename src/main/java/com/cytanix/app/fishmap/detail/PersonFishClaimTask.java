/*
 * Claims a person's fish from the person detail fragment. request() sends the harvest's code, net
 * code, number, fish type, spare and create time to updateMapStatus. onResult reads the returned
 * object's hashCode as a status and sets harvest.exist to 2 on success or when the fish are gone,
 * or to 1 when they were already claimed. It then persists exist and disables the confirm button.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.widget.utils.NetCallback;

final class PersonFishClaimTask implements NetCallback {

	final FishMapPersonDetailFragment fragment;
	
	PersonFishClaimTask(FishMapPersonDetailFragment fragment) {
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
			if (object.hashCode() != 0) {
				// Every nonzero status hides the loading view here; status 0 leaves it as it is.
				fragment.hideLoading();
			}
			if (object.hashCode() == 0) {
				fragment.harvest.exist = 2;
				fragment.helper.start();
			} else if (object.hashCode() == 31 || object.hashCode() == 35 
					|| object.hashCode() == 37 || object.hashCode() == 13) {
				fragment.toast("您来晚了，鱼已经被领完了");
				fragment.harvest.exist = 2;
			} else if (object.hashCode() == 30) {
				fragment.harvest.exist = 1;
				fragment.toast("您已经领过鱼了");
			} else {
				fragment.toast("领鱼失败");
			}
			// Runs whenever exist ends up 1 or 2, including a value set before this call. A plain
			// failure with exist at any other value keeps the button enabled.
			if (fragment.harvest.exist == 1 || fragment.harvest.exist == 2) {
				FishMapDb.updateHarvestExist((Context) fragment.activity.application, fragment.harvest.spare, fragment.harvest.exist);
				fragment.confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
				fragment.confirmButton.setEnabled(false);
			}
		} else {
			fragment.toast("领鱼失败");
		}
	}
}
