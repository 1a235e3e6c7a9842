/*
 * Shows the recommend-friend screen: it inflates its layout, sets the title bar text from a string
 * resource, and closes when the title bar back button is tapped, with the activity itself acting
 * as that button's click listener.
 */
package com.cytanix.app.yuxin.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 推荐好友
 */
public class RecommondFriendActivity extends CytanixActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuxin_recommondfriend_activity);
		TextView titleTv = (TextView) findViewById(R.id.app_tv_barname);
		titleTv.setText(getResources().getString(R.string.yuxin_recommond_friend));
		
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
