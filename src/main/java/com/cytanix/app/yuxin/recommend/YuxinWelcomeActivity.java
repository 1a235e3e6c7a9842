/*
 * Shows a welcome screen whose title text comes from a string resource; the activity registers
 * itself as the back button's click listener and finishes on that click, ignoring every other view
 * id.
 */
package com.cytanix.app.yuxin.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class YuxinWelcomeActivity extends CytanixActivity {
	
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuxin_activity_welcome);
		
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.yuxin_welcom_baiyu);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:// 标题栏 返回btn
				finish();
				break;
			default:
				break;
		}
	}
}
