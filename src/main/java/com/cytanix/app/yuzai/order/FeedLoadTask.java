/*
 * Fetches one page of feed records for the current order and applies it to the feed fragment.
 * request picks whose records to list, fills a fresh records list and returns the call's status.
 * onResult then reads that same list, so it must follow request on the same instance.
 */
package com.cytanix.app.yuzai.order;

import android.view.View;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FeedLoadTask implements NetCallback {
	
	final YuzaiOrderFeedFragment fragment;

	FeedLoadTask(YuzaiOrderFeedFragment fragment) {
		this.fragment = fragment;
	}

	private ArrayList<Record> records;
	
	@Override
	public Object request() {
		long orderKey = ((YuzaiOrderInfoActivity) fragment.activity).orderCode;
		long target;
		// Gift class 3 lists the gift receiver's records; any other class lists the signed-in
		// account's.
		if (GiftDao.getGiftClass(fragment.activity.application, orderKey) == 3) {
			target = GiftDao.getReceiver(fragment.activity.application, orderKey);
		} else {
			target = fragment.activity.application.getAccountCode();
		}
		records = new ArrayList<Record>();
		// pageIndex is an offset counted in records, not in pages.
		return new FishManager(fragment.activity.application).listFishFeeds(orderKey, target, fragment.pageIndex, records);
	}

	@Override
	public void onResult(int code, Object data) {
		// A detached fragment's views are left untouched.
		if (!fragment.isDetached()) {
			fragment.listView.onLoadComplete();
			fragment.listView.footerView.setVisibility(View.INVISIBLE);
			if (code == 0 && ((Integer) data).intValue() == 0) {
				if (records.size() > 0) {
					// For example, pageIndex 30 with 12 new records becomes 42.
					fragment.pageIndex += records.size();
					fragment.feedList.addAll(records);
					fragment.adapter.setItems(fragment.feedList);
					// The footer shows only once 30 or more rows exist; with 25 rows it stays
					// hidden.
					if (fragment.adapter.getCount() < 30) {
						fragment.listView.footerView.setVisibility(View.INVISIBLE);
					} else {
						fragment.listView.footerView.setVisibility(View.VISIBLE);
					}
				} else if (fragment.feedList.size() == 0) {
					fragment.listView.noMoreView.setText("暂无喂养记录");
					fragment.listView.noMoreView.setVisibility(View.VISIBLE);
					fragment.listView.progressView.setVisibility(View.GONE);
					fragment.listView.footerView.setVisibility(View.VISIBLE);
				} else {
					// An empty page after earlier data ends paging, and FeedLoadMoreListener then
					// ignores further load-more events.
					fragment.loaded = true;
					fragment.listView.footerView.setVisibility(View.INVISIBLE);
				}
			} else {
				// A failed call also sets loaded, so later load-more events do nothing.
				fragment.loaded = true;
				fragment.listView.footerView.setVisibility(View.INVISIBLE);
				fragment.activity.toastNow("获取喂养记录失败");
			}
		}
	}

}
