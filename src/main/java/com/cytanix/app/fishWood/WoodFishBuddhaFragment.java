/*
 * Buddha tab page: like the book page, it inflates the grid layout, binds WoodFishBuddhaAdapter
 * and its click listener, and uses a loading flag so only one group load runs at a time.
 * showEmptyView swaps in an empty-state panel, and updateData and containsItem are no-ops before
 * the adapter exists.
 */
package com.cytanix.app.fishWood;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

public class WoodFishBuddhaFragment extends CytanixFragment {

	private GridView gridView;
	WoodFishBuddhaAdapter adapter;

	WoodFishActivity woodFishActivity;
	View view;
	boolean loading;
	LinearLayout noneLayout;

	/**
	 * An empty array or a load already in progress starts nothing.
	 */
	static void loadGroups(WoodFishBuddhaFragment fragment, SparseArray array) {
		if (array.size() > 0 && !fragment.loading) {
			fragment.loading = true;
			fragment.startNet(0, new WoodFishBuddhaLoadTask(fragment, array));
		}
	}

	/**
	 * 清除加载标记，参数不使用
	 */
	static boolean clearLoading(WoodFishBuddhaFragment fragment, boolean value) {
		// Always returns false and ignores value.
		fragment.loading = false;
		return false;
	}

	static void showEmptyView(WoodFishBuddhaFragment fragment, boolean empty) {
		if (empty) {
			// Found lazily and cached, so the message text is set only once.
			if (fragment.noneLayout == null) {
				fragment.noneLayout = (LinearLayout) fragment.view.findViewById(R.id.llyt_none);
				((TextView) fragment.view.findViewById(R.id.tv_none)).setText("您的万佛殿空空如也哦");
			}
			fragment.noneLayout.setVisibility(View.VISIBLE);
		} else if (fragment.noneLayout != null) {
			fragment.noneLayout.setVisibility(View.GONE);
		}
	}

	public final GridView getGridView() {
		return gridView;
	}
	
	/**
	 * No-op until onCreateView has made the adapter.
	 */
	protected final void updateData(ArrayList<Message2> groupList) {
		if (adapter != null)
			WoodFishBuddhaAdapter.setItems(adapter, groupList);
	}

	/**
	 * Used by the activity's adapter to decide which page claims an id; false when no adapter
	 * exists yet.
	 */
	protected final boolean containsItem(long actor) {
		return adapter != null ? WoodFishBuddhaAdapter.refreshForIcon(adapter, actor) : false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be a WoodFishActivity, or this cast throws.
		woodFishActivity = (WoodFishActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.woodfish_fragment_buddha, container, false);

		adapter = new WoodFishBuddhaAdapter(this);

		gridView = (GridView) view.findViewById(R.id.gv_buddha);
		gridView.setScrollingCacheEnabled(false);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new WoodFishBuddhaItemClickListener(this));

		return view;
	}
}
