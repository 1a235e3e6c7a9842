/*
 * Claims the reward for the fragment's tower, sending the hosting TowerActivity's from and msgCode
 * values, so the fragment must sit in a TowerActivity. Status 0 or 30 hides the magnifier and
 * opens the build dialog, 1805 and 35 show toasts, and other codes go to StatusMessages.
 */
package com.cytanix.app.tower;

import android.view.View;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerStatusTask implements NetCallback {

	final TowerViewFragment fragment;
	
	TowerStatusTask(TowerViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		TowerApi towerApi = new TowerApi(fragment.activity.application);

		return towerApi.claimReward(fragment.item.timeStamp, fragment.item.cursor, ((TowerActivity) fragment.activity).from, ((TowerActivity) fragment.activity).msgCode);
	}
	
	@Override
	public void onResult(int caller, Object result) {
		if (caller == 0) 
		{
			int status = result.hashCode();
			
			if (status == 0 || status == 30) 
			{
				// magnifierLayout is checked for null, and the build dialog opens either way.
				if (fragment.magnifierLayout != null) 
				{
					fragment.magnifierLayout.setVisibility(View.GONE);
				}
				fragment.activity11.showBuildDialog();
			}
			else if (status == 1805) 
			{
				fragment.activity.toastNow("鱼塔未开放");
			}
			else if (status == 35) 
			{
				fragment.activity.toastNow("塔已建成");
			}
			else 
			{
				StatusMessages.getStatusText(fragment.activity.application, status, 0);
			}	
		}
	}	
}
