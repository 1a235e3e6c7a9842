/*
 * Builds the main friends page. It holds a pinned list inside a pull-to-refresh view, with two
 * header views, a footer showing the friend count, an alphabet bar, a search bar that can be
 * opened and closed, and an unread badge for recommendations. A content observer on the friends
 * table is registered in onStart, fired once by hand, and unregistered in onStop. A pull refresh
 * sets the loading flag, unregisters the observer and starts network task 0; clearLoading resets
 * the flag. Tapping the entry rows opens the recommend, teacher, 浮友, 商友, group and symbol screens,
 * each as single-top.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.list.YuyouRecommendActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolListActivity;
import com.cytanix.app.yuyou.teacher.YuyouTeacherListActivity;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.yuyou.PinnedListView;

/**
 * 鱼友总界面
 */
public class HaoyouFragment extends MasterFragment {

	private View rootView;
	
	PinnedListView listView;
	HaoyouAdapter2 adapter;
	
	private QuickAlphabeticBar alphaBar;
	private LetterOverlay alphaListener;

	private View searchBar;
	ImageView clearButton;
	private EditText searchEdit;
	
	View navHeader, secondHeader;

	private TextView footerText;
	
	private ContentObserver observer;

	private BadgeView unreadBadge;
	
	boolean loading;

	// 下拉刷新：正在加载时直接结束刷新，否则暂停监听并发起加载
	static void refresh(HaoyouFragment fragment, PullToRefreshBase base) {
		// A pull while a load is running only ends the refresh animation, so two loads never
		// overlap. Otherwise the observer stays unregistered while the network load runs.
		if (fragment.loading) {
			base.onRefreshComplete();
		} else {
			fragment.loading = true;
			fragment.unregisterObserver();
			fragment.startNet(0, new HaoyouRefreshTask(fragment, base));
		}
	}

	static boolean clearLoading(HaoyouFragment fragment, boolean value) {
		// The flag is cleared so the next pull starts a new load; the method always returns false.
		fragment.loading = false;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is neither resized nor panned for the keyboard, and the keyboard starts
		// hidden when this page gets focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// false keeps the inflated view from being attached here; the fragment system adds it to
		// parent.
		rootView = inflater.inflate(R.layout.yuyou_fragment_haoyoumaster, parent, false);
		
		((TextView) rootView.findViewById(R.id.app_tv_barname)).setText("鱼友");

		ImageView backBtn = (ImageView) rootView.findViewById(R.id.app_iv_back);
		ImageView searchBtn = (ImageView) rootView.findViewById(R.id.app_iv_search);

		adapter = new HaoyouAdapter2(this);
		
		YuyouPullView pullview = (YuyouPullView) rootView.findViewById(R.id.pullview);
		pullview.setPullEnabled(true);
		
		// The list is the scrolling view that the pull view wraps, so pull-to-refresh works on it.
		listView = (PinnedListView) pullview.getRefreshableView();
		listView.setScrollingCacheEnabled(false);
		listView.setFooterDividersEnabled(false);
		
		navHeader = View.inflate(activity, R.layout.yuyou_item_head_nav, null);
		listView.addHeaderView(navHeader);
		
		secondHeader = View.inflate(activity, R.layout.yuyou_item_head_second, null);
		listView.addHeaderView(secondHeader);
		
		footerText = new TextView(activity);
		footerText.setTextColor(0xffa5a8ac);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 25, 0, 35);
		// A null data object and isSelectable false make the count footer a row that cannot be
		// clicked.
		listView.addFooterView(footerText, null, false);
		
		// The headers and footer are added before setAdapter, which older Android versions
		// require. List positions count the two headers first.
		listView.setAdapter(adapter);
		
		alphaBar = (QuickAlphabeticBar) rootView.findViewById(R.id.qbar_alpha);
		alphaListener = new LetterOverlay(this);
		alphaBar.setOnLetterChangedListener(alphaListener);
		
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_xinyou).setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_fuyou).setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_shangyou).setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_beiyou).setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_fenzu).setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_yufu).setOnClickListener(this);

		listView.setOnScrollListener(new HaoyouScrollListener(this));
		pullview.setOnRefreshListener(new HaoyouRefreshListener(this));
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The adapter is released and the alphabet overlay removed before the base view teardown.
		adapter.release();
		if (alphaListener != null) {
			alphaListener.removeOverlay();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.app_iv_back:
				navigator.onPageResult(2, "yuxi");
				break;
			case R.id.app_iv_search:
				// Unlike the 浮友 screen, search opens here even when there are no friends; the
				// views are wired only on the first tap.
				if (searchBar == null) {
					searchBar = rootView.findViewById(R.id.llyt_search);
					clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
					clearButton.setVisibility(View.INVISIBLE);
					clearButton.setOnClickListener(this);
					searchEdit = (EditText) rootView.findViewById(R.id.et_search);
					searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
					searchEdit.addTextChangedListener(new SearchTextWatcher(this));
				}
				// Closing empties a non-blank query before hiding the bar. The alphabet bar is
				// visible only while search is closed.
				if (searchBar.isShown()) {
					if (searchEdit.getText().toString().trim().length() > 0) {
						searchEdit.setText("");
					}
					searchBar.setVisibility(View.GONE);
					if (alphaBar != null) {
						alphaBar.setVisibility(View.VISIBLE);
					}
				} else {
					searchBar.setVisibility(View.VISIBLE);
					if (alphaBar != null) {
						alphaBar.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.iv_clear:
				if (searchEdit != null) {
					if (searchEdit.getText().toString().trim().length() > 0) {
						searchEdit.setText("");
					}
				}
				break;
			case R.id.rlyt_xinyou:
				intent = new Intent(activity, YuyouRecommendActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				
				// Only when the badge was showing is it hidden and every recommend row set to
				// hasRead=1; the null selection matches all rows. With no badge shown, the
				// provider update is skipped.
				if (unreadBadge != null && unreadBadge.isShown()) {
					unreadBadge.hide();
					ContentResolver resolver = activity.application.getContentResolver();
					ContentValues values = new ContentValues();
					values.put("hasRead", Integer.valueOf(1));
					resolver.update(Friends.RecordRecommend.CONTENT_URI, values, null, null);
				}
				break;
			case R.id.rlyt_beiyou:// 老师
				intent = new Intent(activity, YuyouTeacherListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			case R.id.rlyt_fuyou:
				intent = new Intent(activity, FuyouActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			case R.id.rlyt_shangyou:
				intent = new Intent(activity, BeiyouActivity.class);// 商友
				// BeiyouActivity reads this extra as its title-bar text.
				intent.putExtra("flag", "商友");
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			case R.id.rlyt_fenzu:
				intent = new Intent(activity, HaoyouCategoryActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			case R.id.rlyt_yufu:
				intent = new Intent(activity, YuyouSymbolListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
		// 返回true，父类不再处理按键
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The observer is registered and fired first, then the badge is brought up to date.
		registerObserver();
		int unreadCount = ContactDao.getRecommendUnreadCount(activity.application);
		// A count of 0 hides the badge. Counts from 1 to 99 show the number in the second text
		// size, so 42 shows "42". Counts above 99, such as 150, show the yuxin_middot string in
		// the first text size.
		if (unreadCount == 0) {
			if(unreadBadge != null && unreadBadge.isShown()) {
                unreadBadge.hide();
            }
		} else {
			// The badge is created only once, anchored to view_read, and reused on each later
			// start.
			if (unreadBadge == null) {
				unreadBadge = new BadgeView(activity, rootView.findViewById(R.id.view_read));
				unreadBadge.setBadgeMargin(0, 0);
				unreadBadge.setBadgePosition(2);
				unreadBadge.setGravity(Gravity.CENTER);
				unreadBadge.setBackgroundResource(R.drawable.unread_bg);
			}
			if(unreadCount > 99){
				unreadBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yuxin_unread_text_size1));
				unreadBadge.setText(activity.getResources().getString(R.string.yuxin_middot));
	        }else{
	        	unreadBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yuxin_unread_text_size2));
				unreadBadge.setText("" + unreadCount);
	        }
			// show() is called only when the badge is hidden.
			if (!unreadBadge.isShown()) {
				unreadBadge.show();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterObserver();
	}
	
	final void registerObserver() {
		if (observer == null) {
			// One observer is kept, so a pull refresh can unregister the same instance that
			// onStart registered.
			observer = new HaoyouContentObserver(this, new Handler());
		}
		observer.onChange(false);
		// false limits notices to CONTENT_URI itself, while the 浮友 screen also listens to URIs
		// below it.
		activity.getContentResolver().registerContentObserver(Friends.RecordFriend.CONTENT_URI, false, observer);
	}
	
	final void unregisterObserver() {
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}

	final void requestFriend(byte type, long playerCode) {
		// Starts network task 2, passing the request type and player code through to
		// FriendRequestTask.
		startNet(2, new FriendRequestTask(this, type, playerCode));
	}

	final void updateFriendCount(int friendCount) {
		if (footerText != null) {
			// A count of 0 leaves the footer blank; otherwise it reads like "共 12 位好友" for 12
			// friends. Nothing is done before the view has been built.
			if (friendCount == 0) {
				footerText.setText("");
			} else {
				footerText.setText("\u5171 " + friendCount + " 位好友");
			}
		}
	}
}
