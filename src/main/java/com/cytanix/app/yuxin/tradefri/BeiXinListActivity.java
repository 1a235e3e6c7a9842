/*
 * Lists every stored chat item whose session is not 28, so it covers everything the chat-room
 * screen excludes. Items come from ChatItems through a BeixinListAdapter, and only a back button
 * is wired. On destroy the screen clears the wait-read entry for session 1 and code 3, then
 * releases the adapter.
 */
package com.cytanix.app.yuxin.tradefri;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxin.adapter.BeixinListAdapter;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.data.YuxinListHelper;

/**
 * 贝壳消息列表 
 */
public class BeiXinListActivity extends CytanixActivity {
	
	private ListView listView;
	
	private BeixinListAdapter barAdapter;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.beixin_list_activity);
		// 返回
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("贝壳消息");
		listView = (ListView) findViewById(R.id.systemmessageactivity_content_lv);
		
		barAdapter = new BeixinListAdapter(this);
		// This condition is the complement of the "sSession = 28" filter used by BarListActivity.
		barAdapter.addAllItems(ChatItems.getItemList(application, "sSession != 28"));
		
		listView.setAdapter(barAdapter);
	}

	@Override
	protected void onDestroy() {
		// The key follows the same session, "&", code pattern and gives "1&3", matching the
		// session 1 and code 3 arguments.
		YuxinListHelper.clearWaitRead(this, "1&" + 3L, 0L, 3L, (short) 1);
		if (barAdapter != null) barAdapter.destroy();
		super.onDestroy();
	}
}
