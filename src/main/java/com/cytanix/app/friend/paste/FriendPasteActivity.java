package com.cytanix.app.friend.paste;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * Pastes one of the seven fish stamps on a friend ("code"; "type" is the caller's relation type).
 * A pasted stamp closes the screen with RESULT_OK and the friend's code and the stamp as data.
 * Protocol choice: the paste is the profile's seal instruction 196620 with key 1536 the friend,
 * -30432 1 (the profile reads with 2) and 786 the stamp (1 to 7).
 */
public class FriendPasteActivity extends BaseActivity2 {

	private static final int STAMP_COUNT = 7;

	long code;
	/** 0 until a stamp is tapped, then 1 to 7. */
	int selectedStamp;
	private ImageView[] stampViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		code = getIntent().getLongExtra("code", 0L);
		if (code == 0L) {
			toast("数据错误");
			finish();
			return;
		}
		setContentView(R.layout.activity_friend_paste);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("贴鱼章");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.paste_submit_btn).setOnClickListener(this);

		LinearLayout panel = (LinearLayout) findViewById(R.id.paste_stamp_llyt);
		stampViews = new ImageView[STAMP_COUNT];
		for (int i = 0; i < STAMP_COUNT; i++) {
			final int stamp = i + 1;
			stampViews[i] = new ImageView(this);
			stampViews[i].setImageResource(CreditIconHelper.getIconRes(stamp, false));
			stampViews[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectStamp(stamp);
				}
			});
			panel.addView(stampViews[i]);
		}
	}

	final void selectStamp(int stamp) {
		selectedStamp = stamp;
		for (int i = 0; i < STAMP_COUNT; i++) {
			stampViews[i].setImageResource(CreditIconHelper.getIconRes(i + 1, i + 1 == stamp));
		}
	}

	private void submitPaste() {
		if (selectedStamp == 0) {
			toast("请先选择鱼章");
			return;
		}
		CytanixMap map = new CytanixMap();
		map.put(1536, code);
		map.put(-30432, 1L);
		map.put(786, selectedStamp);
		final int stamp = selectedStamp;
		submit(2, 196620, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					setResult(RESULT_OK, new Intent().putExtra("code", code).putExtra("stamp", stamp));
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.paste_submit_btn:
			submitPaste();
			break;
		}
	}
}
