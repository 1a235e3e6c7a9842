/*
 * Shows the symbol standing between the signed-in account and one friend, who is identified by the
 * long "code" extra. onCreate checks the code and builds the title bar, both avatars and names,
 * and the pull-to-refresh container. It then wires three click targets and calls requestSymbol,
 * whose DetailSubmitCallback is built with this activity; updateSymbolInfo renders the
 * currentValue and symbolLevel fields. Clicks open the bill, show and paste screens, each given
 * the same friend code, and the paste screen also gets symbolLevel as its "type" extra.
 */
package com.cytanix.app.friend.symbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class FriendSymbolDetailActivity extends BaseActivity2 {

	/**
	 * Friend identity read from the intent; 0 means it is missing, and onCreate closes the screen.
	 */
	private long friendCode;
	PullToRefreshBase pullRefresh;
	
	/** 当前分数 */
	int currentValue;
	/** 当前等级 */
	int symbolLevel;
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.friend_symbol_detail);
	}

	/**
	 * Sends the friend code and the given value type under fixed numeric keys with request code
	 * 196625, and passes a DetailSubmitCallback constructed with this activity for the reply;
	 * onCreate calls it with 3.
	 */
	final void requestSymbol(int valueType) {
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(-30432, valueType);
		
		submit(2, 196625, map, new DetailSubmitCallback(this));
	}
	
	private void initHeadViews() {
		ImageView myIv = (ImageView) findViewById(R.id.head01_iv);
		TextView nameTv = (TextView) findViewById(R.id.name01_tv);
		
		ImageView friendIv = (ImageView) findViewById(R.id.head02_iv);
		TextView friendNameTv = (TextView) findViewById(R.id.name02_tv);

		// Both rows go through the shared info loader. The left pair uses the signed-in account
		// code and the right pair uses the friend code, with ic_default as the placeholder icon.
		CytanixApp.getInfoLoader().setIcon(myIv, mApplication.getAccountCode(), R.drawable.ic_default);
		CytanixApp.getInfoLoader().setIcon(friendIv, friendCode, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName(nameTv, mApplication.getAccountCode(), 0.0F);
		CytanixApp.getInfoLoader().setName(friendNameTv, friendCode, 0.0F);
	}
	
	private void initPullRefresh() {
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		// Only pull-down refresh is used; loading more at the bottom is switched off.
		pullRefresh.setPullLoadEnabled(false);
		pullRefresh.setOnRefreshListener(new DetailRefreshListener(this));
	}
	
	/** 更新鱼符信息 */
	final void updateSymbolInfo() {
		TextView curValueTv = (TextView) findViewById(R.id.current_value_tv);
		TextView symbolTypeTv = (TextView) findViewById(R.id.symbol_type_tv);
		symbolTypeTv.setVisibility(View.VISIBLE);
		TextView needValueTv = (TextView) findViewById(R.id.need_value_tv);
		
		// The remaining points are the level's threshold minus currentValue: 10 in the default
		// case, then 50, 200 and 1000 for levels 1 to 3. For example, level 2 with 120 points
		// shows 80分, and level 4 shows 最高级 instead of a number. Any level outside 1–4, including
		// 0, hides the give button, so the paste screen is opened only from levels 1–4.
		curValueTv.setText(currentValue + "分");
		switch (symbolLevel) {
		case 1:
			needValueTv.setText((50 - currentValue) + "分");
			symbolTypeTv.setText("鱼缘");
			findViewById(R.id.symbol_give_iv).setVisibility(View.VISIBLE);
			break;
		case 2:
			needValueTv.setText((200 - currentValue) + "分");
			symbolTypeTv.setText("鱼邻");
			symbolTypeTv.setText("鱼邻");
			findViewById(R.id.symbol_give_iv).setVisibility(View.VISIBLE);
			break;
		case 3:
			needValueTv.setText((1000 - currentValue) + "分");
			symbolTypeTv.setText("鱼伴");
			findViewById(R.id.symbol_give_iv).setVisibility(View.VISIBLE);
			break;
		case 4:
			needValueTv.setText("最高级");
			symbolTypeTv.setText("鱼亲");
			findViewById(R.id.symbol_give_iv).setVisibility(View.VISIBLE);
			break;

		default:
			needValueTv.setText((10 - currentValue) + "分");
			symbolTypeTv.setText("热度");
			findViewById(R.id.symbol_give_iv).setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.symbol_bill_llyt:// 记录
			Intent intent01 = new Intent(this, FriendSymbolSingleBillActivity.class);
			intent01.putExtra("code", friendCode);
			startActivity(intent01);
			break;
		case R.id.symbol_show_llyt:// 展示
			Intent intent = new Intent(this, FriendSymbolShowActivity.class);
			intent.putExtra("code", friendCode);
			startActivity(intent);
			break;
		case R.id.symbol_give_iv:
			Intent intent2 = new Intent(this, FriendSymbolPasteActivity.class);
			intent2.putExtra("code", friendCode);
			intent2.putExtra("type", symbolLevel);
			// SINGLE_TOP reuses the paste screen if it is already at the top of the task instead
			// of stacking a second copy.
			intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		friendCode = getIntent().getLongExtra("code", 0);
		// getLongExtra falls back to 0 when the extra is absent, so 0 is treated as a missing
		// friend. Returning before setContentView keeps the view lookups below from running.
		if (friendCode == 0) {
			toast("获取好友code失败");
			finish();
			return;
		}
		
		this.setContentView(R.layout.activity_friend_symbol_detail);
		
		initTitleBar();
		initHeadViews();
		initPullRefresh();
		
		findViewById(R.id.symbol_give_iv).setOnClickListener(this);
		findViewById(R.id.symbol_bill_llyt).setOnClickListener(this);
		findViewById(R.id.symbol_show_llyt).setOnClickListener(this);
		
		requestSymbol(3);
	}

}
