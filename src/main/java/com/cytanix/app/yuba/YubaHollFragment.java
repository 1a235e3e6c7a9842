/*
 * Shows the current club's notices as swipeable pages with a row of dots below them, or a single
 * empty-state page with a create button when there are none. onCreateView sets up the lists,
 * loader and handler, starts loading, then hands itemViews to a YubaHollAdapter on the ViewPager.
 * bindNotices fills itemViews and pointGroup from notices, and loadNotices clears them before each
 * reload. onDestroyView cancels the automatic slide and releases the image loader, and onResult
 * reloads when told 1 or 2.
 */
package com.cytanix.app.yuba;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuba.detail.YubaNoticeCreateActivity;
import com.cytanix.app.yuba.detail.YubaNoticelistActivity;
import com.cytanix.app.yuba.image.HeadImageLoader;
import com.cytanix.util.struct.protocol.PageInfo;

import java.util.ArrayList;

public class YubaHollFragment extends CytanixFragment implements ObjectCallback {

	Button createButton;
	LayoutInflater inflater;
	
	private View rootView;

	YubaHollAdapter adapter;
	ViewPager viewPager; // 公告ViewPager
	/**
	 * There is one dot per notice, rebuilt by bindNotices; the dot at index 0 starts checked.
	 */
	ImageView[] points = null; // 小点图片
	LinearLayout pointGroup; // 小点图片的容器
	/**
	 * Holds the last dot bindNotices created.
	 */
	ImageView point = null; // 小点图片
	HeadImageLoader imageLoader;
	
	ArrayList<View> itemViews;
	ArrayList<PageInfo> notices;

	/**
	 * Set false on pause and when there are no notices, and set true again on resume.
	 */
	boolean scrollEnabled = true;
	Runnable slideRunnable;
	/**
	 * Static, so it is shared by every instance and replaced on each onCreateView.
	 */
	static Handler postHandler;

	/**
	 * 加载鱼吧公告信息
	 */
	void loadNotices(View view) {
		// On the first call from onCreateView itemViews is empty, so pointGroup and adapter, which
		// are still unassigned at that point, are not touched.
		if (itemViews.size() > 0) {
			notices.clear();// 清空数据 刷新
			itemViews.clear();
			pointGroup.removeAllViews();
			adapter.notifyDataSetChanged();
		}
		startNet(2, new NoticeLoadTask(this, view));// 加载数据
	}

	/**
	 * 根据公告数据生成页面和小点，无公告时显示提示页
	 */
	static void bindNotices(YubaHollFragment fragment, View view) {
		// Uses pointGroup, adapter and createButton, so it must run after onCreateView has
		// assigned them.
		if (fragment.notices.size() != 0) {
			fragment.inflater = LayoutInflater.from(fragment.activity);
			fragment.points = new ImageView[fragment.notices.size()];
			for (int i = 0; i < fragment.notices.size(); i++) {
				fragment.point = new ImageView(fragment.activity);
				// Each dot is 10 by 10 pixels with 5 pixels on each side. With 3 notices this adds
				// 3 dots and 3 pages, and only the first dot is checked.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
				params.setMargins(5, 0, 5, 0);
				fragment.points[i] = fragment.point;
				if (i == 0) {
					fragment.points[i].setImageResource(R.drawable.ic_point_checked_rank);
				} else {
					fragment.points[i].setImageResource(R.drawable.ic_point_normal_rank);
				}
				fragment.pointGroup.addView(fragment.points[i], params);

				View itemView = fragment.inflater.inflate(R.layout.yuba_content_item, null);
				PageInfo notice = fragment.notices.get(i);
				ImageView headView = (ImageView) itemView.findViewById(R.id.iv_head);
				TextView nameView = (TextView) itemView.findViewById(R.id.tv_name2);
				TextView countView = (TextView) itemView.findViewById(R.id.tv_count);
				fragment.imageLoader.loadImage(nameView, countView, headView, notice.code, notice.clubCode);
				// Each page's listener is given its own index i.
				itemView.setOnClickListener(new NoticeClickListener(fragment, i));
				fragment.itemViews.add(itemView);
			}
			fragment.createButton.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			// A slide is created and posted, first after 2500 ms, only while slideRunnable is
			// null, so reloads within one view do not add another. onDestroyView sets it back to
			// null.
			if (fragment.slideRunnable == null) {
				fragment.slideRunnable = new HollAutoScroller(fragment);
				postHandler.postDelayed(fragment.slideRunnable, 2500L);
			}
		} else {
			// With no notices there is one placeholder page with the default icon and the
			// no-notice text, and the create button is wired to this fragment's onClick.
			fragment.scrollEnabled = false;
			View itemView = View.inflate(fragment.activity, R.layout.yuba_content_item, null);
			ImageView headView = (ImageView) itemView.findViewById(R.id.iv_head);
			TextView noNoticeView = (TextView) itemView.findViewById(R.id.no_notice);
			TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
			headView.setImageResource(R.drawable.card_icon_default);
			nameView.setVisibility(View.GONE);
			noNoticeView.setVisibility(View.VISIBLE);
			noNoticeView.setText("暂无公告");
			fragment.itemViews.add(itemView);
			fragment.createButton.setVisibility(View.VISIBLE);
			fragment.createButton.setOnClickListener(fragment);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuba_holl_fragement, null);
		createButton = (Button) rootView.findViewById(R.id.creat);
		// 初始化数据
		notices = new ArrayList<PageInfo>();
		itemViews = new ArrayList<View>();
		// The cast means the host activity must be a CytanixActivity.
		imageLoader = new HeadImageLoader((CytanixActivity) activity);
		postHandler = new Handler();

		// Loading starts here, before pointGroup, viewPager and adapter are assigned below.
		loadNotices(rootView);// 加载数据

		rootView.findViewById(R.id.tv_more).setOnClickListener(this);// 加载更多监听
		pointGroup = (LinearLayout) rootView.findViewById(R.id.viewGroup);// 点容器
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

		adapter = new YubaHollAdapter(itemViews);
		viewPager.setAdapter(adapter);// 绑定适配器

		viewPager.setOnPageChangeListener(new HollPageChangeListener(this));// viewpager滑动监听

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The pending slide is removed from the shared handler before slideRunnable is set to
		// null. This keeps it from running once the view is gone and lets the next bindNotices
		// post a fresh one.
		if (postHandler != null && slideRunnable != null) {
			postHandler.removeCallbacks(slideRunnable);
		}
		slideRunnable = null;
		if (imageLoader != null) {
			imageLoader.release();
		}
		
		if (adapter != null) {
			adapter = null;
		}
		
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		scrollEnabled = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		scrollEnabled = true;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_more:// 加载更多
			intent = new Intent(activity, YubaNoticelistActivity.class);
			// Both screens are started with request code 0.
			startActivityForResult(intent, 0);
			break;

		case R.id.creat:// 创建公告
			intent = new Intent(activity, YubaNoticeCreateActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onResult(Object what) {
		// what must be non-null. For an Integer, hashCode is its value, so only 1 and 2 trigger a
		// reload.
		switch (what.hashCode()) {
		case 1:
		case 2:
			loadNotices(rootView);
			break;
		default:
			break;
		}
	}
}
