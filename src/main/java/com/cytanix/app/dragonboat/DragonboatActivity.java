package com.cytanix.app.dragonboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * Dragon-boat races home: join a team (list or nearby grid), publish a race, manage one's races
 * and see the history. Given an element code, it also lists that element's boats.
 */
public class DragonboatActivity extends BaseActivity2 {

	private long elementCode;

	/** A null title shows the default one; an element code of 0 means no element. */
	public static void launch(Activity activity, String title, long elementCode) {
		Intent intent = new Intent(activity, DragonboatActivity.class);
		intent.putExtra("intent_title", title);
		intent.putExtra("intent_element_code", elementCode);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_boat_main);

		String title = getIntent().getStringExtra("intent_title");
		elementCode = getIntent().getLongExtra("intent_element_code", 0);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(TextUtils.isEmpty(title) ? "龙舟赛" : title);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.dragon_boat_join_rlyt).setOnClickListener(this);
		findViewById(R.id.dragon_boat_gird_join_rlyt).setOnClickListener(this);
		findViewById(R.id.dragon_boat_publish_rlyt).setOnClickListener(this);
		findViewById(R.id.dragon_boat_mgr_rlyt).setOnClickListener(this);
		findViewById(R.id.dragon_boat_history_rlyt).setOnClickListener(this);
		if (elementCode == 0) {
			findViewById(R.id.dragon_boat_element_rlyt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.dragon_boat_element_rlyt).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.dragon_boat_join_rlyt:
			DragonboatJoinActivity.start(this, 1);
			break;
		case R.id.dragon_boat_gird_join_rlyt:
			DragonboatGirdJoinActivity.start(this, 2);
			break;
		case R.id.dragon_boat_publish_rlyt:
			DragonboatPublishActivity.start(this);
			break;
		case R.id.dragon_boat_mgr_rlyt:
			startActivity(new Intent(this, DragonboatMgrActivity.class));
			break;
		case R.id.dragon_boat_history_rlyt:
			startActivity(new Intent(this, DragonboatHistoryActivity.class));
			break;
		case R.id.dragon_boat_element_rlyt:
			ElementBoatListActivity.start(this, elementCode, 0);
			break;
		default:
			break;
		}
	}
}
