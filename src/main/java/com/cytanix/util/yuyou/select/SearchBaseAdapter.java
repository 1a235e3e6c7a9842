/*
 * Base for searchable list adapters whose data work goes through a RunControlHelper that is built
 * with this adapter as its ControlAction. requestRefresh and setKeyword both start that helper.
 * execute runs buildItems, then applyFilter when the keyword is not blank, then posts onFilterDone
 * through DeferredRefresh. Subclasses supply these steps, plus indexOfKeyword for letter jumps.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

public abstract class SearchBaseAdapter extends BaseAdapter implements ControlAction {
	
	public final SearchBaseFragment fragment;
	protected LayoutInflater inflater;
	/**
	 * Current search text; blank or null means execute skips filtering.
	 */
	protected String keyword;
	protected RunControlHelper loader;
	
	public SearchBaseAdapter(SearchBaseFragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = new RunControlHelper(fragment.activity.application, this);
	}
	
	protected void clearCache() {
		loader.stop();
	}
	
	@Override
	public final void execute() {
		buildItems();
		if (!StringHelper.isBlank(keyword)) {
			applyFilter(new String(keyword));
		}
		// onFilterDone is posted to the helper's handler rather than called directly, so the view
		// update runs on that handler's thread after execute returns.
		loader.getHandler().post(new DeferredRefresh(this));
	}

	public final void requestRefresh() {
		//关联的数据改变，要刷新列表控件
		loader.start();
	}
	
	protected final void setKeyword(String keyword) {
		this.keyword = keyword;
		//检索项改变，立即筛选
		loader.start();
	}
	
	protected abstract void buildItems();
	protected abstract void applyFilter(String keyword);
	protected abstract void onFilterDone();
	protected abstract int indexOfKeyword(String keyword);
}
