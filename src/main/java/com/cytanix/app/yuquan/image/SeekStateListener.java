/*
 * Records a row's expand state both in the adapter's commentCounts under itemId and in
 * item.listState. Both writes are skipped when item or listState is null. When the row expands
 * with state 2, the list may reset its selection to the first visible position.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.ExpandStateListener;

/**
 * 状态变化监听器
 */
final class SeekStateListener implements ExpandStateListener {
	final ImageDetailAdapter owner;
	final ViewState item;
	final long itemId;
	final int position;

	SeekStateListener(ImageDetailAdapter imageAdapter, ViewState item, long itemId, int position) {
		this.owner = imageAdapter;
		this.item = item;
		this.itemId = itemId;
		this.position = position;
	}

	@Override
	public final void onExpandChanged(boolean expand, int updateState) {
		if (item != null && item.listState != null) {
			owner.commentCounts.put(itemId, updateState);
			item.listState.expandState = updateState;
		}

		if (expand && updateState == 2) {
			int firstPosition = owner.listView.getFirstVisiblePosition();
			// 首个可见项与当前项相差 2 时重新定位
			if (firstPosition - position == 2) {
				owner.listView.setSelection(firstPosition);
				owner.listView.setSelected(true);
			}
		}
	}
}
