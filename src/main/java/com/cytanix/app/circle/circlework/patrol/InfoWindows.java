package com.cytanix.app.circle.circlework.patrol;

import android.content.Context;
import android.widget.TextView;

/** The plain text view the map's info windows are drawn in. */
final class InfoWindows {

	private InfoWindows() {
	}

	static TextView textView(Context context) {
		TextView view = new TextView(context);
		view.setPadding(20, 20, 20, 20);
		view.setBackgroundColor(0xffffffff);
		view.setTextColor(0xff333333);
		return view;
	}
}
