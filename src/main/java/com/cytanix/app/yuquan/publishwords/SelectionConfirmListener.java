package com.cytanix.app.yuquan.publishwords;

import android.content.Context;
import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.chat.select.SelectReceiversActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the chosen receivers into grid items, each holding a name and a decoded icon.
 */
final class SelectionConfirmListener implements ISessionParamsCallback {

	final FenzuNewActivity activity;
	
	SelectionConfirmListener(FenzuNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSelectionConfirm(Context context, boolean isChecked, boolean isAlert, List<Map<String, String>> beans, boolean isFinish) {
		// The selection is stored before any icon is checked. Returning false at a missing or
		// undecodable icon leaves the items added so far in members and skips the grid
		// refresh.
		activity.receivers = beans;
		
		for (int n = 0 ; n < beans.size(); n++) {
			HashMap<String, Object> addItem = new HashMap<String, Object>();

			addItem.put("text", beans.get(n).get("name"));

			// Each code must be a numeric string, or parseLong throws.
			long code = Long.parseLong(beans.get(n).get("code"));
			String accountFolder = AppStorage.getBasePath(activity.application, code);

			File file = new File(accountFolder);
			if (!file.exists()) {
				return false;
			}

			Bitmap bitmap = BitmapUtils.decodeFile(accountFolder);
			if (bitmap == null) {
				return false;
			}
			addItem.put("icon", bitmap);
			
			activity.members.add(addItem);
		}
		
		activity.gridView.setData(activity.members);
		activity.gridView.updateAdapter();
		
		((SelectReceiversActivity) context).setLoading(true);
		
		return true;
	}
}
