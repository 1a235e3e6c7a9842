/*
 * Takes the receivers chosen on SelectReceiversActivity and shows them in the grid of
 * FenzuNewActivity. Each chosen entry becomes a map that holds its name as text and a head bitmap
 * as icon, and the map is added to the activity's members list. The grid then gets the whole list
 * and refreshes. The selecting screen is put into its loading state, and true is returned.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.Context;
import android.graphics.Bitmap;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.chat.select.SelectReceiversActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SelectionConfirmListener implements ISessionParamsCallback {

	final FenzuNewActivity activity;
	
	SelectionConfirmListener(FenzuNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSelectionConfirm(Context context, boolean isChecked, boolean isAlert, List<Map<String, String>> beans, boolean isFinish) {
		// The selection is stored before any icon is read.
		activity.receivers = beans;
		
		for (int n = 0 ; n < beans.size(); n++) {
			HashMap<String, Object> addItem = new HashMap<String, Object>();

			addItem.put("text", beans.get(n).get("name"));

			// code must be a decimal number; otherwise parseLong throws NumberFormatException, as
			// it does for null or an empty string.
			long code = Long.parseLong(beans.get(n).get("code"));
			String accountFolder = AppStorage.getBasePath(activity.application, code);

			// The friend's stored head; one not stored yet, or not decodable, shows the default head.
			Bitmap bitmap = BitmapUtils.decodeFile(accountFolder);
			if (bitmap == null) {
				bitmap = BitmapUtils.decodeResource(activity, R.drawable.ic_head_default);
			}
			addItem.put("icon", bitmap);
			
			// Members are appended, not replaced, so entries from earlier confirmations stay in
			// the grid.
			activity.members.add(addItem);
		}
		
		activity.gridView.setData(activity.members);
		// The context passed in must be a SelectReceiversActivity, or the cast below throws
		// ClassCastException after the grid is already updated.
		activity.gridView.updateAdapter();
		
		((SelectReceiversActivity) context).setLoading(true);
		
		return true;
	}
}
