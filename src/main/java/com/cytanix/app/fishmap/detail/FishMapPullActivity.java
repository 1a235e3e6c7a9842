/*
 * Summarizes one net pull. It reads the place text and netCode from the intent, looks up the net's
 * creation time and counts the harvest rows whose iLastTime equals it. With no rows it shows a
 * toast and closes; otherwise it shows the place and count and picks the pull and hint images by
 * count. The detail button passes the same time on to FishMapPullDetailActivity, which loads that
 * pull's harvests.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.provider.tables.FishMapInfo.FishMapHarvest;

public class FishMapPullActivity extends CytanixActivity {
	
	private TextView locationText, countText;
	
	private ImageView pullImage, hintImage;
	
	private String location;
	
	private long netCode;
	private int pullTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_pull_activity);
		
		this.location = getIntent().getStringExtra("location");
		this.netCode = getIntent().getLongExtra("netCode", 0);
		
		locationText = (TextView) findViewById(R.id.tv_location);
		pullImage = (ImageView) findViewById(R.id.iv_pull);
		hintImage = (ImageView) findViewById(R.id.iv_hint);
		countText = (TextView) findViewById(R.id.tv_count);
		locationText = (TextView) findViewById(R.id.tv_location);
		
		findViewById(R.id.bt_detail).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("收网");
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		// This time links the pull to its harvest rows, both in the count below and in the detail
		// activity.
		pullTime = FishMapDb.queryMapCreateTime(application, netCode);
		
		int count = ContentQuery.queryCount(application.getContentResolver(), FishMapHarvest.CONTENT_URI, "iLastTime=" + pullTime);
		
		if (count == 0) {
			toast("没有打捞到物品");
			finish();
		} else {
			locationText.setText(location);
			countText.setText("打捞到" + count + "件宝贝");
			
			// Count bands: 1–50 use the little images, 51–200 the normal ones and 201–500 the
			// larger ones; for example, 120 picks fishmap_pull_normal.
			if (count < 51) {
				pullImage.setImageResource(R.drawable.fishmap_pull_little);
				hintImage.setImageResource(R.drawable.fishmap_pull_hint_10);
			} else if (count > 50 && count <= 200) {
				pullImage.setImageResource(R.drawable.fishmap_pull_normal);
				hintImage.setImageResource(R.drawable.fishmap_pull_hint_50);
			} else if (count >= 201 && count <= 500) {
				pullImage.setImageResource(R.drawable.fishmap_pull_more);
				hintImage.setImageResource(R.drawable.fishmap_pull_hint_100);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_detail:
			Intent intent = new Intent(this, FishMapPullDetailActivity.class);
			// The key must match the iPullTime extra read in FishMapPullDetailActivity.onCreate.
			intent.putExtra("iPullTime", pullTime);
			startActivity(intent);
			break;
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
}
