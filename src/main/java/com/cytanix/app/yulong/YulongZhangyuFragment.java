/*
 * Hosts a five-page ViewPager of account fragments with a row of five dot indicators, and runs a
 * one-shot background call that sets an account flag. loadOnce guards that call with the loaded
 * field, netaOperation clears the field when the call completes, and reload retries through the
 * same guard. The dot drawables are created lazily and cached, so the dots share the same two
 * Drawable instances.
 */
package com.cytanix.app.yulong;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

/**我的账余*/
public class YulongZhangyuFragment extends UnderControlFragment {
	
	private final int initialPage = 0;
	/**
	 * True from the moment a load starts until netaOperation case 0 finishes, which blocks
	 * duplicate requests in between.
	 */
	private boolean loaded = false;
	
	private MyViewPager pager;
	YulongZhangyuMainFragment mainFragment;
	YulongZhangyuWuxingFragment wuxingFragment;
	YulongZhangyuFoodFragment foodFragment;
	YulongZhangyuYuzaFragment yuzaFragment;
	YulongQiyuFragment qiyuFragment;
	private YulongZhangyuPagerAdapter pagerAdapter;
	
	ImageView[] dots;
	private Drawable normalDot;
	private Drawable checkedDot;
	
	private void loadOnce() {
		if (!loaded) {
			loaded = true;
			startNetaOperation(2, 0);
		}
	}
	
	final Drawable getNormalDot() {
		if (normalDot == null) {
			normalDot = getResources().getDrawable(R.drawable.ic_point_normal_rank);
		}
		return normalDot;
	}
	
	final Drawable getCheckedDot() {
		if (checkedDot == null) {
			checkedDot = getResources().getDrawable(R.drawable.ic_point_checked_rank);
		}
		return checkedDot;
	}
	
	@Override
	protected final Object netaOperation(Object data) {
		int result;
		// Only data 0 makes the account call with flag value 4; anything else returns 0 and does
		// no work.
		switch ((Integer) data) {
		case 0:
			result = new AccountService((CytanixApplication) activity.application).setFlagValue(4);
			loaded = false;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}
	
	public final void reload() {
		loadOnce();
	}
	
	@Override
	protected final void netaOperationRet(int what, Object data, Object result) {
		super.netaOperationRet(what, data, result);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (CytanixActivity) getActivity();
		Bundle args = getArguments();
		// Arguments must be set; a missing "isStart" key reads as false and skips the initial
		// load.
		boolean isStart = args.getBoolean("isStart");
		if (isStart) {
			loadOnce();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yulong_fragment_zhangyu, container, false);
		pager = (MyViewPager) view.findViewById(R.id.vp_main);
		pager.setPagingEnable(true);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.llyt_bottom);
		// Five 10x10 pixel dots with a 20 pixel right margin, one per page, all starting
		// unselected.
		dots = new ImageView[5];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.rightMargin = 20;
			dots[i].setLayoutParams(params);
			dots[i].setImageDrawable(getNormalDot());
			layout.addView(dots[i]);
		}
		dots[0].setImageDrawable(getResources().getDrawable(R.drawable.ic_point_checked_rank));
		
		mainFragment = new YulongZhangyuMainFragment();
		wuxingFragment = new YulongZhangyuWuxingFragment();
		foodFragment = new YulongZhangyuFoodFragment();
		yuzaFragment = new YulongZhangyuYuzaFragment();
		qiyuFragment = new YulongQiyuFragment();
		// The adapter and page listener are given this fragment. Children go through the child
		// fragment manager, so they follow this fragment's lifecycle.
		pagerAdapter = new YulongZhangyuPagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new YulongZhangyuPageListener(this));
		// Without smooth scrolling, the pager jumps straight to page 0 and the matching dot is
		// marked.
		pager.setCurrentItem(initialPage, false);
		dots[initialPage].setImageDrawable(getCheckedDot());
		return view;
	}
	
}
