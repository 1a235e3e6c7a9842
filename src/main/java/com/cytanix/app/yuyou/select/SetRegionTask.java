/*
 * Network task that saves a chosen province, city and district to the account profile and, on
 * success, returns the joined address to the caller. The codes go into the request. The names are
 * used only to build the result text after the call succeeds.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class SetRegionTask implements NetCallback {

		final YuyouLocalActivity activity;
		final int provinceCode;
		final int cityCode;
		final int districtCode;
		final String provinceName;
		final String cityName;
		final String districtName;
		
		SetRegionTask(YuyouLocalActivity activity, int provinceCode, int cityCode, int districtCode
				, String provinceName, String cityName, String districtName) {
			this.activity = activity;
			this.provinceCode = provinceCode;
			this.cityCode = cityCode;
			this.districtCode = districtCode;
			this.provinceName = provinceName;
			this.cityName = cityName;
			this.districtName = districtName;
		}
		
		@Override
		public Object request() {
			AccountService accountService = new AccountService((CytanixApplication) activity.application);
			// Only the three region fields of a fresh AccountInfo are set, and every other field
			// keeps its default.
			AccountInfo settings = new AccountInfo();
			// The three region levels go in nation, province and city, in that order, as
			// the profile stores them.
			settings.nation = provinceCode;
			settings.province = cityCode;
			settings.city = districtCode;
			return accountService.updateProfile(1, settings, null, null);
		}

		@Override
		public void onResult(int resultCode, Object result) {
			// Success needs a zero transport code and a zero update result. The address joined
			// from the three names is then returned under the extra "info" with result code 0, and
			// the activity closes. Failure only toasts and keeps the activity open.
			if(resultCode == 0 && (Integer)result == 0) {
				String address = activity.joinAddress(provinceName, cityName, districtName);
				Intent data = new Intent();
				data.putExtra("info", address);
				activity.setResult(0, data);
				activity.finish();
			} else {
				activity.toast("设置地区失败");
			}
		}
		
	}
