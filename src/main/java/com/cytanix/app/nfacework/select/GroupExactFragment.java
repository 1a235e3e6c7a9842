/*
 * Shows the entries that match one entity, department and wata code, all taken from the
 * "WataParam" VisitRecord on the activity intent. It returns the tapped member to the caller. The
 * fragments that open this one store the chosen codes in that extra first, because getSearchKey
 * rereads it each time.
 */
package com.cytanix.app.nfacework.select;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.SearchWorkerFragment;
import com.cytanix.common.entity.BitFields;

public class GroupExactFragment extends SearchWorkerFragment {

	@Override
	protected final String getSearchKey() {
		VisitRecord wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");
		StringBuffer buffer = new StringBuffer();

		long entityCode = BitFields.clearLow(wataParam.id);
		// Example: id-derived entity E, groupId 3 and memberId 9 give "entityCode=E and deptCode=3
		// and wataCode=9".
		buffer.append("entityCode=").append(entityCode).append(" and deptCode")
				.append("=").append(wataParam.groupId).append(" and wataCode")
				.append("=").append(wataParam.memberId);
		return buffer.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		long memberCode = adapter.getItemId(position);
		activity.getIntent().getSerializableExtra("WataParam");
		Intent intent = new Intent(getActivity(), FaceNChatsActivity.class);
		intent.putExtra("lMemberCode", memberCode);
		intent.putExtra("menberName", String.valueOf(adapter.getItem(position)));
		// Uses the same result code and extra keys as ExactFindFragment.
		activity.setResult(13, intent);
		activity.finish();
	}

}
