/*
 * Screen that shows the selectable chat backgrounds in a grid fed by a BackgroundAdapter, with the
 * bar's back button closing it through FinishClickListener.
 */
package com.cytanix.app.yuqun.detail;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class ChatBgSettingActivity extends CytanixActivity {

	private BackgroundAdapter bgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuxin_liaotian_bg_shezhi);
		((TextView) findViewById(R.id.app_tv_barname)).setText("设置聊天背景");
		GridView liaotianbg_gv = (GridView)findViewById(R.id.liaotianbg_gv);
		// The adapter gets this activity as its context and is kept in a field for the activity's
		// lifetime.
		bgAdapter = new BackgroundAdapter(this);
		liaotianbg_gv.setAdapter(bgAdapter);
		findViewById(R.id.app_iv_back).setOnClickListener(new FinishClickListener(this));
	}

}
