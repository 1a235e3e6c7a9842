package com.cytanix.app.yuchao;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuchao.adapter.YuchaoSecondAdapter;
import com.cytanix.app.yuchao.adapter2.EntityHeaderView;
import com.cytanix.app.yuchao.adapter2.ImageGridHeader;
import com.cytanix.app.yuchao.holder.ListHolder;
import com.cytanix.app.yuquan.Pull2RefreshListView;

/**
 * Tides of one entity, opened from a row of the 轶朝 tab (extras entityCode, entityName; request
 * 1703), under the entity's header and image grid. Rows whose gain is shown are added up in the
 * hint bar and marked read when the screen closes.
 */
public class YuChaoSecondActivity extends CytanixActivity implements Refreshable {

	Pull2RefreshListView listView;
	YuchaoSecondAdapter adapter;
	View footerView;
	LinearLayout hintLayout;
	Animation pushInAnimation;
	Animation pushOutAnimation;
	int lastFirstPosition;
	private TextView hintText;
	private int fishCount;
	private EntityHeaderView headerView;
	private ImageGridHeader imageHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuchao_second_activity);
		long entityCode = getIntent().getLongExtra("entityCode", 0);
		((TextView) findViewById(R.id.app_tv_barname)).setText(getIntent().getStringExtra("entityName"));
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		hintLayout = (LinearLayout) findViewById(R.id.yuchao_hint_layout);
		hintText = (TextView) findViewById(R.id.yuchao_hint_tv);
		pushInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		pushOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		footerView = new ProgressBar(this);

		listView = (Pull2RefreshListView) findViewById(R.id.lv_main);
		headerView = new EntityHeaderView();
		listView.addHeaderView(headerView.createView(this, entityCode));
		imageHeader = new ImageGridHeader();
		listView.addHeaderView(imageHeader.createHeadView(this, entityCode));
		listView.setOnScrollListener(new ScrollListener(this));

		ListHolder holder = new ListHolder();
		holder.listView = listView;
		holder.entityCode = entityCode;
		adapter = new YuchaoSecondAdapter(this, this, holder);
		listView.setAdapter(adapter);
	}

	/** Adds a gain shown on this screen (kind mode, amount) to the hint bar's total. */
	public final void addFish(int mode, int amount) {
		fishCount += amount;
		hintText.setText("+" + fishCount);
	}

	@Override
	public void refresh() {
		// The footer stays only while more pages remain.
		if (adapter.isBottomReached() && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	public void onCountChanged(int increasedCount) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_iv_back) {
			finish();
		}
	}

	@Override
	public void finish() {
		adapter.markAllRead();
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		headerView.release();
		imageHeader.release();
		adapter.detachListView();
		super.onDestroy();
	}
}
