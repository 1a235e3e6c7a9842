package com.cytanix.app.circle.circlework.brief;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Returns the picked points type as "lessoncode" and "lessonname". */
final class LessonItemClickListener implements AdapterView.OnItemClickListener {

	final LessonSelectActivity activity;

	LessonItemClickListener(LessonSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap lesson = (CytanixMap) activity.lessons.get(position);
		Intent data = new Intent();
		data.putExtra("lessoncode", lesson.getLong(647));
		data.putExtra("lessonname", lesson.getString(256));
		activity.setResult(LessonSelectActivity.RESULT_OK, data);
		activity.finish();
	}
}
