/*
 * Hosts a ledger list in a controlled fragment. onCreateView inflates the layout, builds
 * YulongShouZhangAdapter around this fragment and resumes it; onDestroyView pauses it and clears
 * seenIds. Network work is queued through startNet with ShouZhangTask or ToggleTask. The
 * package-private helpers showGain and setNoShellVisible update the list and an empty-state image.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.WeekRecordItem;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

public class YulongShouZhangFragment extends UnderControlFragment {
	
	View rootView;
	
	ImageView noShellView;
	
	YulongShouZhangAdapter adapter;
	
	LongSparseArray<Boolean> seenIds;
	/** 数据加载中，防止重复提交 */
	boolean busy;
	
	/**
	 * While busy is false, queues one ShouZhangTask as net request 2; later calls return at once
	 * for as long as the flag stays set.
	 */
	public final void collect(WeekRecordItem item) {
		if (busy)
			return;
		//正在加载
		busy = true;
		startNet(2, new ShouZhangTask(this, item));
	}
	
	public static void prepare() {}

	/**
	 * Queues a ToggleTask for the code as net request 0; it has no busy check.
	 */
	void loadRecord(long code) {
		startNet(0, new ToggleTask(this, code));
	}

	// 无控件时直接刷新列表，否则播放增加数值的动画
	void showGain(TextView view, int amount) {
		if (view == null) {
			adapter.notifyDataSetChanged();
		} else {
			// The listener gets both the fragment and the view the animation runs on.
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_yulong_paste);
			animation.setAnimationListener(new PasteAnimationListener(this, view));
			view.setText("+" + amount);
			view.setVisibility(View.VISIBLE);
			view.startAnimation(animation);
		}
	}

	/**
	 * The image is looked up on the first show only, so a hide before that finds noShellView null
	 * and does nothing; the isShown checks skip visibility changes that are already in effect.
	 */
	void setNoShellVisible(boolean visible) {
		if (visible) {
			if (noShellView == null) {
				noShellView = (ImageView) rootView.findViewById(R.id.iv_no_shell);
			}
			if (!noShellView.isShown()) {
				noShellView.setVisibility(View.VISIBLE);
			}
		} else if (noShellView != null && noShellView.isShown()) {
			noShellView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yulong_fragment_shouzhang, container, false);
		// A new set for each view, so seen ids do not carry over when the view is destroyed and
		// recreated.
		seenIds = new LongSparseArray<Boolean>();
		adapter = new YulongShouZhangAdapter(this);
		ListView listView = (ListView) rootView.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		// resume runs after the adapter is attached, and onDestroyView pairs it with pause.
		adapter.resume();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		adapter.pause();
		seenIds.clear();
		super.onDestroyView();
	}
}
