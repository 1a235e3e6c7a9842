/*
 * Network task that assigns each selected friend to the owning activity's category with one call
 * per friend, then reports the outcome in a toast.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class AddCategoryTask implements NetCallback {
		
		final AddCategoryFriendFragment fragment;
		
		AddCategoryTask(AddCategoryFriendFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public Object request() {
			FriendApi friendApi = new FriendApi(fragment.activity.application);
			// This stays -1 unless at least one call returns 0. For example, results 5, 0, 5 give
			// 0, so a single success counts overall.
			int result = -1;
			for(int i = 0; i < fragment.selectedCodes.size(); i++) {
				int resultTmp = friendApi.setFriendCategory(fragment.selectedCodes.get(i), fragment.categoryActivity.crowCode);
				if(resultTmp == 0) {
					result = 0;
				}
			}
			return result;
		}

		@Override
		public void onResult(int resultCode, Object result) {
			// The flag is cleared first, so the fragment accepts another confirm after either
			// outcome.
			fragment.adding = false;
			if(resultCode == 0 && (Integer)result == 0) {
				fragment.toast("添加成功");
				fragment.activity.finish();
			} else {
				fragment.toast("添加失败");
			}
		}
		
	}
