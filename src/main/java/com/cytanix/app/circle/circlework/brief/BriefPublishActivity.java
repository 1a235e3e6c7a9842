/*
 * Builds a two-page publishing screen with one brief fragment and one notice fragment, hosted in a
 * pager that is given setPagingEnable(false). onCreate inflates the layout, then initView wires
 * the pager, a title bar with two tab labels, a two-dot page indicator and the back and confirm
 * icons. The confirm icon calls submit on the fragment that matches the pager's current index, so
 * the order of the fragment list decides what gets submitted.
 */
package com.cytanix.app.circle.circlework.brief;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.MyTitleHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class BriefPublishActivity extends BaseActivity2 {
	
	@SuppressWarnings("rawtypes")
	ArrayList fragments;
	LinearLayout indicatorLayout;
	MyTitleHsv titleBar;
	APagingViewPager pager;
	private ViewpagerFragmentAdapter pagerAdapter;
	NoticeFragment noticeFragment;
	private BriefFragment briefFragment;

	protected long entityCode;

	
	private void initView() {
		///////////////////////////ViewPager//////////////////////////
		pager = (APagingViewPager) findViewById(R.id.aviewpager);
		pager.setPagingEnable(false);

		// Index 0 is the brief fragment and index 1 is the notice fragment. onClick relies on this
		// same order when it picks which fragment to submit.
		fragments = new ArrayList();
		briefFragment = new BriefFragment();
		noticeFragment = new NoticeFragment();
		fragments.add(briefFragment);
		fragments.add(noticeFragment);

		// The adapter receives only the count, here 2. The fragments themselves come from the
		// provider, which is handed this activity.
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), 
				fragments.size(), new PagerFragmentProvider(this));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		
		
		///////////////////////////标题//////////////////////////
		titleBar = (MyTitleHsv) findViewById(R.id.app_common_bar_title_hsv);

		titleBar.setOnItemClickListener(new TitleItemClickListener(this));

		// The first label is built from the entity issuer's brief type name, so an entity issuer
		// must be available before initView runs.
		String[] titleArray = new String[] { "发布"+mApplication.getEntityIssuer().briefTypeName, "设置公告" };
		titleBar.initDatas(titleArray, 15, getResources().getColor(R.color.app_action_title_nor_color),
				getResources().getColor(R.color.white), 0, 5);

		indicatorLayout = (LinearLayout) findViewById(R.id.app_common_bar_indecate_llyt);
		initIndicator();

		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setOnClickListener(this);

		ImageView back = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.ic_titlebar_back);
		back.setOnClickListener(this);
	}

	private void initIndicator() {
		// One LayoutParams object is reused for both dots. Each pass sets the same 6dp margin,
		// width and height, so both dots get the same size.
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < 2; i++) {
			ImageView indecate = new ImageView(this);
			// The first dot starts with the pressed image because the pager opens on page 0.
			if (i == 0) {
				indecate.setImageResource(R.drawable.ic_circlework_rank_pager_press);
			} else {
				indecate.setImageResource(R.drawable.ic_circlework_rank_pager_normal);
			}
			lp.rightMargin = (int) DeviceUtil.dip2px(6);
			lp.width = (int) DeviceUtil.dip2px(6);
			lp.height = (int) DeviceUtil.dip2px(6);
			indicatorLayout.addView(indecate, lp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			case R.id.app_common_bar_right_iv: {
				int currentItem = pager.getCurrentItem();
				if(currentItem == 0){
					briefFragment.submit();
				}else if(currentItem == 1){
					noticeFragment.submit();
				}
				break;
			}
		}
		// The base class handler runs for every click, including after finish has been called for
		// the back icon.
		super.onClick(v);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_brief_publish2);
		this.setDispatchResult(true);
		// initView must follow setContentView because every view it wires is looked up in that
		// layout.
		initView();
	}

}
