/*
 * Settings screen with one reminder switch. Each tap on the switch flips the local on/off flag,
 * swaps the icon and sends the new state through the NetRequest with request type 4. onCreate must
 * call initView before loadSetUp, because initView creates the request that loadSetUp uses to
 * fetch the current settings.
 */
package com.cytanix.app.net.visitor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.net.FishNetBaseActivity;
import com.cytanix.app.net.request.NetRequest;

public class FishNetFishmanSetUpActivity extends FishNetBaseActivity {

	// 接口请求
	private NetRequest entityRequest;
	
	ImageView remindIv;
	/**
	 * remindState mirrors remindOpen as 1 for on and 0 for off; both start off, so the first tap
	 * sends 1.
	 */
	int remindState = 0;
	boolean remindOpen = false;
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		remindIv = (ImageView) findViewById(R.id.fishman_remind);
		remindIv.setOnClickListener(this);
		// 标题
		((TextView) findViewById(R.id.app_common_bar_title_tv))
				.setText("设置");
		// 返回
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		entityRequest = new NetRequest();
		
	}
	
	/**
	 * 加载设置信息
	 */
	private void loadSetUp() {
		entityRequest.requestInfo(new SetUpStateCallback(this));
	}
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fishman_remind) {
			if (remindOpen) {
				remindOpen = false;
			} else {
				remindOpen = true;
			}
			if (remindOpen) {
				remindState = 1;
				remindIv.setImageResource(R.drawable.ic_setup_open);
			} else {
				remindState = 0;
				remindIv.setImageResource(R.drawable.ic_setup_close);
			}
			// The icon is updated before the request is sent, not after its reply.
			if (entityRequest != null) {
				entityRequest.request(4, remindState, new SetUpToggleCallback(this));
			}
		} else if(v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_visitor_setup);
		initView();
		loadSetUp();
	}

		
}
