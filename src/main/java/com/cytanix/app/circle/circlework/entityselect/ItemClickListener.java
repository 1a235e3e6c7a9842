package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.widgets.picker.PickerCallback;

/**
 * A tapped organisation offers its menu; "组织详情" (option 0) loads and shows its data, "退出组织"
 * (option 1) sends the leave request (CircleWorkApi.leaveEntity).
 */
final class ItemClickListener implements AdapterView.OnItemClickListener, PickerCallback {

	final CircleWorkEntityManageActivity activity;
	EntityInfo picked;

	ItemClickListener(CircleWorkEntityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		picked = (EntityInfo) activity.allList.get(position);
		activity.entityCode = picked.entityCode;
		activity.showPickerMenu(this);
	}

	@Override
	public void onPick(int index, Object option) {
		if (index == 0) {
			activity.loadEntityInfo(activity.entityCode);
		} else if (index == 1) {
			new CircleWorkApi().leaveEntity(activity.entityCode, new LeaveCallback(activity));
		}
	}
}
