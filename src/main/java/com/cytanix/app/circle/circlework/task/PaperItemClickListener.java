package com.cytanix.app.circle.circlework.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Returns the picked paper: its code as "paperCode" and the shown title as "paperName". */
final class PaperItemClickListener implements AdapterView.OnItemClickListener {

	final TaskPaperActivity activity;

	PaperItemClickListener(TaskPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap paper = (CytanixMap) activity.paperList.get(position);
		Intent data = new Intent();
		data.putExtra("paperCode", paper.getLong(59));
		data.putExtra("paperName", ((TextView) view.findViewById(R.id.task_paper_item_name_tv)).getText().toString());
		activity.setResult(TaskPaperActivity.RESULT_OK, data);
		activity.finish();
	}
}
