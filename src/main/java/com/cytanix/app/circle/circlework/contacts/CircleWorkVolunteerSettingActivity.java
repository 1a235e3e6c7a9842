/*
 * Shows and toggles a volunteer switch for one entity. onCreate reads the entity code, wires the
 * back button and the switch image, then asks the server for the current setting for this account.
 * A tap on the switch sends the opposite state in a separate request, and the image changes only
 * through updateSwitchImage.
 */
package com.cytanix.app.circle.circlework.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 圈子志愿者开关设置
 */
public class CircleWorkVolunteerSettingActivity extends BaseActivity2 {
	private long entityCode;
	private ImageView switchImage;
	/**
	 * Starts at 0, which reads as open, so a tap made before any value is stored here requests 1.
	 */
	int switchState;

	// State 0 means the switch is open
	final void updateSwitchImage() {
		if (switchState == 0) {
			switchImage.setImageResource(R.drawable.ic_setup_open);
		} else {
			switchImage.setImageResource(R.drawable.ic_setup_close);
		}
	}

	private void loadSetting() {
		CircleWorkApi api = new CircleWorkApi();
		api.queryVolunteerSetting(4, 8, 0, 
				entityCode, BaseApp.getApplication().getAccountCode(), new VolunteerSettingCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.switch_iv:
			CircleWorkApi api = new CircleWorkApi();
			// Any state other than 0 maps to 0, so 2 would also request 0; the image is not
			// changed here.
			api.setVolunteerState(entityCode, switchState == 0 ? 1 : 0, 
					new VolunteerToggleCallback(this));
			break;
		}

		// The base class also gets every click, even after the back button has already called
		// finish.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_volunteer_setting);

		entityCode = getIntent().getLongExtra("key_entity_code", 0L);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("设置");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		switchImage = (ImageView) findViewById(R.id.switch_iv);
		switchImage.setOnClickListener(this);
		
		loadSetting();
	}
}
