/*
 * Shows a grid of symbols when started with a nonzero "code" extra. Stored data from
 * FriendDataHelper is decoded into Counter items and shown straight away, then a network load
 * starts; the refresh icon starts it again with showLoading set to true.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.util.data.FriendDataHelper;

import java.util.ArrayList;

public class YuyouSymbolShowActivity extends CytanixActivity {

	long code;
	boolean loadingData;

	SymbolShowAdapter gridAdapter;

	/** 根据鱼符类型取数量背景 */
	int getNumBackground(int type) {
		int resId;
		switch (type) {
			case 76:
				resId = R.drawable.ic_yulin_num_bg;
				break;
			case 77:
				resId = R.drawable.ic_yuban_num_bg;
				break;
			case 78:
				resId = R.drawable.ic_yuqin_num_bg;
				break;
			default:
				resId = R.drawable.ic_yuyuan_num_bg;
				break;
		}
		return resId;
	}

	private void loadSymbols(boolean showLoading) {
		// While loadingData is true, further load requests are ignored.
		if(!loadingData) {
			loadingData = true;
			startNet(2, new SymbolShowLoadTask(this, showLoading));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_flash:
				loadSymbols(true);
				break;
			case R.id.app_iv_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if(intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		code = intent.getLongExtra("code", 0);
		if(code == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.yuyou_yufu_shai_activity);

		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("晒一晒");
		View flash = findViewById(R.id.app_iv_flash);

		gridAdapter = new SymbolShowAdapter(this);
		// Each stored int is decoded by YuyouNavigator.decodeCode into one Counter; if the array
		// is null or empty, the adapter is left without items.
		int[] oriData = FriendDataHelper.getPlayerSymbolDetail((Context) application, code);
		if(oriData != null && oriData.length > 0) {
			ArrayList<Counter> selected = new ArrayList<Counter>();
			for(int i=0; i<oriData.length; i++) {
				selected.add(YuyouNavigator.decodeCode(oriData[i]));
			}
			SymbolShowAdapter.setItems(gridAdapter, selected);
		}
		GridView gridView = (GridView) findViewById(R.id.gv_yufu_show);
		gridView.setAdapter(gridAdapter);

		// The first load passes false for showLoading, while a tap on the refresh icon passes
		// true.
		loadSymbols(false);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		flash.setOnClickListener(this);
	}

}
