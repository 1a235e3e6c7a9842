/*
 * Dial list of workers filtered to one entity, department and role. Row clicks are ignored, and a
 * dial selection either opens the detail screen or starts a follow, depending on the WataParam
 * title.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.data.FaceworkStatus;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.SearchWorkerDialFragment;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FriendDataHelper;

public class DialogBineFragment extends SearchWorkerDialFragment  {
  
    private long selectedId;
 

    /**
     * Intentionally empty, so row taps do nothing and only onDialSelected acts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }

	@Override
	protected final void onDialSelected(int position) {
		// "visit" opens WorkerDetailActivity, with crowCode false when temp records exist. "focus"
		// starts a follow from the group to the selected id. Other titles do nothing.
		selectedId = adapter.getItemId(position);
		VisitRecord wataParam = (VisitRecord)activity.getIntent().getSerializableExtra("WataParam");
		if (wataParam.title.equals("visit")) {
			Intent intent = new Intent(activity, WorkerDetailActivity.class);
			intent.putExtra("account", selectedId);
			intent.putExtra("type", 2);
			intent.putExtra("lGroup", wataParam.id);
			if (FriendDataHelper.getRecordTempCount(activity.application, selectedId) > 0) {
				intent.putExtra("crowCode", false);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

		} else if (wataParam.title.equals("focus")) {
			FaceworkStatus param = new FaceworkStatus();
			param.active = true;
			param.begin = wataParam.id;
			param.end = selectedId;
			startNetaOperation(1, param);
		} 
	}
	
	@Override
	protected final String getSearchKey() {
		VisitRecord wataParam = (VisitRecord)activity.getIntent().getSerializableExtra("WataParam");
		StringBuffer buffer = new StringBuffer();
		// Same department and role filter as BineFragment but with no exclusions. Example:
		// "entityCode=<code> and deptCode=3 and wataCode=2".
		long entityCode = BitFields.clearLow(wataParam.id);
		buffer.append("entityCode=").append(entityCode).append(" and deptCode")
		.append("=").append(wataParam.groupId).append(" and wataCode")
		.append("=").append(wataParam.memberId);
		return buffer.toString();
	}
	
}
