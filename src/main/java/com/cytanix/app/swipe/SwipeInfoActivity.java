package com.cytanix.app.swipe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * What the swipe is, opened from the swipe screen's detail icon with no extras and no result.
 * Nothing in the tree holds this screen; it is written from its one caller.
 */
public class SwipeInfoActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_info);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.ocean_swipe);
		((TextView) findViewById(R.id.swipe_info_tv)).setText("选好话题后点击喵特捞，附近的项目会回复你，捞到的结果按距离列出。");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
