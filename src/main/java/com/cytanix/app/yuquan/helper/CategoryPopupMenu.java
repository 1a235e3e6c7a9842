/*
 * Shows a full-width popup of seven category entries for a YuquanFragment, each with a small badge
 * dot. Tapping an entry closes the popup, tells the fragment to switch to that category index, and
 * hides that entry's badge. Hiding the badge also stores 0 as the last time for the entry's type
 * in SettingsStore. The menuItems list, the badges list and the onClick switch all use indices 0
 * to 6 in the same order, so reordering one means reordering the others.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPopupMenu implements View.OnClickListener {

	private List<View> menuItems;
	private List<BadgeView> badges;

	private int selectedIndex = 0;

	private final YuquanFragment fragment;
	private final CytanixActivity activity;
	private final PopupWindow popupWindow;
	private final AudioManager audioManager;

	/**
	 * The caller supplies the height, and the width always fills the parent. The fragment must be
	 * attached, because its activity is cast to CytanixActivity here.
	 */
	public CategoryPopupMenu(YuquanFragment fragment, int popuHeight) {
		this.fragment = fragment;
		this.activity = (CytanixActivity) fragment.getActivity();
		View menuView = createMenuView(activity);
		//生成菜单PopupWindow
		popupWindow = new PopupWindow(menuView);
		//设置菜单PopupWindow的属性
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(popuHeight);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
		//初始化音量管理器
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Every entry container gets this object as its click listener. The background rlyt_menu gets
	 * it too, so a tap outside the entries closes the menu. Badges are attached to the text views,
	 * not to the containers.
	 */
	private View createMenuView(CytanixActivity activity) {
		View menuView = activity.getLayoutInflater().inflate(R.layout.yuquan_main_popupwindow_menu, null);
		//菜单背景
		menuView.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_all_llyt).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_yuanchuang_llyt).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_fenxiang_llyt).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_xiaofei_llyt).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_youxi_llyt).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_work_llyt).setOnClickListener(this);
		menuView.findViewById(R.id.yuquan_yuzai_llyt).setOnClickListener(this);
		badges = new ArrayList<BadgeView>();
		menuItems = new ArrayList<View>();
		// The order of these adds fixes the badge indices: yuzai is 5 and work is 6, even though
		// their containers are registered the other way round above.
		menuItems.add(menuView.findViewById(R.id.yuquan_all_tv));
		menuItems.add(menuView.findViewById(R.id.yuquan_yuanchuang_tv));
		menuItems.add(menuView.findViewById(R.id.yuquan_fenxiang_tv));
		menuItems.add(menuView.findViewById(R.id.yuquan_xiaofei_tv));
		menuItems.add(menuView.findViewById(R.id.yuquan_youxi_tv));
		menuItems.add(menuView.findViewById(R.id.yuquan_yuzai_tv));
		menuItems.add(menuView.findViewById(R.id.yuquan_work_tv));

		// The badge is a 7dp square, converted to pixels for the current display.
		int badge = DateUtils.dp2px(activity, 7.0F);
		for (int i = 0; i < menuItems.size(); i++) {
			View view = menuItems.get(i);
			BadgeView bv = new BadgeView(menuView.getContext(), view);
			bv.setBadgeMargin(0, 0);
			bv.setBadgePosition(2);
			bv.setHeight(badge);
			bv.setWidth(badge);
			badges.add(bv);
		}

		return menuView;
	}

	public final PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * index must be 0 to 6, or the list lookup throws IndexOutOfBoundsException. Showing only
	 * makes the badge visible. Hiding also writes 0 as the stored last time for type, so settings
	 * are changed only on hide.
	 */
	public final void updateBadge(int index, boolean isShow, int type) {
		if (isShow)
			badges.get(index).show();
		else {
			badges.get(index).hide();
			SettingsStore.saveLastTime(activity, type, 0);
		}
	}

	@Override
	public final void onClick(View v) {
		// The popup is dismissed before dispatch, so every tap closes the menu, whether it lands
		// on an entry or on the background.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		switch (v.getId()) {
		case R.id.yuquan_all_llyt:
			fragment.selectType(0);
			// The all entry uses type 0, while the other entries use 28 to 33 in menu order.
			updateBadge(0, false, 0);
			break;
		case R.id.yuquan_yuanchuang_llyt:
			fragment.selectType(1);
			updateBadge(1, false, 28);
			break;
		case R.id.yuquan_fenxiang_llyt:
			fragment.selectType(2);
			updateBadge(2, false, 29);
			break;
		case R.id.yuquan_xiaofei_llyt:
			fragment.selectType(3);
			updateBadge(3, false, 30);
			break;
		case R.id.yuquan_youxi_llyt:
			fragment.selectType(4);
			updateBadge(4, false, 31);
			break;
		case R.id.yuquan_yuzai_llyt:
			fragment.selectType(5);
			updateBadge(5, false, 32);
			break;
		case R.id.yuquan_work_llyt:
			fragment.selectType(6);
			updateBadge(6, false, 33);
			break;
		// This branch only closes the popup, and the check at the top of the method has already
		// dismissed a showing window.
		case R.id.rlyt_menu:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
