/*
 * Hosts the pager of detail pages together with the top bar, the balance display and the help and
 * error screens. onCreateView builds the views, creates the adapter and a YuzaiDataLoader over
 * this account's GiftInfo rows sorted by bClass, and wires the click, page-change and
 * pull-to-refresh listeners. Many fields are package-visible because the loader, the refresh task
 * and the listeners in this package read and write them. Refreshes go through refresh, which uses
 * the refreshing flag that YuzaiRefreshTask clears when it finishes, and onDestroyView tears down
 * the loader, the drawable cache and the view helper.
 */
package com.cytanix.app.yuzai;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.guide.MizaiGuider;
import com.cytanix.app.yuyou.widget.YuzaiPullView;
import com.cytanix.app.yuzai.detail.YuzaiDetailFragment;
import com.cytanix.app.yuzai.detail.YuzaiPublicFragment;
import com.cytanix.app.yuzai.order.YuzaiOrderActivity;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.GiftTable.GiftInfo;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class YuzaiFragment extends MasterFragment {

	/**
	 * These views are set in onCreateView; orderPager, pointLayout and emptyView stay null until
	 * the loader or the refresh task inflates the help or error stub.
	 */
	View rootView;
	private ImageView searchIcon, orderIcon;
	View topView, emptyView;
	YuzaiPullView pullView;
	ViewPager viewPager, orderPager;
	YuzaiAdapter adapter;
	/**
	 * Set by refresh and cleared in YuzaiRefreshTask.onResult; while it is true, further refresh
	 * calls are dropped.
	 */
	boolean refreshing;
	
	//帮助时放小点
	LinearLayout pointLayout;
	/**
	 * Has seven slots matching the seven dot ids in YuzaiPointIndicatorListener, which fills them
	 * on first use.
	 */
	ImageView[] pointViews = new ImageView[7];
	
	TextView balanceValue, balanceLabel;
	/**
	 * These text views are looked up lazily by the loader and the page listener the first time
	 * they are needed.
	 */
	TextView numText, classText;

	private PopupWindow popupWindow;
	private YuzaiPopups popupMenu;
	private SparseArray<Drawable> drawables;
	private YuyouViewLoader helper;
	
	YuzaiDataLoader dataLoader;
	
	/**
	 * Only a public-kind page opens the dialog; a null current page or any other kind is ignored.
	 */
	public final void updatePublicDetail() {
		YuzaiDetailFragment detail = getCurrentDetail();
		if (detail != null && detail instanceof YuzaiPublicFragment) {
			YuzaiPublicFragment publicDetail = (YuzaiPublicFragment) detail;
			publicDetail.showNurturerDialog();
		}
	}
	
	/**刷新*/
	public final void refresh(boolean manual) {
		
		// A refresh is already running. A manual pull still has its spinner stopped here, because
		// the running task only stops the spinner when it was itself started manually.
		if (refreshing) {
			if (manual) {
				pullView.onRefreshComplete();
			}
			return;
		}
		
		refreshing = true;
		// A manual pull passes 0 to startNet and a task with showProgress true; an automatic
		// refresh passes 2 and false.
		startNet(manual ? 0 : 2, new YuzaiRefreshTask(this, manual));
	}
	
	/**
	 * When checkView is true the order icon is shown, otherwise it is hidden. An icon of 0 hides
	 * the search icon; any other value sets that image on it and shows it. The isShown checks skip
	 * changes that are already in effect.
	 */
	void updateIcons(boolean checkView, int icon) {
		
		if (checkView) {
			if (!orderIcon.isShown()) {
				orderIcon.setImageResource(R.drawable.ic_yuzai_master_lingyang);
				orderIcon.setVisibility(View.VISIBLE);
			}
		} else {
			if (orderIcon.isShown()) {
				orderIcon.setVisibility(View.GONE);
			}
		}
		
		if (icon == 0) {
			if (searchIcon.isShown()) {
				searchIcon.setVisibility(View.GONE);
			}
		} else {
			searchIcon.setImageResource(icon);
			if (!searchIcon.isShown()) {
				searchIcon.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Returns null when the pager has not yet created the page at the current position.
	 */
	final YuzaiDetailFragment getCurrentDetail() {
		return adapter.getFragment(viewPager.getCurrentItem());
	}
	
	public final void loadBalance() {
		startNet(0, new YuzaiBalanceCallback(this));
	}
	
	/**
	 * Back with an open popup dismisses the popup and returns false; every other key, including
	 * back with no popup open, returns true.
	 */
	@Override
	public final boolean onKeyEvent(int code, KeyEvent event) {
		
		boolean handled = false;
		if (code == KeyEvent.KEYCODE_BACK) {
			
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				handled = true;
			}
			if (handled) {
				return false;
			}
		}
		return true;
	}
	
	public final void pauseLoading() {
		if (dataLoader != null) {
			dataLoader.resumeLoader();
		}
	}
	
	public final void resumeLoading() {
		if (dataLoader != null) {
			dataLoader.stopLoader();
		}
	}
	
	/**
	 * Reads the values from local data synchronously and applies the same label rule as
	 * YuzaiBalanceCallback.
	 */
	public final void refreshBalance() {
		long[] values = FriendDataHelper.getLeaveBankArrayWithNew(activity.application);
		if (values[1] > 0) {
			balanceLabel.setText("新手鱼:");
			balanceValue.setText(values[1] + "克");
		} else {
			balanceLabel.setText("剩鱼:");
			balanceValue.setText(values[0] + "克");
		}
	}
	
	public final SparseArray<Drawable> getDrawables() {
		return drawables;
	}
	
	public final YuyouViewLoader getHelper() {
		return helper;
	}
	
	public final boolean hasOrders() {
		return this.pullView.isRefreshing();
	}
	
	final void updateDetail() {
		YuzaiDetailFragment fragment = getCurrentDetail();
		if (fragment != null && fragment instanceof YuzaiDetailFragment) {
			fragment.showActionMenu();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request 908 with result 908 closes the page popup and jumps to the returned code's page
		// when it is found. Request 913 refreshes under the same condition as onCreateView,
		// request 912 with result 808 reloads the cursor, and request 915 with result 915 reloads
		// the balance from local data.
		switch (requestCode) {
		case 908:
			if (resultCode == 908) {

				YuzaiDetailFragment dd = getCurrentDetail();
				if (dd != null) {
					dd.dismissPopupMenu();
				}
				
				if (data != null) {
					long code = data.getLongExtra("code", 0);
					int position = adapter.indexOfCode(code);
					
					if (position >= 0) {
						viewPager.setCurrentItem(position, false);
					}
				}
			}
			break;
		case 913:
			if (!((CytanixApplication) activity.application).getOnline()
					|| FriendDataHelper.getGiftFlag(activity.application) == 1
					|| SettingsStore.getLastTime(activity.application, 34L) == 0) {
				
				refresh(false);
			}
			break;
		case 912:
			if (resultCode == 808) {
				
				if (dataLoader != null) {
					dataLoader.restartLoader();
				}
			}
			break;
		case 915:
			if (resultCode == 915) {
				refreshBalance();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.app_iv_back:	// 返回
			navigator.onPageResult(2, "yuxi");
			break;
		case R.id.app_iv_search:
			
			// While the help pager is visible, the search icon opens the help activity instead of
			// the popup.
			if ((orderPager != null) && orderPager.isShown()) {
				Intent intent = new Intent(activity, YuzaiHelpActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				return;
			}
			if (popupMenu == null) {
				// The margin is computed once, on the first open, from the root height minus the
				// icon height plus a dimension resource.
				int marginBottom = rootView.getHeight() - v.getHeight() + activity.getResources().getDimensionPixelSize(R.dimen.llyt_center_bottom);
				popupMenu = new YuzaiPopups(this, activity, marginBottom);
			}
			// A second tap closes an open popup instead of reopening it.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			}
			final YuzaiDetailFragment fragment = getCurrentDetail();
			// The popup is built by the current page, so nothing opens when no page exists.
			if (fragment != null) {	//如果键盘已弹起，先关闭键盘
				fragment.hideSoftInputForView(rootView);
				popupWindow = fragment.createMorePopup(popupMenu);
				popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}
			break;
		// This id belongs to the error view, which YuzaiRefreshTask registers with this fragment
		// as its click listener, so tapping the error screen retries the refresh.
		case R.id.view_qubudao: // 刷新
			
			refresh(false);
			break;
		// Any open popup and the keyboard are closed before the order activity is opened with type
		// 1.
		case R.id.iv_order:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			YuzaiDetailFragment detail = getCurrentDetail();
			if (detail != null) {	//如果键盘已弹起，先关闭键盘
				detail.hideSoftInputForView(rootView);
			}
			Intent intent = new Intent(activity, YuzaiOrderActivity.class);
			intent.putExtra("type", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		drawables = new SparseArray<Drawable>();
		helper = new YuyouViewLoader(activity.application);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.yuzai_fragment_show, container, false);
		searchIcon = (ImageView) rootView.findViewById(R.id.app_iv_search);
		orderIcon = (ImageView) rootView.findViewById(R.id.iv_order);
		topView = rootView.findViewById(R.id.rlyt_top);
		pullView = (YuzaiPullView) rootView.findViewById(R.id.pullview);
		viewPager = (ViewPager) pullView.getRefreshableView();
		adapter = new YuzaiAdapter(getChildFragmentManager(), activity.application.getAccountCode());
		viewPager.setAdapter(adapter);
		
		// A refresh starts at once only when offline, when the gift flag is 1 or when the time for
		// key 34 is zero; otherwise the loader decides whether to show the help pager.
		if (!((CytanixApplication) activity.application).getOnline()
				|| FriendDataHelper.getGiftFlag(activity.application) == 1
				|| SettingsStore.getLastTime(activity.application, 34L) == 0) {
			refresh(false);
		}
		
		balanceValue = (TextView) rootView.findViewById(R.id.tv_shengyu);
		balanceLabel = (TextView) rootView.findViewById(R.id.tv_sy);
		loadBalance();
		
		Uri uri = GiftInfo.CONTENT_URI;
		// The numeric account code is concatenated into the selection, and rows with lCode 0 are
		// excluded. The projection order fixes the column indices that YuzaiAdapter.loadInfos
		// reads.
		String selection = "lCode!=0 and lPlayerCode=" + activity.application.getAccountCode();
		String[] projection = {"lCode", "bClass", "lReceiver", "iTargetObject", "iStatus", "iDeposit", "iFeedObject", "iRoom",
				"iFriend", "iApplyObject", "iUpdateTime", "iFeedTime", "strGiftName", "sFriendCount", "bIcon",
				"bDeliveryObject", "iLimitTime", "iRe1", "iHarvestHelp"};
		// Rows are sorted ascending by bClass, the column the adapter reads as the page kind.
		dataLoader = new YuzaiDataLoader(this, activity, uri, selection, projection, "bClass asc");
		
		rootView.findViewById(R.id.app_iv_back).setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		orderIcon.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new YuzaiPageChangeListener(this));
		pullView.setOnRefreshListener(new YuzaiRefreshListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		
		activity.cancelToast();
		if (dataLoader != null) {
			dataLoader.destroyLoader();
		}
		hideLoading();
		drawables.clear();
		helper.release();
		
		MizaiGuider.dismissDialog();
		
		super.onDestroyView();
	}
}
