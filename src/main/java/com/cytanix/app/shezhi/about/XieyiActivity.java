/*
 * Shows the agreement screen with a title. Its only handled click is the back button, which
 * finishes the activity.
 */
package com.cytanix.app.shezhi.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class XieyiActivity extends CytanixActivity {

	private TextView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yufang_xieyi_activity);
		
		titleBar = (TextView) findViewById(R.id.app_tv_barname);
		titleBar.setText(R.string.yufang_xieyi_title);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered here, so any other id does nothing.
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;

		}

	}
}
