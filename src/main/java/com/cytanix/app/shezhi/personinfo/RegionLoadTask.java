/*
 * Loads region data in up to two steps, provinces first and then cities, and has
 * PersonalInfoActivity redraw its area on success or show a toast on failure.
 */
package com.cytanix.app.shezhi.personinfo;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class RegionLoadTask implements NetCallback {

	final PersonalInfoActivity activity;
	/**
	 * When true, the province sync is skipped and only the cities for secondId are fetched.
	 */
	final boolean skipFirstStep;
	final int firstId;
	final int secondId;

	RegionLoadTask(PersonalInfoActivity activity, boolean skipFirstStep, int firstId, int secondId) {
		this.activity = activity;
		this.skipFirstStep = skipFirstStep;
		this.firstId = firstId;
		this.secondId = secondId;
	}

	@Override
	public final Object request() {
		int result;
		if (!skipFirstStep) {
			// A non-zero province result is returned at once, so cities are not fetched and
			// onResult reports a failure.
			if ((result = new ResourceSync(activity.application).syncProvinces(firstId)) != 0) {
				return result;
			}
		}
		return new ResourceSync(activity.application).syncCities(secondId);
	}

	@Override
	public final void onResult(int type, Object result) {
		// A non-zero code from either step lands here as a failure; 0 from the last step that ran
		// means success.
		if (type == 0 && ((Integer) result).intValue() == 0) {
			activity.refreshArea(false);
		} else {
			activity.toastNow("获取地区失败");
		}
	}
}
