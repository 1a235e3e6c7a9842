/*
 * Hosts one level rank fragment for a rank code taken from the intent, with a bar title chosen by
 * the intent's type. A missing intent or a zero code toasts 数据错误 and finishes. The refresh icon
 * schedules an update on the fragment: the viewer's code alone when the rank code is the viewer's
 * own, otherwise the viewer and the compared player.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 玩家等级PK排行榜界面
 */
public class YuyouRankDetailLevelActvity extends CytanixActivity {

	private long rankCode;
	
	private YuyouRankDetailLevelFragment levelFragment;
	
	public final long getRankCode() {
		return rankCode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// getLongExtra returns 0 when the extra is absent, so a missing code and a zero code are
		// both rejected.
		rankCode = intent.getLongExtra("code", 0);
		if (rankCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		// The same type is passed to the fragment's arguments; 1 gives the title 积水比榜, any other
		// value 拼鱼比榜.
		int rankType = intent.getIntExtra("type", 0);
		
		setContentView(R.layout.yuyou_activity_contact_default);// 直接公用框架
		
		switch (rankType) {
		case 1:
			TextView tvBarName = (TextView) findViewById(R.id.app_tv_barname);
			tvBarName.setText("积水比榜");
			break;
		default:
			tvBarName = (TextView) findViewById(R.id.app_tv_barname);
			tvBarName.setText("拼鱼比榜");
			break;
		}

		ImageView ivSearch = (ImageView) findViewById(R.id.app_iv_search);
		ivSearch.setImageResource(R.drawable.yuyou_bg_flash);
		
		// levelFragment is assigned before the click listeners are attached, so clicks through
		// them find it set.
		levelFragment = new YuyouRankDetailLevelFragment();
		
		Bundle args = new Bundle();
		args.putInt("type", rankType);
		levelFragment.setArguments(args);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.llyt_main, levelFragment);
		transaction.commit();
		
		ivSearch.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// With the viewer's own rank only one code is passed, with 0 as the second; otherwise
			// the viewer comes first and the compared player second.
			if (rankCode == application.getAccountCode()) {
				levelFragment.scheduleUpdate(rankCode, 0);
			} else {
				levelFragment.scheduleUpdate(application.getAccountCode(), rankCode);
			}
			break;
		default:
			break;
		}
	}

}
