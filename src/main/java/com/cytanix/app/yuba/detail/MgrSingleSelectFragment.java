/*
 * Single-select list whose filter keeps rows with iMemberType 3 or 1 created under the account,
 * excluding activity.code; for account 42 and code 7 the filter reads "(iMemberType=3 or
 * iMemberType=1) and lCreateCode=42 and lCode!=7".
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuyou.YuyouNavigator;

public final class MgrSingleSelectFragment extends YubaMgrSelectFragmentBySingle {

	final YubaMgrSelectActivityBySingle activity;
	
	MgrSingleSelectFragment(YubaMgrSelectActivityBySingle activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final String getTitle() {
		return "(iMemberType=3 or iMemberType=1) and lCreateCode=" + activity.application.getAccountCode() + " and lCode!=" + activity.code;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// activity.mode picks the action: 1 opens the member's detail, 2 returns the id as
		// lMasterCode with RESULT_OK, and 3 asks for confirmation; any other mode ignores the
		// click.
		if(activity.mode == 1) {
			YuyouNavigator.startYuyouDetail(activity, getItem(position).id);
		} else if(activity.mode == 2) {
			Intent intent = new Intent();
			intent.putExtra("lMasterCode", getItem(position).id); // 被选中者
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if(activity.mode == 3) {
			activity.showConfirmDialog(getItem(position).id);
		}
	}
}
