/*
 * Shows the favorites of the user whose code comes in the intent, with -1 when it is absent, in a
 * list that loads more on demand and has pull-to-refresh turned off. Creation starts a background
 * kind-17 fetch of one page of favorites from the server. When that fetch returns, a data-load
 * helper is attached to the adapter to read the local Collects table for status 1 or 2, newest
 * first. Kind 18 deletes one favorite by the code in updateTime.
 */
package com.cytanix.app.yuquan;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.OperationCollectHandler;
import com.cytanix.app.yuquan.helper.DataLoadHelper;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Collects;

public class FavoritesActivity extends YuquanBaseActivity  {

	private long userCode;
	
	Pull2RefreshListView listView;

	private int pageSize;
	private boolean loaded = false;
	
	private DataLoadHelper loadHelper;
	
	private RelativeLayout emptyView;

	/**
	 * The empty view and its two tips are looked up on first use only; hiding does nothing until
	 * the empty view has been shown once.
	 */
	public final void showEmptyView(Boolean empty){
		if(empty){
			if (emptyView == null) {
				emptyView = (RelativeLayout) findViewById(R.id.rlyt_empty);
				TextView tip1 = (TextView) findViewById(R.id.tv_tip1);
				tip1.setText("没有任何收藏");
				TextView tip2 = (TextView) findViewById(R.id.tv_tip2);
				tip2.setText("可以在鱼榜中长按消息来收藏");
			}
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}			
		}
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back: {
			this.finish();
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_favorites);

		userCode = this.getIntent().getLongExtra("userCode", -1);
		((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.yuquan_shoucang);
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		fragment = new FavoritesAdapter(this, this, this, userCode);
		listView = (Pull2RefreshListView) findViewById(R.id.lv_favorites);
		listView.setAdapter(fragment);
		listView.setPullRefreshEnabled(false);
		listView.setEmptyFooter(true);
		listView.setLoadMoreEnabled(true);
		listView.setLoadMoreListener(new FavoritesActionCallback(this));
		listView.setScrollListener(new FavoritesListCallback(this));

		// The page size used for each fetch is read from setting key 40.
		this.pageSize = SettingsStore.getLastTime(application, 40L);

		loaded = true;

		ItemInfo itemInfo = new ItemInfo();
		itemInfo.recordKey = userCode;
		itemInfo.kind = 17;
		// The server fetch runs first; the local list is bound only once it completes.
		startNetaOperation(2, itemInfo);
		
		if (!loaded) {
			Uri uri = Collects.Collect.CONTENT_URI;
			String wheres = "lMessageCode !=0 and (iStatus = 1 or iStatus = 2)";
			String orderBy = "strDate desc ";
			this.loadHelper = new FavoritesDataLoadHelper(this, this, uri, wheres, null, orderBy);
			fragment.setLoadHelper(loadHelper);
		}
	}

	@Override
	protected void onDestroy() {
		if (loadHelper != null) {
			loadHelper.destroy();
		}
		super.onDestroy();
	}


	@Override
	protected Object netaOperation(Object what) {
		ItemInfo itemInfo = (ItemInfo) what;
		int status = 0;
		OperationCollectHandler handler = new OperationCollectHandler(application);
		
		// Kind 17 fetches a page for recordKey, and kind 18 deletes the favorite whose code is in
		// updateTime; any other kind returns 0.
		if (itemInfo.kind == 17) {
			status = handler.fetchCollects(itemInfo.recordKey, this.pageSize);
		} else if (itemInfo.kind == 18) {
			status = handler.deleteCollect(itemInfo.updateTime);
		} 
		return status;
	}

	@Override
	protected void netaOperationRet(int taskId, Object what, Object obj) {
		ItemInfo itemInfo = (ItemInfo) what;
		// A new helper is built after every kind-17 result, whatever its status, and it replaces
		// the one held in loadHelper.
		if(itemInfo.kind == 17){
			Uri uri = Collects.Collect.CONTENT_URI;
			String wheres = "iStatus = 1 or iStatus = 2";
			String orderBy = "strDate desc ";
			this.loadHelper = new FavoritesDataLoadHelper(this, this, uri, wheres, null, orderBy);
			fragment.setLoadHelper(loadHelper);
		}
	}

}
