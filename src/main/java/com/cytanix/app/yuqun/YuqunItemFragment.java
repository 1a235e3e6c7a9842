/*
 * Fragment that shows one tab of a group list inside a YuqunFragment. onCreate reads the tab
 * position from its arguments and takes that tab's groups from the parent. onCreateView builds the
 * adapter and the pinned list, wires item selection, and sets the empty or list view. openGroup
 * finds the detail screen for a tapped item and starts it.
 */
package com.cytanix.app.yuqun;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.roster.GroupItem;
import com.cytanix.util.yuyou.PinnedListView;

import java.util.ArrayList;

public class YuqunItemFragment extends CytanixFragment {

	private PinnedListView listView;
	YuqunGroupAdapter adapter;
	private ImageView emptyView;

	YuqunFragment parentFragment;
	/**
	 * Stays null when no arguments were given; updateEmptyState then shows the empty image.
	 */
	SparseArray<ArrayList<GroupItem>> groupsByPosition;

	/**
	 * Checks run in order: no detail class gives a not-found toast, isAllowedType returning true
	 * gives a second toast, and only otherwise does the screen start with groupCode and isMessage
	 * set to false.
	 */
	static void openGroup(YuqunItemFragment fragment, GroupItem item) {
		Class target = YuyouNavigator.getDetailClass(fragment.activity.application, item.id,
				item.type);
		if (target == null) {
			fragment.activity.toastNow("未找到对应的页面");
		} else if (YuyouNavigator.isAllowedType(fragment.activity.application, item.type)) {
			fragment.activity.toastNow("处于防沉迷中");
		} else {
			Intent intent = new Intent(fragment.activity, target);
			intent.putExtra("groupCode", item.id);
			intent.putExtra("isMessage", false);
			// SINGLE_TOP reuses the target activity if it is already on top, instead of stacking a
			// second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.activity.startActivity(intent);
		}
	}

	public final ListView getListView() {
		return listView;
	}

	/**
	 * Uses emptyView, listView and adapter, so it must not be called before onCreateView has set
	 * them, or it throws NullPointerException.
	 */
	public final void updateEmptyState() {
		if (this.groupsByPosition == null || this.groupsByPosition.size() <= 0) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			this.adapter.notifyDataSetChanged();
			this.listView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The cast requires the parent fragment to be a YuqunFragment. It must be set before
		// getGroupsForTab below is called.
		this.parentFragment = (YuqunFragment) this.getParentFragment();

		Bundle args = this.getArguments();
		if (args != null) {
			// A missing position key yields 0, the first tab.
			int position = args.getInt("position");
			this.groupsByPosition = this.parentFragment.getGroupsForTab(position);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuyou_fragment_yuqunnewitem, container, false);

		this.adapter = new YuqunGroupAdapter(this);

		this.listView = (PinnedListView) view.findViewById(R.id.lv_main);
		this.listView.setScrollingCacheEnabled(false);
		this.listView.setAdapter(this.adapter);
		this.emptyView = (ImageView) view.findViewById(R.id.iv_none);
		this.emptyView.setImageResource(R.drawable.yuqun_yuzu_ic_none);
		this.listView.setPinnedItemClickListener(new YuqunItemSelectListener(this));

		// Called once here so the first display matches groupsByPosition before any later update.
		this.updateEmptyState();

		return view;
	}
}
