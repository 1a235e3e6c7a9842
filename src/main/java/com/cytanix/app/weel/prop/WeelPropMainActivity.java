/*
 * Shows the user's props: six element counts and three collection counts, each in its own text
 * view. initViews binds the top bar and all nine views, then requests the props for the current
 * account through WeelApi with WeelPropCallback. The history button in the top bar would open
 * WeelPropRecordActivity, but it starts invisible.
 */
package com.cytanix.app.weel.prop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 道具Activity
 */
public class WeelPropMainActivity extends BaseActivity2{
	
	// 顶栏控件
	private ImageView historyButton;
	
	// 道具

	TextView goldView;

	TextView woodView;

	TextView waterView;

	TextView fireView;

	TextView soilView;

	TextView windView;
	
	TextView ropeView;

	TextView airView;

	TextView cardView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_prop);
		
		initViews();
	}

	/**
	 * 初始化各控件
	 */
	private void initViews(){

		findViewById(R.id.common_title_back_iv).setOnClickListener(this);

		((TextView) findViewById(R.id.common_title_name_tv)).setText("我的道具");

		historyButton = (ImageView) findViewById(R.id.common_title_right_iv);
		historyButton.setImageResource(R.drawable.ic_weel_bar_history);
		// INVISIBLE keeps the button's space in the layout but hides it and stops it taking
		// clicks, so the history route is not reachable while hidden.
		historyButton.setVisibility(View.INVISIBLE);
		historyButton.setOnClickListener(this);

		// All nine views are bound before loadProps starts the query.
		goldView = (TextView) findViewById(R.id.weelbank_geomancy_gold_tv);
		woodView = (TextView) findViewById(R.id.weelbank_geomancy_wood_tv);
		waterView = (TextView) findViewById(R.id.weelbank_geomancy_water_tv);
		fireView = (TextView) findViewById(R.id.weelbank_geomancy_fire_tv);
		soilView = (TextView) findViewById(R.id.weelbank_geomancy_soil_tv);
		windView = (TextView) findViewById(R.id.weelbank_geomancy_wind_tv);
		
		ropeView = (TextView) findViewById(R.id.weelbank_collection_rope_tv);
		airView = (TextView) findViewById(R.id.weelbank_collection_air_tv);
		cardView = (TextView) findViewById(R.id.weelbank_collection_card_tv);

		loadProps();
	}

	private void loadProps() {
		// Queries the current account's props, passing the fixed value 2 and a callback that holds
		// this activity.
		WeelApi.queryProps(this, mApplication.getAccountCode(), 2, new WeelPropCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_iv:
			startActivity(new Intent(this, WeelPropRecordActivity.class));
			break;
		case R.id.common_title_back_iv:
			finish();
			break;
		default:
			break;
		}
		// The base handler runs after the local cases.
		super.onClick(v);
	}

}
