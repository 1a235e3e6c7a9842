/*
 * A ContentObserver whose onChange runs on the given Handler and calls refresh on the fragment's
 * adapter as it stands at that moment. So fragment.adapter must be set before any change is
 * delivered.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.os.Handler;

/* 数据变化时重新加载群组搜索结果 */
final class RoomObserver extends ContentObserver {

	final SearchRoomFragment fragment;
	
	RoomObserver(SearchRoomFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		this.fragment.adapter.refresh();
	}

}
