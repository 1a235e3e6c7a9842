/*
 * Lists the entity's departments (wataClass 1), sorted by deptCode. When a department is tapped,
 * the fragment either opens the worker list at once or steps into that department's wata list. If
 * the department has exactly one end entry, that entry's codes go into the record and
 * WorkerBookActivity opens with the visit title. Otherwise the department code is stored in the
 * activity's intent, the tab bar is hidden and WorkerWataFragment is shown.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.select.TabBarListener;
import com.cytanix.app.nfacework.visit.WataBaseFragment;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;

public class WorkerFragment extends WataBaseFragment {
	
	private TabBarListener callback;
	
	@Override
	protected final String getSortOrder() {
		return new StringBuffer().append("deptCode asc").toString();
	}
	
	@Override
	protected final String buildFilter(VisitRecord wataParam) {
		return new StringBuffer().append("entityCode = ").append(BitFields.clearLow(wataParam.id)).append(" and wataClass = ").append(1).toString();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement TabBarListener, or this cast throws ClassCastException.
		callback = (TabBarListener) activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:// 返回
			host.goBack();
			break;
		case R.id.app_iv_search:// 搜索
			toggleSearch();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long deptCode = adapter.getItemId(position);
		long entityCode = BitFields.clearLow(wataParam.id);
		ClockRecord department = new ClockRecord();
		// queryEndWataCount fills department with the entry it counts, and the single-entry branch
		// reads its codes.
		int count = WorkChatDb.queryEndWataCount(activity, entityCode, deptCode, department);
		if (count == 1) {// 直接跳转
			wataParam.groupId = department.deptCode;
			wataParam.memberId = department.wataCode;
			Intent intent = new Intent(activity, WorkerBookActivity.class);
			wataParam.title = "visit";
			intent.putExtra("WataParam", wataParam);
			startActivity(intent);
		} else {
			// Writing the record back into the activity's own intent leaves the chosen deptCode
			// there as groupId.
			Intent oldIntent = activity.getIntent();
			wataParam.groupId = deptCode;
			oldIntent.putExtra("WataParam", wataParam);
			callback.setTabBarVisible(false);
			host.showFragment(new WorkerWataFragment());
		}
	}
}
