/*
 * Network task that sends one request per friend in the category list, moving each friend to
 * category 0. For each request that returns non-zero, the friend's display name is collected for
 * the result toast.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.FriendItem;

import java.util.ArrayList;

final class DeleteTask implements NetCallback {

	final HaoyouCategoryDetailActivity activity;
	private ArrayList<String> failNames;

	DeleteTask(HaoyouCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		// The loop walks a copy, so if UpdateListRunnable swaps the adapter's items while requests
		// are running, the loop is not disturbed.
		ArrayList<FriendItem> items = new ArrayList<>(activity.categoryAdapter.items);
		for (FriendItem item : items) {
			int resultCode = new FriendApi(activity.application).setFriendCategory(item.productCode, 0);
			if (resultCode != 0) {
				String display = FriendDataHelper.getPlayerDisplayName(activity.application, item.productCode);
				// A friend whose request fails but whose display name is blank is left out of the
				// failure toast.
				if (!StringHelper.isBlank(display)) {
					if (failNames == null) {
						failNames = new ArrayList<>();
					}
					failNames.add(display);
				}
			}
		}
		return null;
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0) {
			if (failNames == null || failNames.size() == 0) {// 已全部删除成功
				activity.toastNow("删除成功");
			} else {
				// Failed names are joined with commas and the trailing comma is dropped, so [A, B]
				// becomes "A,B".
				String failString = "";
				for (int i = 0, size = failNames.size(); i < size; i++)
					failString += failNames.get(i) + ",";
				if (failString.length() > 0)
					failString = failString.substring(0, failString.length() - 1);
				activity.toastNow("删除[" + failString + "]失败");
			}
		} else {
			activity.toastNow("删除失败");
		}
	}
}
