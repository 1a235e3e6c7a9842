/*
 * Handler on the looper of the thread that creates it, applying list changes to the adapter by
 * message code: full refresh, data replacement, replace, remove, refresh, move, and
 * pull-to-refresh completion. The adapter is held weakly, so messages that arrive after it is
 * collected are dropped.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.cytanix.app.yuquan.model.ViewState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class UiHandler extends Handler {

	private final WeakReference<YuquanCommonAdapter> adapterRef;

	public UiHandler(YuquanCommonAdapter adapter) {
		adapterRef = new WeakReference<YuquanCommonAdapter>(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		if (adapterRef.get() != null) {
			switch (msg.what) {
			case 1014:
				adapterRef.get().notifyDataSetChanged();
				break;
			case 1002:
				// obj must match each case's cast: a list for 1002, and a ViewState for 1008,
				// 1009, 1010 and 1012, with the position in arg1 and, for a move, a second
				// position in arg2.
				ArrayList list = (ArrayList) msg.obj;
				adapterRef.get().setData(list);
				break;
			case 1008:
				ViewState refreshVs = (ViewState) msg.obj;
				adapterRef.get().replaceItem(refreshVs, msg.arg1);
				break;
			case 1009:
				ViewState delVs = (ViewState) msg.obj;
				adapterRef.get().removeItemAt(msg.arg1, delVs);
				break;
			case 1011:
				adapterRef.get().refreshList();
				break;
			case 1006:
				if (adapterRef.get().listView != null) {
					adapterRef.get().listView.onRefreshComplete();
				}
				break;
			case 1010:
				if (adapterRef.get().listView != null) {
					// Transcript mode is turned off and the first visible position is saved before
					// the item is refreshed.
					adapterRef.get().listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
					adapterRef.get().selectionOffset = adapterRef.get().listView.getFirstVisiblePosition();
				}
				ViewState addVs = (ViewState) msg.obj;
				adapterRef.get().refreshItem(addVs, msg.arg1);
				break;
			case 1012:
				ViewState moveVs = (ViewState) msg.obj;
				adapterRef.get().moveItem(moveVs, msg.arg1, msg.arg2);
				break;
			default:
				break;
			}
		}
	}
}
