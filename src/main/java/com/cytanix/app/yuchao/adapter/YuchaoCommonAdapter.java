/*
 * Base list adapter for Yuchao screens that caches shared state on each reload and forwards
 * refresh notices. onBeforeReload pulls the host, application, holder, list view and page size
 * from the data owner, so subclasses must call super before relying on them. detachListView cuts
 * the list view loose. notifyRefresh redraws the list, asks the host to refresh and ends the
 * load-more state.
 */
package com.cytanix.app.yuchao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuchao.Refreshable;
import com.cytanix.app.yuchao.holder.ListHolder;
import com.cytanix.app.yuchao.loader.BaseLoader;
import com.cytanix.app.yuchao.loader.LoadCallback;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;

public abstract class YuchaoCommonAdapter extends SimpleEasyAdapter implements LoadCallback{
	
	@SuppressWarnings("unused")
	private final String tag = "YuchaoCommonAdapter";
	
	protected final int defaultPageSize = 20;
	
	protected CytanixApplication application;
	protected BaseLoader loader;
	protected Refreshable host;
	public Pull2RefreshListView listView;
	protected int pageSize;
	protected ListHolder config;
			
	public YuchaoCommonAdapter(Context context, Refreshable callback, ListHolder config) {
		super(context, callback, config);
	}

	@Override
	protected void onDataLoaded(int pageSize) {
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	protected void onBeforeReload() {
		host = (Refreshable) callback;
		// The load limit is reset to 20 on every reload, independent of config.count, which only
		// feeds pageSize.
		getData().setLoadLimit(defaultPageSize);
		application = (CytanixApplication) context.getApplicationContext();
		config = (ListHolder) getData().getOwner();
		listView = (Pull2RefreshListView) config.listView;
		if (null != listView) {
			listView.setScrollingCacheEnabled(false);
		}
		pageSize = config.count;
	}
	
	public void detachListView() {
		if (null != listView) {
			// Clearing the adapter before dropping the reference stops the view from calling back
			// into this adapter.
			listView.setAdapter(null); 
			listView = null;
		}
	}
	
	public final void notifyRefresh() {
		notifyDataSetChanged();
		// host and listView stay null until the first onBeforeReload, and listView is null again
		// after detachListView, so both are guarded.
		if (null != host) {
			host.refresh();
		}
		if (null != listView) {
			listView.onLoadMoreComplete();
		}
	}
}
