/*
 * Shows the decoded text passed in the "content" extra under a fixed title, with a back button
 * that finishes the activity and a long-press handler attached to the text.
 */
package com.cytanix.app.zxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class ResultActivity extends BaseActivity2 {
	
	TextView resultText;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("扫描结果");
		resultText = (TextView) findViewById(R.id.result_tv);
		
		// A missing extra leaves the text view empty.
		resultText.setText(getIntent().getStringExtra("content"));
		resultText.setOnLongClickListener(new LongClickListener(ResultActivity.this));
	}

}
