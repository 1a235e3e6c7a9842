/*
 * Receives the gift cursor from the DataLoadHelper base class, fills the fragment's adapter, and
 * then switches the screen between the detail pager and a help pager inflated from a ViewStub. It
 * reads and writes package fields of YuzaiFragment directly and relies on onCreateView having
 * already set rootView, pullView, topView and viewPager. The search and letter callbacks do
 * nothing.
 */
package com.cytanix.app.yuzai;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.yuzai.detail.YuzaiDetailFragment;
import com.cytanix.app.yuzai.show.YuzaiShowOrderAdapter;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class YuzaiDataLoader extends DataLoadHelper {
	
	final YuzaiFragment fragment;
	
	/**
	 * 构造函数
	 */
	public YuzaiDataLoader(YuzaiFragment fragment, BaseActivity activity, Uri uri, String where, String[] projection, String sortOrder) {
		super(activity, uri, where, projection, sortOrder);
		this.fragment = fragment;
	}

    @Override
    protected final void onSearchStarted() {
    }

    @Override
    protected final void onSearchCleared() {
    }

    @Override
    protected final void onLetterChanged(String letter) {
    }

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		
		// The adapter is loaded first so that getCount below reflects the new rows.
		fragment.adapter.loadInfos(cursor);
		
		if (fragment.adapter.getCount() == 0) {
			
			// With no rows, the help pager appears only when the app is online, the gift flag is
			// not 1 and the stored time for key 34 is nonzero. This is the exact opposite of the
			// condition under which onCreateView starts a refresh instead; in any other case an
			// empty list leaves the screen unchanged.
			if (((CytanixApplication) fragment.activity.application).getOnline()) {
				// 在线
				if (FriendDataHelper.getGiftFlag(fragment.activity.application) != 1
						&& SettingsStore.getLastTime(fragment.activity.application, 34L) != 0) {
					
					// A null orderPager means the help stub has not been inflated yet, so it is
					// inflated once and its views are cached for later loads.
					if (fragment.orderPager == null) {
						((ViewStub) fragment.rootView.findViewById(R.id.view_help)).inflate();
						fragment.orderPager = (ViewPager) fragment.rootView.findViewById(R.id.viewpage_order);
						fragment.pointLayout = (LinearLayout) fragment.rootView.findViewById(R.id.llyt_point);
					}
					
					// Checking isShown keeps repeated cursor loads from resetting the help pager's
					// adapter and listener.
					if (!fragment.orderPager.isShown()) {
						fragment.pullView.setVisibility(View.GONE);
						fragment.topView.setVisibility(View.GONE);
						
						// 隐藏错误页面
						if (fragment.emptyView != null) {
							fragment.emptyView.setVisibility(View.GONE);
							fragment.emptyView.setOnClickListener(null);
						}
						
						fragment.orderPager.setVisibility(View.VISIBLE);
						fragment.pointLayout.setVisibility(View.VISIBLE);
						fragment.orderPager.setAdapter(new YuzaiShowOrderAdapter(fragment.activity, new YuzaiOrderTypeListener(fragment)));
						fragment.orderPager.setOnPageChangeListener(new YuzaiPointIndicatorListener(fragment));
					}
					
					fragment.updateIcons(false, R.drawable.yujing_bt_help);
				}
			}
			
		} else {
			
			// A hidden pull view means the help or error screen was showing, so that screen is
			// torn down and the detail views are restored.
			if (!fragment.pullView.isShown()) {
				// 隐藏错误页面
				if (fragment.emptyView != null) {
					fragment.emptyView.setVisibility(View.GONE);
					fragment.emptyView.setOnClickListener(null);
				}
				
				if (fragment.orderPager != null) {
					fragment.orderPager.setVisibility(View.GONE);
					fragment.pointLayout.setVisibility(View.GONE);
					// Detaching the adapter and listener drops the help pager's pages while it is
					// hidden.
					fragment.orderPager.setAdapter(null);
					fragment.orderPager.setOnPageChangeListener(null);
				}
				
				fragment.pullView.setVisibility(View.VISIBLE);
				fragment.topView.setVisibility(View.VISIBLE);
			}
			
			fragment.updateIcons(true, R.drawable.yuyou_bg_pop);
			
			// A pending code from the activity is consumed here. If it matches a row other than
			// the current one, the pager jumps to it and returns, because that jump fires
			// YuzaiPageChangeListener, which does the same page setup.
			long code = ((MainBaseActivity) fragment.activity).takePendingCode();
			if (code != 0) {
				int index = fragment.adapter.indexOfCode(code);
				if (index >= 0 && index != fragment.viewPager.getCurrentItem()) {
					fragment.viewPager.setCurrentItem(index, false);
					return;
				}
			}
			
			// Without a jump no page-change event fires, so the current page is set up by hand.
			// detail can be null right after a reload, before the pager has created the page; in
			// that case only the counter is updated.
			int position = fragment.viewPager.getCurrentItem();
			YuzaiDetailFragment detail = fragment.adapter.getFragment(position);
			if (detail != null) {
				detail.startAnimation();
				detail.resetAppState();
				if (fragment.classText == null) {
					fragment.classText = (TextView) fragment.rootView.findViewById(R.id.tv_class);
				}
				fragment.classText.setText(detail.getCategoryName());
			}
			if (fragment.numText == null) {
				fragment.numText = (TextView) fragment.rootView.findViewById(R.id.tv_num);
			}
			// For example, position 0 with three rows shows "1/3".
			fragment.numText.setText((position + 1) + "/" + fragment.adapter.getCount());
		}
	}
}
