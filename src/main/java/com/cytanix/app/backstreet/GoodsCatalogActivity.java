/*
 * Lets the user pick a goods category for an entity and return it. onCreate reads the entity code,
 * defaulting to 0, and shows a confirm icon. It binds GoodsAdapter as both list adapter and
 * item-click listener, so the adapter tracks the selection. It also starts a pull refresh, handled
 * through ShopRefreshCallback. loadGoods submits request 3735572 with GoodsCallback, and the
 * confirm icon returns the adapter's selected code as RESULT_OK.
 */
package com.cytanix.app.backstreet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class GoodsCatalogActivity extends BaseActivity2 implements View.OnClickListener {

	private ListView listView;
	GoodsAdapter adapter;
	PullToRefreshBase refreshView;
	long entityCode;

	final void loadGoods(long entityCode) {
		CytanixMap params = new CytanixMap();
		// The entity code and a fixed 1L are sent under numeric keys.
		params.put(51, entityCode);
		params.put(739, 1L);
		submit(2, 3735572, params, new GoodsCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// The toast and the result use the same selected code; the caller reads it from the
			// "code" extra.
			ToastUtil.toast("勾选了：" + adapter.getSelectedCode());
			Intent intent = new Intent();
			intent.putExtra("code", adapter.getSelectedCode());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_catalog);
		entityCode = getIntent().getLongExtra("entity", 0);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("商品类别");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView ivRight = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(R.drawable.ic_chat_white_confirm);
		ivRight.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv);
		adapter = new GoodsAdapter(this);
		listView.setAdapter(adapter);
		// The adapter receives item clicks itself, so getSelectedCode reflects the last row
		// tapped.
		listView.setOnItemClickListener(adapter);
		refreshView = (PullToRefreshBase) findViewById(R.id.pull_base);
		refreshView.setPullRefreshEnabled(true);
		// The refresh is started as soon as the screen is created, so the list is requested
		// without a manual pull.
		refreshView.doPullRefreshing(true, 50L);
		refreshView.setOnRefreshListener(new ShopRefreshCallback(this));
	}
}
