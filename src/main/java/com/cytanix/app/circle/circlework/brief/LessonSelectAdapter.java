package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/** The points types (lesson code 647, name 256); the one already chosen is marked. */
final class LessonSelectAdapter extends BaseAdapter {

	final Context context;
	final LessonSelectActivity activity;
	final ArrayList lessons;
	final long selectCode;

	LessonSelectAdapter(Context context, LessonSelectActivity activity, ArrayList lessons, long selectCode) {
		this.context = context;
		this.activity = activity;
		this.lessons = lessons;
		this.selectCode = selectCode;
	}

	@Override
	public int getCount() {
		return lessons.size();
	}

	@Override
	public Object getItem(int position) {
		return lessons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lesson_select, parent, false);
		}
		CytanixMap lesson = (CytanixMap) getItem(position);
		((TextView) convertView.findViewById(R.id.lesson_select_name_tv)).setText(lesson.getString(256));
		convertView.findViewById(R.id.lesson_select_check_iv)
				.setVisibility(lesson.getLong(647) == selectCode && selectCode != 0 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
