/*
 * Lists notices, loads them through NoticeListLoadTask, and in modes 1 and 3 shows an add button
 * that opens YubaNoticeCreateActivity. Results from child pages either trigger a reload ("iNocite"
 * 1) or remove one notice by code ("iNocite" 2). Leaving by the back button or the back key
 * returns result code 100 along with the last action received.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.util.struct.protocol.PageInfo;

import java.util.ArrayList;

public class YubaNoticelistActivity extends FishClubBaseActivity {

	/**公告列表*/
	ListView listView;
	/**公告列表对象组*/
	ArrayList<PageInfo> notices;
	NoticeListAdapter adapter;
	/**公告动态类型*/
	private int resultAction;
	/**添加按钮*/
	private ImageView addButton;

	/**
	 * NoticeListLoadTask replaces the list's entries when its result arrives, on the UI thread.
	 */
	private void loadNotices() {
		// The list is created once and reused on later reloads.
		if (notices == null) {
			notices = new ArrayList<PageInfo>();
		}
		startNet(2, new NoticeListLoadTask(this));
	}
	
	private void updateButtons(){
		switch (application.getMode()) {
			case 1:
			case 3:
				addButton.setVisibility(View.VISIBLE);
				addButton.setOnClickListener(this);
				break;
				
			default:
				addButton.setVisibility(View.INVISIBLE);
				break;
		}
	}
	
	private void finishWithResult() {
		Intent i = new Intent();
		i.putExtra("iNocite", resultAction);
		setResult(100, i);
		finish();
	}
	
	@Override
	public final void onKeyReceived(long key) {
		// Only key 2 refreshes the add button.
		if (key == 2L) {
			updateButtons();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super.onActivityResult is called only when data is non-null.
		if (data != null) {
			switch (resultCode) {
				case RESULT_OK:
					// resultAction stays set after this and is what finishWithResult reports. It
					// is 0 if no child page returned an action.
					resultAction = data.getIntExtra("iNocite", 0);
					switch (resultAction) {
						case 1:
							loadNotices();
							break;
						case 2:
							int	codeDelete = data.getIntExtra("iNociteCode", 0);
							adapter.removeNotice(codeDelete);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.chat_iv_back:
				finishWithResult();
				break;
				
			case R.id.chat_iv_detail:
				Intent chartIntent = new Intent(this, YubaNoticeCreateActivity.class);
				startActivityForResult(chartIntent, 0);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_noticelist_activity);
		
		((TextView) findViewById(R.id.chat_tv_friend)).setText("更多");
		listView = (ListView) findViewById(R.id.lv_ticket);
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		findViewById(R.id.chat_iv_back).setOnClickListener(this);
		addButton = (ImageView) findViewById(R.id.chat_iv_detail);
		updateButtons();
		
		loadNotices();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the adapter and empties the list shared with it.
		if (adapter != null) {
			adapter.release();
		}
		if (notices != null) {
			notices.clear();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes through finishWithResult so the caller gets the result.
		// Repeated key events fall through to super.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
