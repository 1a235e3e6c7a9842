/*
 * Shows the back-street goods list under a pull-to-refresh container, with a header view and a
 * toggle icon. The toggle drives two floating icons. Each click animates both icons up into a
 * stack, or back down to rest, and swaps the toggle's drawable. isExpanded is shared between
 * onClick and the two animation methods to pick the next direction.
 */
package com.cytanix.app.backstreet;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseActivity;

import com.cytanix.app.R;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 后街 商品 列表
 */
public class BackStreetShopActivity extends BaseActivity {

	private ListView listView;
	private ShopAdapter adapter;
	PullToRefreshBase refreshView;
	private ImageView patrolIv;// 动画图标
	/**
	 * True while the icons sit at rest, which is when the next click expands them; expand sets it
	 * false and collapse sets it back to true.
	 */
	private boolean isExpanded = true;
	private int[] animatedIds = { R.id.iv_in, R.id.iv_in_goods };
	/**
	 * Filled in onCreate in the same order as animatedIds; the order sets each icon's distance.
	 */
	private ArrayList animatedViews = new ArrayList();

	private void expand() {
		for (int i = 0; i < animatedViews.size(); i++) {
			// Icon i rises 140*(i+1) units: the first to -140, the second to -280, so they stack
			// above each other. Each animation runs 1000 ms after a 100 ms delay.
			ObjectAnimator translationY = ObjectAnimator.ofFloat(
					animatedViews.get(i), "translationY", 0, -140.0f * (i + 1));
			translationY.setDuration(1000);
			translationY.setStartDelay(100);
			translationY.start();
		}
		isExpanded = false;
	}

	private void collapse() {
		for (int i = 0; i < animatedViews.size(); i++) {
			ObjectAnimator translationY = ObjectAnimator.ofFloat(
					animatedViews.get(i), "translationY", -140.0f * (i + 1), 00);
			translationY.setDuration(1000);
			translationY.setStartDelay(100);
			translationY.start();
		}
		isExpanded = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.patrol_open_iv:
			if (isExpanded) {
				expand();
				patrolIv.setImageResource(R.drawable.ic_patrol_open);
			} else {
				collapse();
				patrolIv.setImageResource(R.drawable.ic_patrol_close);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_back_street_shop);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("运动");
		patrolIv = (ImageView) findViewById(R.id.patrol_open_iv);
		patrolIv.setOnClickListener(this);

		View view = getLayoutInflater().inflate(R.layout.headview_back_street_shop,
				null);

		listView = (ListView) findViewById(R.id.lv);
		// The header is added before setAdapter; older Android versions reject addHeaderView after
		// an adapter is set. The header also occupies list position 0 for the click listener.
		listView.addHeaderView(view);
		adapter = new ShopAdapter(this);
		listView.setOnItemClickListener(new HeaderItemClickListener(this));
		listView.setAdapter(adapter);
		
		refreshView =  (PullToRefreshBase) findViewById(R.id.pull_base);
		refreshView.setPullRefreshEnabled(true);
		// RefreshListener gets this activity to handle pull-to-refresh.
		refreshView.setOnRefreshListener(new RefreshListener(this));
		
		for (int i = 0; i < animatedIds.length; i++) {
			ImageView iv = (ImageView) findViewById(animatedIds[i]);
			// The icons get this activity as their listener, but onClick has no case for their
			// ids.
			iv.setOnClickListener(this);
			animatedViews.add(iv);
		}
		
	}

}
