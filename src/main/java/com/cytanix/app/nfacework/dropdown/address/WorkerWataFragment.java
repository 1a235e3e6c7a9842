/*
 * Lists the class-2 wata entries of one department, taken from wataParam.groupId, sorted by
 * wataCode. A tap stores the entry's id as memberId and opens WorkerBookActivity with the visit
 * title.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.visit.WataBaseFragment;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.entity.BitFields;

public class WorkerWataFragment extends WataBaseFragment {
	
	@Override
	protected final String getSortOrder() {
		return new StringBuffer().append("wataCode asc").toString();
	}
	
	@Override
	protected final String buildFilter(VisitRecord wataParam) {
		// For example, groupId 7 gives "entityCode = X and deptCode = 7 and wataClass = 2", where
		// X is BitFields.clearLow of the record id.
		return new StringBuffer().append("entityCode = ").append(BitFields.clearLow(wataParam.id)).append(" and deptCode = ").append(wataParam.groupId).append(" and wataClass = ").append(2).toString();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, WorkerBookActivity.class);
		wataParam.memberId = adapter.getItemId(position);
		wataParam.title = "visit";
		intent.putExtra("WataParam", wataParam);
		startActivity(intent);
	}
}
