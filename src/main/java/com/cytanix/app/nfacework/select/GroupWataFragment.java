/*
 * Lists wata entries of class 2 with codes below 32768 in one department. A tap is handled
 * according to the VisitRecord's title: "personcheck" narrows to the tapped entry in
 * GroupExactFragment, and "groupCheck" returns that entry's group code with result 13. Other
 * titles do nothing on tap. The host activity must implement TabBarListener.
 */
package com.cytanix.app.nfacework.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.nfacework.visit.WataBaseFragment;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;

public class GroupWataFragment extends WataBaseFragment implements AdapterView.OnItemClickListener {

	private TabBarListener host3;

	@Override
	protected final String buildFilter(VisitRecord param) {
		long entityCode = BitFields.clearLow(param.id);
		String filter = "entityCode = " + entityCode + " and deptCode = " + param.groupId
				+ " and wataCode < 32768 and wataClass = 2";
		// Unless the current user's Summary has both stateA and stateB equal to 1, the list is
		// limited further to the wata codes in bits. Codes of 32768 or more are skipped. Example:
		// bits [5, 40000, 9] adds " and (wataCode = 5 or wataCode = 9)". If every code is skipped,
		// no clause is added.
		Summary st = WorkChatDb.queryWorkerBook(activity, entityCode, activity.application.getUserCode());
		if (!(st.stateA == 1 && st.stateB == 1)) {
			if (param.bits != null && param.bits.size() > 0) {
				int wataCodesSize = param.bits.size();
				boolean opened = false;
				for (int i = 0; i < wataCodesSize; i++) {
					int wataCode = param.bits.get(i);
					if (wataCode < 32768) {
						if (!opened) {
							filter = filter + " and (wataCode = " + wataCode;
							opened = true;
						} else {
							filter = filter + " or wataCode = " + wataCode;
						}
					}
				}
				if (opened) {
					filter = filter + ")";
				}
			}
		}
		// title must be non-null. For "selectEmployee", rows whose _group equals the record id are
		// excluded; "personcheck" adds nothing.
		if (param.title.equals("selectEmployee"))
			filter = filter + " and _group <> " + param.id;
		else if (param.title.equals("personcheck")) {

		}
		return filter;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host3 = (TabBarListener) activity;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (wataParam.title.equals("personcheck")) {
			wataParam.memberId = adapter.getItemId(position);
			// The updated record goes back on the intent, because GroupExactFragment reads
			// "WataParam" from there to build its filter.
			activity.getIntent().putExtra("WataParam", wataParam);
			host3.setTabBarVisible(false);
			GroupExactFragment fragment = new GroupExactFragment();
			host.showFragment(fragment);
		} else if (wataParam.title.equals("groupCheck")) {
			wataParam.memberId = adapter.getItemId(position);
			// Looks up the class-2 entity by id, department and wata code, and returns its
			// groupCode. The int casts require both codes to fit in an int.
			ClockRecord record = WorkChatDb.queryWataEntity(activity, wataParam.id, (int) wataParam.groupId,
					(int) wataParam.memberId, (byte) 2);
			Intent intent = new Intent(getActivity(), FaceNChatsActivity.class);
			intent.putExtra("lMemberCode", record.groupCode);

			getActivity().setResult(13, intent);
			getActivity().finish();
		}
	}

}
