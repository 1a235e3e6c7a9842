/*
 * Shows rebate tasks in the shared list layout through RebateTaskAdapter. The back arrow closes
 * the screen, and the right title button shows a toast.
 */
package com.cytanix.app.backstreet.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class RebateTaskActivity extends BaseActivity2 {
	
	private RebateTaskAdapter taskAdapter;

	private void initViews(){
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("返利任务");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView rightText = (TextView) findViewById(R.id.app_common_bar_right_tv);
		rightText.setText("说明");
		rightText.setOnClickListener(this);
		
		ListView taskLv = (ListView) findViewById(R.id.common_lv);
		taskAdapter = new RebateTaskAdapter(this);
		// The adapter is built with this activity and bound once; nothing here reloads it.
		taskLv.setAdapter(taskAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_tv:
			toast("说明");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before initViews so its lookups find the title bar and list.
		setContentView(R.layout.activity_common_list);
		initViews();
	}

}
