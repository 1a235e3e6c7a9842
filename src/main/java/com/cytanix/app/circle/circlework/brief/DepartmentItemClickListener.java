package com.cytanix.app.circle.circlework.brief;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** The picked department goes back to the caller as departcode/departname. */
final class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

	final DepartmentSelectActivity activity;

	DepartmentItemClickListener(DepartmentSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DepartmentItem item = (DepartmentItem) activity.departments.get(position);
		Intent data = new Intent();
		data.putExtra("departcode", item.code);
		data.putExtra("departname", item.name);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
