/*
 * Lists the entity's departments (wataClass 1), limited to the department codes in the
 * VisitRecord's bits when there are any. A tap stores the chosen department in the shared
 * VisitRecord, then switches fragments. Depending on a database count, it goes either straight to
 * one exact entry or to the list for that department. The host activity must implement
 * TabBarListener, because onAttach casts it.
 */
package com.cytanix.app.nfacework.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.nfacework.visit.WataBaseFragment;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;

public class GroupDeptFragment extends WataBaseFragment {

	private TabBarListener host2;

	@Override
	protected final String buildFilter(VisitRecord param) {
		long entityCode = BitFields.clearLow(param.id);
		String buffer = "entityCode = " + entityCode + " and wataClass = 1";
		if (param.bits != null && param.bits.size() > 0) {
			int dpetCodes = param.bits.size();
			for (int i = 0; i < dpetCodes; i++) {
				if (i == 0) {
					// Example: bits [2, 5] appends " and (deptCode = 2 or deptCode = 5)"; null or
					// empty bits allow every department of the entity.
					buffer = buffer + " and (deptCode = " + String.valueOf(param.bits.get(i));
				} else {
					buffer = buffer + " or deptCode = " + String.valueOf(param.bits.get(i));
				}
				if (i == dpetCodes - 1) {
					buffer = buffer + ")";
				}
			}
		}
		return buffer;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host2 = (TabBarListener) activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		wataParam.groupId = adapter.getItemId(position);
		long entityCode = BitFields.clearLow(wataParam.id);
		ClockRecord clock = new ClockRecord();
		// When queryEndWataCount returns 1, the codes it filled into clock replace groupId and
		// memberId. The updated record is put back on the activity intent, where
		// GroupExactFragment reads "WataParam" to build its filter.
		if (WorkChatDb.queryEndWataCount(activity, entityCode, wataParam.groupId, clock) == 1) {
			host2.setTabBarVisible(false);
			wataParam.groupId = clock.deptCode;
			wataParam.memberId = clock.wataCode;
			activity.getIntent().putExtra("WataParam", wataParam);
			GroupExactFragment groupExactFragment = new GroupExactFragment();
			host.showFragment(groupExactFragment);
		} else {
			Intent intent = new Intent();
			intent.putExtra("WataParam", wataParam);
			intent.putExtra("barViewalbe", false);
			intent.putExtra("viewable", 1);
			host2.setTabBarVisible(false);
			// Any other count opens GroupWataFragment for the department chosen at the top of this
			// method.
			host.showFragment(new GroupWataFragment());
		}
	}

}
