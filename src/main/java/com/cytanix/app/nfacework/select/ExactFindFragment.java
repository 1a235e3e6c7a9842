/*
 * Search screen that limits the worker search to one entity and a department or wata scope, then
 * hands the tapped member back to the calling activity. getSearchKey reads a VisitRecord from the
 * activity intent and builds the filter string from its fields. It prefers the
 * "WataParamWataParam" extra over "WataParam". A tapped row's id and text go back with result code
 * 13, and the activity then closes.
 */
package com.cytanix.app.nfacework.select;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.SearchWorkerFragment;
import com.cytanix.common.entity.BitFields;

public class ExactFindFragment extends SearchWorkerFragment {

	private long memberCode;

	@Override
	protected final Object netaOperation(Object object) {
		return super.netaOperation(object);
	}

	@Override
	protected final void netaOperationRet(int op, Object send, Object ret) {
	}

	@Override
	protected final String getSearchKey() {
		VisitRecord wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParamWataParam");
		// One of the two extras must hold a VisitRecord, because wataParam is dereferenced below
		// without a check.
		if (wataParam == null)
			wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");

		long entityCode = BitFields.clearLow(wataParam.id);
		StringBuffer buffer = new StringBuffer();
		buffer.append("entityCode=").append(entityCode);
		// groupId and memberId both equal to 1 select the department OR-list. Example: bits [4, 7]
		// gives "entityCode=E and (deptCode = 4 or deptCode = 7)". Null or empty bits leave only
		// the entity clause.
		if (wataParam.groupId == 1 && wataParam.memberId == 1) {
			if (wataParam.bits != null && wataParam.bits.size() > 0) {
				int dpetCodes = wataParam.bits.size();
				for (int i = 0; i < dpetCodes; i++) {
					int deptcode = wataParam.bits.get(i);
					if (i == 0) {
						buffer.append(" and (deptCode = " + deptcode);
					} else {
						buffer.append(" or deptCode = " + deptcode);
					}
					if (i == dpetCodes - 1) {
						buffer.append(")");
					}
				}
			}
		} else if (wataParam.groupId != 1 && wataParam.memberId == 1) {
			buffer.append(" and deptCode = " + wataParam.groupId);
		} else {
			buffer.append(" and deptCode").append("=").append(wataParam.groupId)
					.append(" and wataCode").append("=").append(wataParam.memberId);
		}
		return buffer.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hideSoftInput();
		memberCode = adapter.getItemId(position);
		activity.getIntent().getSerializableExtra("WataParam");
		Intent intent = new Intent(getActivity(), FaceNChatsActivity.class);
		intent.putExtra("lMemberCode", memberCode);
		intent.putExtra("menberName", String.valueOf(adapter.getItem(position)));
		// Result code 13 with the lMemberCode and menberName extras tells the caller which member
		// was chosen.
		activity.setResult(13, intent);
		activity.finish();
	}

}
