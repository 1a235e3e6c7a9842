/*
 * Base adapter for multi-select search lists, holding the shown items, a productCode-keyed map of
 * checked states and the current filter text. The adapter is itself the ControlAction given to its
 * RunControlHelper. reload and the text watcher restart that helper. execute builds a filtered
 * list through the subclass and posts a SearchBaseRefreshTask to the helper's handler, which
 * clears items, calls onItemsUpdated and notifies the view. Checks are keyed by productCode, not
 * position, so they survive refiltering.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.ProductInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

public abstract class SearchBaseAdapter2 extends BaseAdapter implements ControlAction {
	
	final SearchBaseMultiFragment fragment;

	public SearchBaseAdapter2(SearchBaseMultiFragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataLoader = new RunControlHelper(fragment.activity.application, this);
		// loadItems runs inside this constructor, before subclass field initializers or
		// constructor bodies and before checkedStates is assigned, so an override must not rely on
		// either.
		items = loadItems();
		checkedStates = new LongSparseArray<Boolean>();
	}
	
	protected LayoutInflater inflater;
	protected RunControlHelper dataLoader;
	ArrayList<? extends ProductInfo> items;		// 所有实体
	/** 数组中存的值为productCode */
	protected LongSparseArray<Boolean> checkedStates;	// 所有实体被勾选状况（可视）
	protected String filterText;
	
	/**
	 * 返回所有被勾选的productCode
	 */
	ArrayList<Long> getCheckedIds() {
		// Keys set to false by a remove click stay in the map, so the value is tested. Results
		// come out in ascending productCode order because LongSparseArray keeps its keys sorted.
		ArrayList<Long> list = new ArrayList<Long>();
		int size = checkedStates.size();
		for (int i = 0; i < size; i++) {
			Boolean checked = checkedStates.valueAt(i);
			if (checked != null && checked) {
				list.add(checkedStates.keyAt(i));
			}
		}
		return list;
	}
	
	/**
	 * 全选或全部取消；全选时返回新勾选的productCode，取消时返回null
	 */
	ArrayList<Long> setAllChecked(boolean checked) {
		ArrayList<Long> list;
		// Unchecking clears the whole map, including codes hidden by the filter. Checking covers
		// only the current items and returns just the codes that changed: with codes 5 and 7, and
		// 7 already checked, it returns [5].
		if (!checked) {
			checkedStates.clear();
			list = null;
		} else {
			list = new ArrayList<Long>();
			int size = items.size();
			for (int i = 0; i < size; i++) {
				long productCode = items.get(i).productCode;
				Boolean state = checkedStates.get(productCode);
				if (state == null || !state) {
					checkedStates.put(productCode, true);
					list.add(productCode);
				}
			}
		}
		return list;
	}
	
	boolean isChecked(long productCode) {
		Boolean checked = checkedStates.get(productCode);
		return checked != null && checked;
	}
	
	protected void resetCache() {
		dataLoader.stop();
	}
	
	/**
	 * 在异步线程处理搜索出来的实体信息
	 */
	protected abstract void onFilterChanged(String filterText);
	
	/**
	 * 查找该分组标题所在的第一个项目位置
	 */
	protected abstract int findPosition(String groupKey);

	/**
	 * 获取initialize时显示的实体列表
	 */
	protected abstract ArrayList<? extends ProductInfo> loadItems();
	
	@Override
	public final void execute() {
		ArrayList<? extends ProductInfo> tempList = filterItems();
		// filterItems runs first either way; onFilterChanged is called only for non-blank text.
		if (!StringHelper.isBlank(filterText)) {
			onFilterChanged(new String(filterText));
		}
		dataLoader.getHandler().post(new SearchBaseRefreshTask(this, tempList));	// 发送刷新界面的命令
	}
	
	/**
	 * 在异步线程过滤实体列表
	 */
	protected abstract ArrayList<? extends ProductInfo> filterItems();
	
	/**
	 * 在主线程清空items后调用
	 */
	protected abstract void onItemsUpdated();
	
	/**
	 * 强制重新加载
	 */
	public final void reload() {
		dataLoader.start();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return items.size() < position ? 0 : items.get(position).productCode;
	}

}
