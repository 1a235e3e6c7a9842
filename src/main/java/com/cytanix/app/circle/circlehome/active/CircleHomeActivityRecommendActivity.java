/*
 * Lists recommended activities and opens the detail screen for a tapped row. onCreate sets up the
 * list with a DialogCallback adapter, creates the request object and asks for the recommendation
 * list, whose reply goes to a RefreshCallback. loadLandInfos and loadRecommendDetails are
 * package-private and read activityMaps and activityCodes, so those lists must be filled before
 * either is called. A row tap reads detailMaps at the same position and passes three of its values
 * to CircleHomeActivityDetailActivity.
 */
package com.cytanix.app.circle.circlehome.active;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleHomeActivityRecommendActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	DialogCallback recommendAdapter;
	private CircleHomeApplyRequest circleHomeLogic;
	
	ArrayList activityCodes = new ArrayList();
	ArrayList activityMaps = new ArrayList();
	
	ArrayList detailMaps = new ArrayList();
	
	int currentPage;
	
	DisplayImageOptions imageOptions;
	
	RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * 属性初始化
	 */
	private void initViews() {
		TextView tv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv.setText("推荐活动");
		
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		recommendAdapter = new DialogCallback(this);
		listview.setAdapter(recommendAdapter);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_circlelive_default).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	private void loadRecommendList() {
		// circleHomeLogic must already exist; onCreate creates it just before this call.
		circleHomeLogic.request(3, 0, new RefreshCallback(this));
	}
	
	/**
	 * Sends one land-info request per activity map. Each callback gets its index i, which ties the
	 * reply to that position.
	 */
	final void loadLandInfos() {
		long landCode;
		for (int i = 0; i < activityMaps.size(); i++) {
			landCode = ((CytanixMap) activityMaps.get(i)).getLong(338);
			circleHomeLogic.requestLandInfo(landCode, new IconMenuCallback(this, i));
		}
	}
	
	/**
	 * Sends one request per activity code, and every request carries the land codes of all maps.
	 * For example, 3 codes and 2 maps give 3 requests, each with a 2-element array.
	 */
	final void loadRecommendDetails() {
		for (int i = 0; i < activityCodes.size(); i++) {
			long activityCode = (Long) (activityCodes.get(i));
			
			CytanixMap param = new CytanixMap();
			long[] landCodes = new long[activityMaps.size()];
			for (int j = 0; j < activityMaps.size(); j++) {
				landCodes[j] = ((CytanixMap) activityMaps.get(j)).getLong(338);
			}
			
			param.put(5, activityCode);
			param.put(338, landCodes);
			
			CytanixApp.getEngineLoader().submit(2, 3473423, param, new DrawerListener(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		// The back button finishes the screen before the base class handles the click.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_activityrecommend);

		initViews();
		
		// Created after initViews and before loadRecommendList, which uses it.
		circleHomeLogic = new CircleHomeApplyRequest();

		loadRecommendList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// detailMaps must hold an entry at every position the list can show, or this lookup fails.
		CytanixMap detailMap = (CytanixMap) detailMaps.get(position);
		Intent intent = new Intent(this, CircleHomeActivityDetailActivity.class);
		intent.putExtra("landcode", detailMap.getLong(338));
		intent.putExtra("ActivityCode", detailMap.getLong(5));
		intent.putExtra("Parent", detailMap.getLong(15));
		startActivity(intent);
	}
}
