/*
 * Toggles one reason key in the adapter's checkedTypes and redraws the list so that row's icon
 * changes; getCheckedMask then reflects the new state.
 */
package com.cytanix.util.chat.report;

import android.view.View;

/**
 * 举报类型点击事件
 */
final class ReportTypeClickListener implements View.OnClickListener {
	
	final ReportTypeAdapter adapter;
	final int type;
	
	ReportTypeClickListener(ReportTypeAdapter adapter, int type) {
		this.adapter = adapter;
		this.type = type;
	}

	@Override
	public final void onClick(View view) {
		boolean isChecked = adapter.checkedTypes.get(type);
		adapter.checkedTypes.put(type, !isChecked);
		adapter.notifyDataSetChanged();
	}
}
