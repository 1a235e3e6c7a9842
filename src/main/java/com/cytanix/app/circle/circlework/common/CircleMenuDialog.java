package com.cytanix.app.circle.circlework.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlerank.MessageActivity;
import com.cytanix.app.circle.circlerank.inform.CycleHideActivity;
import com.cytanix.app.widgets.dialog.ListDialog;

/**
 * The circle screen's title menu: "消息" opens the circle's messages (MessageActivity for the
 * circle type cycleType), "屏蔽设置" the hide settings (CycleHideActivity).
 */
public class CircleMenuDialog extends ListDialog implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final String[] items;
	private final int cycleType;

	public CircleMenuDialog(Activity activity, String[] items, int cycleType) {
		super(activity, items, null);
		this.activity = activity;
		this.items = items;
		this.cycleType = cycleType;
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = items[position];
		if ("消息".equals(item)) {
			MessageActivity.start(activity, cycleType);
		} else if ("屏蔽设置".equals(item)) {
			activity.startActivity(new Intent(activity, CycleHideActivity.class));
		}
	}
}
