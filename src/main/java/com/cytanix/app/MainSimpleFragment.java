/*
 * Hosts the main screen's five bottom tabs and swaps child fragments into the rylt_content
 * container. onCreateView builds the tab list, one badge per tab and the key-to-class map, then
 * opens yuxin; clicks, back keys, page results and navigator callbacks all funnel into
 * switchFragment, which tracks the current and last keys in fragmentState. Only yuxin and yuquan
 * instances are cached and hidden when left; other pages are removed and recreated on return. Tabs
 * 1, 3 and 4 are blocked while the application reports isActive, which updateLockIcons sets from
 * the player record.
 */
package com.cytanix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuchao.YuchaoFragment;
import com.cytanix.app.yulong.YulongMasterFragment;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.app.yuqun.YuqunFragment;
import com.cytanix.app.yuqun.list.YushengFragment;
import com.cytanix.app.yuxi.YuxiMasterFragment;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.app.yuyou.haoyou.HaoyouFragment;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.widget.menupages.fragment.KeyNavigator;
import com.cytanix.util.widget.menupages.fragment.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainSimpleFragment extends CytanixFragment implements PageNavigator {
	
	/** master layout框架 */
	private final int contentId = R.id.rylt_content;
	private FragmentManager fragmentManager;
	/**
	 * Holds only the yuxin and yuquan fragments; other keys always map to null, so those pages are
	 * built again on every visit.
	 */
	private Map<String, Fragment> fragmentCache;
	private RelativeLayout contentLayout;
	/** 底部导航各项的圆点提示 */
	private List<BadgeView> badges;
	private View pagesNavLayout;
	private ImageView yuquanLock, yuzaiLock, yulongLock;
	
	//底部bar的icon资源
	private final int[] iconResources = new int[] {
			R.drawable.main_simple_nav_yuxin_nor1, R.drawable.main_simple_nav_yuxin_press1,
			R.drawable.main_simple_nav_yuquan_nor1, R.drawable.main_simple_nav_yuquan_press1,
			R.drawable.simple_center_yuxin_nor1, R.drawable.simple_center_yuxin_press1,
			R.drawable.main_simple_nav_yuchao_nor1, R.drawable.main_simple_nav_yuchao_press1,
			R.drawable.main_simple_nav_yulong_nor1, R.drawable.main_simple_nav_yulong_press1};
	
	//tab视图容器
	private List<View> navItems;
	private Fragment currentFragment;
	/**
	 * Tab position 0 to 4 in navItems and badges; it picks the icon pair iconResources[2*index]
	 * for normal and [2*index+1] for pressed.
	 */
	int currentIndex = 0;//index:位于哪个fragment
	/**
	 * Keys current and last hold fragment keys; current is null until the first switchFragment
	 * call, so that first switch always proceeds.
	 */
	private Map<String, String> fragmentState;// current last
	/**
	 * Tab index i opens moduleNames[i]; the centre item at index 2 opens yuxi.
	 */
	private final String[] moduleNames = new String[] {"yuxin", "yuquan", "yuxi", "yuchao", "yulong"};
	/**
	 * Maps keys to fragment classes instantiated by reflection; besides the five tab keys it
	 * covers yuyou, yuqun, yusheng and yuzai, reachable through onPageResult.
	 */
	private Map<String, Class<?>> fragmentClasses;

	public MainSimpleFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_fragment_simple, container, false);
		
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rylt_content);
		pagesNavLayout = rootView.findViewById(R.id.yuquan_pages_nav_llyt);
		
		yuquanLock = (ImageView) rootView.findViewById(R.id.iv_yuquan_lock);
		yuzaiLock = (ImageView) rootView.findViewById(R.id.iv_yuzai_lock);
		yulongLock = (ImageView) rootView.findViewById(R.id.iv_yulong_lock);
		
		badges = new ArrayList<BadgeView>();
		
		navItems = new ArrayList<View>();
		
		navItems.add(rootView.findViewById(R.id.llyt_yuyou));
		navItems.add(rootView.findViewById(R.id.llyt_yuquan));
		navItems.add(rootView.findViewById(R.id.llyt_bottomcenter));
		navItems.add(rootView.findViewById(R.id.llyt_yuzai));
		navItems.add(rootView.findViewById(R.id.llyt_yulong));
		
		int badgeLength = getResources().getDimensionPixelSize(R.dimen.height_wait_read);
		
		// Each tab gets a badge anchored to its icon panel: the centre item at index 2 anchors to
		// itself, the others to their first child.
		for(int i = 0;  i < navItems.size(); i++){
			
			navItems.get(i).setOnClickListener(this);
			
			View panelView = null;
			if(i == 2){
				panelView = navItems.get(i);
			}else{
				panelView = ((LinearLayout) navItems.get(i)).getChildAt(0);
			}
			
			BadgeView badge = new BadgeView(getActivity(), panelView);
			badge.setBadgeMargin(0, 0);
			badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			// The centre badge is offset from the centre padding; for example with padding 20 px
			// and badge size 25 px the margins become 20*5/4 = 25 and 20 + 25*3/25 = 23 px.
			if(i == 2){
				int middleMargin = getResources().getDimensionPixelSize(R.dimen.main_simple_bottom_center_padding);
				badge.setBadgeMargin(middleMargin * 5 / 4, middleMargin + badgeLength * 3 / 25);
			}
			badge.setHeight(badgeLength);
			badge.setWidth(badgeLength);
			badges.add(badge);
		}
		
		updateLockIcons();
		
		fragmentClasses = new HashMap<String, Class<?>>();
		fragmentState = new HashMap<String, String>();
		
		fragmentClasses.put(moduleNames[0], YuxinFragment.class);// "轶信"
		fragmentClasses.put(moduleNames[2], YuxiMasterFragment.class);// "轶熙"
		fragmentClasses.put(moduleNames[1], YuquanFragment.class);// "轶圈"
		fragmentClasses.put(moduleNames[3], YuchaoFragment.class);// "轶朝"
		fragmentClasses.put(moduleNames[4], YulongMasterFragment.class);// "轶龙"
		fragmentClasses.put("yuyou", HaoyouFragment.class);
		fragmentClasses.put("yuqun", YuqunFragment.class);
		fragmentClasses.put("yusheng", YushengFragment.class);
		
		fragmentClasses.put("yuzai", YuzaiFragment.class);
		
		fragmentManager = getChildFragmentManager();
		
		fragmentCache = new HashMap<String, Fragment>();
		
		// prefs must be assigned before switchFragment, which writes to it on every call;
		// isYuFangClick is reset to false each time the view is created.
		prefs = getActivity().getSharedPreferences("MainSimpleFragment", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("isYuFangClick", false).commit();
		switchFragment(moduleNames[0], -1);// 初始化主页面
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (navItems != null) {
			int size = navItems.size();
			
			for (int i = 0; i < size; i++) {
				navItems.get(i);
			}
			
			navItems.clear();
		}
		
		super.onDestroyView();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yuquan_bottom_menu_only_btn:
			onBack();
			break;
		case R.id.llyt_yuyou:
			// isStarted is true only after the yuxin tab is chosen; every other tab clears it.
			YuxinFragment.isStarted = true;
			if(YuxinFragment.sharedChatAdapter != null && YuxinFragment.sharedChatAdapter.controller != null) {
				YuxinFragment.sharedChatAdapter.controller.refresh();
			}
			currentIndex = 0;
			switchFragment(moduleNames[currentIndex], -1);// 轶信
			updateNewMsgPrompt(currentIndex, false);
			break;
		// Tabs 1, 3 and 4 return early while the application is active, leaving currentIndex and
		// the icons unchanged; the first and centre tabs always switch.
		case R.id.llyt_yuquan:// 轶圈
			YuxinFragment.isStarted = false;
			if(activity.application.isActive()) {
				return;
			}
			currentIndex = 1;
			switchFragment(moduleNames[currentIndex], -1);
			updateNewMsgPrompt(currentIndex, false);
			SettingsStore.saveLastTime(activity, 28, 0);
			break;
			
		case R.id.llyt_yuzai:// 轶栽
			YuxinFragment.isStarted = false;
			if(activity.application.isActive()) {
				return;
			}
			currentIndex = 3;
			switchFragment(moduleNames[currentIndex], -1);
			updateNewMsgPrompt(currentIndex, false);
			break;
			
		case R.id.llyt_yulong:// 轶龙
			YuxinFragment.isStarted = false;
			if(activity.application.isActive()) {
				return;
			}
			currentIndex = 4;
			switchFragment(moduleNames[currentIndex], -1);
			updateNewMsgPrompt(currentIndex, false);
			break;
			
		case R.id.llyt_bottomcenter:// 轶熙
			YuxinFragment.isStarted = false;
			currentIndex = 2;
			switchFragment(moduleNames[currentIndex], -1);
			updateNewMsgPrompt(currentIndex, false);
			break;
		default:
			break;
		}

		// Repaints every tab: the selected one gets its pressed icon and, except the centre, white
		// text; the rest get the normal icon and the default text color. For example currentIndex
		// 1 uses iconResources[3] for tab 1 and iconResources[0] for tab 0.
		for (int j = 0; currentIndex >= 0 && j < navItems.size(); j++) {
			if (j != 2 && j == currentIndex) {
				((ImageView) ((FrameLayout) ((LinearLayout) navItems.get(j)).getChildAt(0)).getChildAt(0)).setImageResource(iconResources[2 * j + 1]);
				((TextView) ((LinearLayout) navItems.get(j)).getChildAt(1)).setTextColor(getResources().getColor(android.R.color.white));
			} else if (j != 2 && j != currentIndex) {
				((ImageView) ((FrameLayout) ((LinearLayout) navItems.get(j)).getChildAt(0)).getChildAt(0)).setImageResource(iconResources[2 * j]);
				((TextView) ((LinearLayout) navItems.get(j)).getChildAt(1)).setTextColor(getResources().getColor(R.color.simple_main_bottom_text_color));
			} else if (j == 2) {
				// The centre item has no label and its icon is the direct first child rather than
				// inside a FrameLayout.
				if (j == currentIndex) {
					((ImageView) ((LinearLayout) navItems.get(j)).getChildAt(0)).setImageResource(iconResources[2 * j + 1]);
				} else {
					((ImageView) ((LinearLayout) navItems.get(j)).getChildAt(0)).setImageResource(iconResources[2 * j]);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the visible child fragment before the default handling runs.
		if(currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更新提示显示
	 * @param moduleIndex
	 * @param isShow
	 */
	public final void updateNewMsgPrompt(int moduleIndex, boolean isShow) {
		String tag = "updateNewMsgPrompts, moduleIndex:" + moduleIndex + ", hasNew:" + isShow;
		
		boolean isLocked = activity.application.isActive();
		
		// Indices outside 0 to badges.size()-1 are ignored.
		if (badges.size() > moduleIndex && moduleIndex >= 0) {
			// While locked, badges for tabs 1 and 4 stay hidden whatever isShow says; otherwise a
			// badge is shown only for a tab other than the selected one.
			if (isLocked && (moduleIndex == 1 || moduleIndex == 4)) {
				badges.get(moduleIndex).hide();
			} else if (isShow && currentIndex != moduleIndex) {
				if (!badges.get(moduleIndex).isShown()) {
					badges.get(moduleIndex).show();
				}
			} else {
				badges.get(moduleIndex).hide();
				
				// Hiding a badge also clears its module's bit in application.state: tab 0 clears
				// bit 1, tab 1 bit 2, tab 4 bit 3, while tabs 2 and 3 leave state alone. For
				// example hiding tab 1 with state 0b0110 leaves 0b0010.
				int complementFlag = -1;
				
				if(moduleIndex == 0) {
					complementFlag = 1;
				} else if(moduleIndex == 1) {
					complementFlag = 2;
				} else if(moduleIndex == 4) {
					complementFlag = 3;
				}
				if(complementFlag >= 0) {// 清除对应模块的标志位
					activity.application.state &= ~(1 << complementFlag);
				}
			}
		}
	}
	
	/**
	 * 点击布局首项
	 * @param index 未使用，总是点击第一项
	 */
	public final void clickFirstItem(int index) {
		// performClick goes through onClick, so the first tab is switched to and repainted as on a
		// user tap.
		if(navItems.size() > 0) {
			navItems.get(0).performClick();
		}
	}
	
	/**
	 * 根据玩家状态更新各模块的锁图标
	 */
	public final void updateLockIcons() {
		// Reads iReserved from the current account's PlayerShow row and stores whether
		// PlayerState.getBit6 of it equals 1 as the application's active flag, which onClick and
		// updateNewMsgPrompt then consult.
		activity.application.setActive(PlayerState.getBit6(FriendDataHelper.queryIntValue(activity.application.getContentResolver(),
				Friends.PlayerShow.CONTENT_URI, "lPlayerCode=" + activity.application.getAccountCode(), "iReserved")) == 1);
		
		if(activity.application.isActive()) {
			
			yuquanLock.setVisibility(View.VISIBLE);
			yuzaiLock.setVisibility(View.VISIBLE);
			yulongLock.setVisibility(View.VISIBLE);
			
		} else {
			yuquanLock.setVisibility(View.GONE);
			yuzaiLock.setVisibility(View.GONE);
			yulongLock.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 通过Handler投递页面切换任务
	 */
	public final void postPageRefresh() {
		// new Handler() binds to the calling thread's Looper, so the caller's thread needs one;
		// the switch runs on a later pass of that loop, not at once.
		final Handler handler = new Handler();
		handler.post(new YuzaiSwitchRunnable(this));
	}
	/**
	 * 通过Handler投递页面切换任务
	 */
	public final void postPageReload() {
		final Handler handler = new Handler();
		handler.post(new YuquanSwitchRunnable(this));
	}
	
	/**
	 * Pull-down on the 轶信 list reloads it.
	 */
	public final void refresh() {
		// Does nothing unless the yuxin page is the one in front.
		if (currentFragment instanceof YuxinFragment) {
			((YuxinFragment) currentFragment).refreshData();
		}
	}

	public final Fragment getYuxinFragment() {
		return fragmentCache.get("yuxin");
	}
	
	/**
	 * 获取当前主页面Fragment
	 * @return Fragment
	 */
	public final Fragment getCurrentFragment() {
		return currentFragment;
	}
	
	/**
	 * fragment切换
	 * @param fragmentKey 切换的fragment
	 * @param skipPosition 跳转位置，-1表示默认跳转
	 */
	void switchFragment(final String fragmentKey, int skipPosition) {
		
		try {
			final String tag = "createFragment:" + fragmentKey;
			// The previous key is written to prefs on every call, before the same-key check, so
			// even a repeated tap rewrites it.
			String current = fragmentState.get("current");
			SharedPreferences.Editor editor = prefs.edit();// 更新已显示的当前fragment
			editor.putString("current", current);
			editor.commit();
			
			// Choosing the page already shown does nothing further.
			if (!fragmentKey.equals(current)) {
				fragmentManager.popBackStack();// 更新之前，先清除后退栈
				
				fragmentState.put("last", fragmentState.get("current"));
				fragmentState.put("current", fragmentKey);
				
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				if(currentFragment != null) {
					// Leaving yuxin or yuquan only hides the fragment so its cached instance keeps
					// its state, and yuquan refreshes its list first; any other page is removed
					// and discarded.
					if(fragmentState.get("last").equals("yuxin")) {// 隐藏当前fragment
						transaction.hide(currentFragment);
					} else if(fragmentState.get("last").equals("yuquan")) {
						((YuquanFragment) currentFragment).refreshList();
						transaction.hide(currentFragment);
					} else {// 移除当前fragment
						transaction.remove(currentFragment);
					}
				}
				
				// New instances come from the class map by reflection and must implement
				// KeyNavigator; an unknown key or a failing constructor throws and is caught at
				// the end of the method, by which point current and last already name the new key.
				if(fragmentCache.get(fragmentKey) == null) {
					currentFragment = (Fragment) fragmentClasses.get(fragmentKey).newInstance();
					((KeyNavigator) currentFragment).setNavigator(this);
					if(fragmentKey.equals("yuxin") || fragmentKey.equals("yuquan")) {
						fragmentCache.put(fragmentKey, currentFragment);
					}
					transaction.add(contentId, currentFragment);// 更新内层master_fragment
				} else {
					// A cached yuxin reloads its data each time it is shown again.
					currentFragment = fragmentCache.get(fragmentKey);
					if(fragmentKey.equals("yuxin")) {
						((YuxinFragment) currentFragment).refreshData();
					}
				}
				transaction.show(currentFragment);// 更新内层master_fragment
				
				// A non-negative skipPosition is handed over as the position argument; -1 leaves
				// the fragment's arguments untouched.
				if(skipPosition >= 0) {
					Bundle bunle = new Bundle();
					bunle.putInt("position", skipPosition);
					currentFragment.setArguments(bunle);
				}
				
				transaction.commit();
				// Runs the committed transaction synchronously instead of on a later loop pass.
				fragmentManager.executePendingTransactions();
				
				// Only yuxin and yuquan set the soft-input mode; both keep the keyboard hidden,
				// yuxin pans the window while yuquan resizes it, and other pages keep the mode
				// last set.
				if(fragmentKey.equals("yuxin")) {// 输入法模式设置（轶信）
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				} else if(fragmentKey.equals("yuquan")) {// 输入法模式设置（轶圈）
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
				
				String endLog = tag + "-------------------------END!";
			}
		} catch (Exception e) {
			String exLog = "Exception:" + e;
			String exMsg = "createFragment, Exception:" + e.getMessage();
		}
	}

	/**
	 * 响应系统后退键判断
	 * @param keyCode
	 * @param event
	 */
	public final boolean handleBackKey(int keyCode, KeyEvent event) {
		// The child's onKeyEvent result decides whether this fragment navigates, with true when
		// there is no child. On the centre tab with isCurrentModuleLocked false the centre item is
		// clicked again; otherwise a true result clicks the yuxin tab. The method returns false in
		// every case.
		boolean result = true;
		
		if(currentFragment != null) {
			result = ((KeyNavigator) currentFragment).onKeyEvent(keyCode, event);
		}
		if ((this.currentIndex == 2) && !isCurrentModuleLocked() && result) {
			navItems.get(2).performClick();// 点击-轶熙
        } else if(result) {
        	onConfirm();// 点击-首页
        }
		return false;
	}
	
	/**
	 * Preferences file MainSimpleFragment, assigned in onCreateView.
	 */
	private SharedPreferences prefs;

	@Override
	public final void onClose() {
		// Drops the bottom padding for the yuquan and yuzai pages; only yuquan also hides the page
		// navigation bar, and onBack restores both.
		if(fragmentState.get("current").equals("yuquan")) {// 显示，轶圈
			contentLayout.setPadding(0, 0, 0, 0);// current = yuquan
			pagesNavLayout.setVisibility(View.GONE);
			
		} else if(fragmentState.get("current").equals("yuzai")) {// 显示，轶栽
			contentLayout.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Restores the bottom padding reserved for the tab bar and shows the page navigation bar
	 * again.
	 */
	@Override
	public final void onBack() {
		// 显示，首页
		contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.llyt_center_bottom));
		pagesNavLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 判断当前模块是否处于可切换的状态
	 * @return 当前模块的状态
	 */
	public final boolean isCurrentModuleLocked() {
		// True means the page may be left: yuquan, yuxin and yulong give true when no popup or
		// menu is open, yuchao always gives true, and any other page gives false. On the centre
		// tab it is true when yuxi is the current key. The casts rely on currentFragment matching
		// the current key.
		if(currentIndex == 2) {
			return (fragmentState.get("current").equals(moduleNames[2]));		
		} else if (fragmentState.get("current").equals(moduleNames[1])) {// 轶圈
			return !((YuquanFragment) currentFragment).isPopupShowing();
		} else if(fragmentState.get("current").equals(moduleNames[0])) {// 轶信
			return !((YuxinFragment) currentFragment).isMenuShowing();
		} else if(fragmentState.get("current").equals(moduleNames[3])) {
			return true;
		} else if(fragmentState.get("current").equals(moduleNames[4])) {// 轶龙
			return !(((YulongMasterFragment) currentFragment).isPopupShowing());
		}
		return false;
	}
	
	/**
	 * 页面跳转(直接跳转到轶信界面)
	 */
	@Override
	public final void onConfirm() {
		navItems.get(0).performClick();// 点击-轶信
	}

	@Override
	public final void onPageResult(int requestModule, String taskType) {
		// A finished PublishFireworkActivity returns to yuquan; otherwise modules 2 and 3 treat
		// taskType as a fragment key, for example onPageResult(2, "yuqun") opens YuqunFragment,
		// and other modules are ignored. currentIndex and the tab icons are not changed here.
		if(taskType != null && taskType.equals("PublishFireworkActivity")) {
			switchFragment(moduleNames[1], -1);// 轶圈抛掷烟花回调
			return;
		}
		
		if(requestModule == 2 || requestModule == 3) {
			switchFragment(taskType, -1);
		}
	}
}
