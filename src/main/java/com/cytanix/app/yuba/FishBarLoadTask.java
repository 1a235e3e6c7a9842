/*
 * Syncs the club list and, only when the sync returns 0, loads the stored clubs into
 * fragment.allItems and filteredItems. onResult then builds the list view or shows a failure
 * toast, and does nothing when result is nonzero.
 */
package com.cytanix.app.yuba;

import android.view.View;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.widget.utils.NetCallback;

final class FishBarLoadTask implements NetCallback {
	
	final FishBarFragment fragment;
	
	final View view;
	
	FishBarLoadTask(FishBarFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public Object request() {
		int cnt = new ClubSync(fragment.activity.application).syncClubs(0);
		if (cnt == 0) {
			ClubDao.loadClubs(fragment.activity.application, fragment.allItems);
			fragment.filteredItems.addAll(fragment.allItems);
		}
		return cnt;
	}

	@Override
	public void onResult(int result, Object resultData) {
		if (result == 0 && resultData != null) {
			// When resultData is the Integer returned by request, its hashCode equals that int. A
			// sync count of 0 therefore builds the list, and any other count shows the toast.
			if (resultData.hashCode() == 0) {
				fragment.initListView(view);
			} else {
				fragment.toast("数据获取失败");
			}
		}
	}
}
