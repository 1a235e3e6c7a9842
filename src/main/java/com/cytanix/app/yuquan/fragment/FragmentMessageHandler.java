/*
 * Dispatches each message on this handler's thread to the weakly held adapter. Each what code maps
 * to one adapter method or one list view completion call. Codes 0 and 9 end a load-more, 10 ends a
 * refresh and 13 calls onLoadMoreEnd. Unknown codes are ignored.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FragmentMessageHandler extends Handler {
	private final WeakReference<YuquanBaseAdapter> fragmentRef;

	public FragmentMessageHandler(YuquanBaseAdapter fragment) {
		this.fragmentRef = new WeakReference<YuquanBaseAdapter>(fragment);
	}

	public final void handleMessage(Message msg) {
		// Messages are dropped once the adapter is gone or its cursor is closed, so no update runs
		// against a closed cursor.
		if (fragmentRef.get() == null || fragmentRef.get().cursor.isClosed()) {
			return;
		}
		if (msg.what == 5) {
			fragmentRef.get().reloadItems(msg);
		} else if (msg.what == 4) {
			fragmentRef.get().appendLoadedItems(msg);
		} else if (msg.what == 1) {
			fragmentRef.get().prependItems(msg);
		} else if (msg.what == 6) {
			fragmentRef.get().finishRefresh(msg);
		} else if (msg.what == 2) {
			fragmentRef.get().updateItem(msg);
		} else if (msg.what == 8) {
			fragmentRef.get().setItems(msg);
		} else if (msg.what == 3) {
			fragmentRef.get().removeItem(msg);
		} else if (msg.what == 7) {
			fragmentRef.get().replaceItems(msg);
			
		} else if (msg.what == 0) {
			// listView may be null here, so each list view call checks it first.
			if (fragmentRef.get().listView != null) {
				fragmentRef.get().listView.onLoadMoreComplete();
			}
		} else if (msg.what == 9) {
			if (fragmentRef.get().listView != null) {
				fragmentRef.get().listView.onLoadMoreComplete();
			}
		} else if (msg.what == 10) {
			if (fragmentRef.get().listView != null) {
				fragmentRef.get().listView.onRefreshComplete();
			}
		} else if (msg.what == 11) {
			fragmentRef.get().refreshItems(msg);
		} else if (msg.what == 12) {
			fragmentRef.get().completeLoadMore();
		} else if (msg.what == 13) {
			if (fragmentRef.get().listView != null) {
				fragmentRef.get().listView.onLoadMoreEnd();
			}
		}
	}
}
