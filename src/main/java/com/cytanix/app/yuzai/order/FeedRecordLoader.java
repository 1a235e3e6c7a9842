/*
 * Network task that fetches the feed ranking for the fragment's crowCode and code and installs an
 * adapter when rows come back. request fills a fresh list that onResult reads afterwards, so the
 * two must run in that order.
 */
package com.cytanix.app.yuzai.order;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.PlayerInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/**
 * 喂养记录列表加载器
 */
final class FeedRecordLoader implements NetCallback {

	private ArrayList<PlayerInfo> records;
	final YuzaiFeedRecordFragment fragment;

	FeedRecordLoader(YuzaiFeedRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object request() {
		records = new ArrayList<PlayerInfo>();
		return new FishManager(fragment.activity.application).queryFishRank(fragment.crowCode, fragment.code, records);
	}

	@Override
	public final void onResult(int bn, Object result) {
		if (bn == 0) {
			// The cast holds because request returns the query's Integer status. Status 0 with no
			// rows toasts only outside the info activity, status 31 always toasts, and any other
			// status or non-zero bn falls through to the failure toast.
			int code = (Integer) result;
			if (code == 0) {
				if (records.size() == 0) {
					if (!fragment.fromInfoActivity) {
						fragment.activity.toastNow("暂时没有该鱼崽的喂养记录");
					}
				} else {
					fragment.adapter = new FeedRecordAdapter(fragment, records);
					fragment.listView.setAdapter(fragment.adapter);
				}
				return;
			} else if (code == 31) {
				fragment.activity.toastNow("抱歉，该鱼崽已不存在了");
				return;
			}
		}
		
		if (!fragment.fromInfoActivity) {
			fragment.activity.toastNow("获取喂养记录失败");
		}
	}

}
