/*
 * Region picker that hands its choice back to the caller through setResult. Each region row puts a
 * display name under "place" and a dialing prefix under "number", then finishes. For example, the
 * Hong Kong row returns "+852". The back arrow finishes without a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.cytanix.app.setup.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class SetupSelectPlaceActivity extends BaseActivity2{
	
	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.setup_phone_setting);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.select_place_china).setOnClickListener(this);
		findViewById(R.id.select_place_hongkong).setOnClickListener(this);
		findViewById(R.id.select_place_taiwan).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A fresh Intent is made on every click but is only returned by the region cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// No setResult here, so the caller receives the default canceled result and keeps its
			// earlier choice.
			finish();
			break;
		case R.id.select_place_china:
			intent.putExtra("place", "中国");
			intent.putExtra("number", "+86");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.select_place_hongkong:
			intent.putExtra("place", "中国香港");
			intent.putExtra("number", "+852");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.select_place_taiwan:
			intent.putExtra("place", "中国台湾");
			intent.putExtra("number", "+886");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_place);
		initView();
	}
}
