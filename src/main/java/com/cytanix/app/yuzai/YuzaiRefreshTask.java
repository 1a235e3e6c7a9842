/*
 * Runs a data refresh through NetCallback. request first acts on the row of the current page: for
 * kind 3 with a nonzero stamp it returns the acceptFish result without the general refresh;
 * otherwise it may trim and save the bottom field. It then calls refreshFishWithCheck, and on a 0
 * result marks the app online and updates the bank values. onResult clears the fragment's
 * refreshing flag and shows either the detail pager or the error screen.
 */
package com.cytanix.app.yuzai;

import android.view.View;
import android.view.ViewStub;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuzai.detail.YuzaiDetailFragment;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.HashMap;

final class YuzaiRefreshTask implements NetCallback {
	
	final YuzaiFragment fragment;
	/**
	 * This is true only for manual pulls; it controls the spinner and is passed negated to
	 * refreshFishWithCheck.
	 */
	final boolean showProgress;
	
	YuzaiRefreshTask(YuzaiFragment fragment, boolean showProgress) {
		this.fragment = fragment;
		this.showProgress = showProgress;
	}

	@Override
	public final Object request() {
		
		int result;
		int position = fragment.viewPager.getCurrentItem();
		// getInfo returns null when there are no rows, so an empty list goes straight to the
		// general refresh.
		BlockInfo info = fragment.adapter.getInfo(position);
		if (info != null) {
			if (info.kind == 3) {
				if(info.stamp != 0) {
					result = new FishManager(fragment.activity.application).acceptFish(info.code, fragment.activity.application.getAccountCode(), info.stamp, (HashMap) null);
					return result;
				}
			} else if ((info.bottom & 0xfff0000) > 0) {
				info.bottom &= 0xffff;
				GiftDao.setRoom(fragment.activity.application, info.code, info.bottom);
			}
		}
		result = new FishManager(fragment.activity.application).refreshFishWithCheck(0, !showProgress);
		if (result == 0) {
			// 刷新成功，设置为在线
			((CytanixApplication) fragment.activity.application).setOnline(true);
			FriendDataHelper.updateBankByDonate(fragment.activity.application, 0);
		}
		return result;
	}

	@Override
	public final void onResult(int what, Object result) {
		
		if (showProgress) {
			fragment.pullView.onRefreshComplete();
		}
		fragment.refreshing = false;
		
		// Success needs what to be 0 and the Integer from request to be 0. Any other value,
		// including a nonzero acceptFish result, shows the error screen.
		if (what == 0 && (Integer) result == 0) {
			
			fragment.activity.toastNow("刷新鱼崽成功");
			// An empty list restarts the loader so that YuzaiDataLoader decides again whether the
			// help pager should appear.
			if (fragment.adapter.getCount() == 0) {	// 重新加载
				if (fragment.dataLoader != null) {
					fragment.dataLoader.restartLoader();
				}
			} else {
				
				if (!fragment.pullView.isShown()) {
					// 隐藏错误页面
					if (fragment.emptyView != null) {
						fragment.emptyView.setVisibility(View.GONE);
						fragment.emptyView.setOnClickListener(null);
					}
					
					if (fragment.orderPager != null) {
						fragment.orderPager.setVisibility(View.GONE);
						fragment.pointLayout.setVisibility(View.GONE);
						fragment.orderPager.setAdapter(null);
						fragment.orderPager.setOnPageChangeListener(null);
					}
					
					fragment.pullView.setVisibility(View.VISIBLE);
					fragment.topView.setVisibility(View.VISIBLE);
				}
				
				fragment.updateIcons(true, R.drawable.yuyou_bg_pop);
				
				// Refreshes the life bar of the visible page, if that page exists.
				YuzaiDetailFragment detail = fragment.getCurrentDetail();
				if (detail != null && detail instanceof YuzaiDetailFragment) {
					detail.refreshLifeBar();
				}
			}
			
		} else {
			
			// The error stub is inflated once, and the view with id view_qubudao becomes
			// emptyView. Its clicks reach YuzaiFragment.onClick, which retries with
			// refresh(false).
			if (fragment.emptyView == null) {
				((ViewStub) fragment.rootView.findViewById(R.id.view_error)).inflate();
				fragment.emptyView = fragment.rootView.findViewById(R.id.view_qubudao);
			}
			
			if (!fragment.emptyView.isShown()) {
				fragment.pullView.setVisibility(View.GONE);
				fragment.topView.setVisibility(View.GONE);
				
				if (fragment.orderPager != null) {
					fragment.orderPager.setVisibility(View.GONE);
					fragment.pointLayout.setVisibility(View.GONE);
					fragment.orderPager.setAdapter(null);
					fragment.orderPager.setOnPageChangeListener(null);
				}
				
				// 显示错误页面
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.emptyView.setOnClickListener(fragment);
			}
			
			// On failure both the order icon and the search icon are hidden.
			fragment.updateIcons(false, 0);
		}
	}
}
