/*
 * Sets a row's status line from the name delivered for friendId, caching that name in
 * owner.nameCache. When the name is empty, friendId itself is shown. The statusView tag is checked
 * first, and a stale row triggers notifyDataSetChanged on the owning adapter.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.TextUtils;

import com.cytanix.util.yuyou.StringCallback;

final class FishBumpedSimpleCallback implements StringCallback {
	private final VisitorListAdapter owner;
	private final ItemViewHolder4 holder;
	private final long friendId;

	FishBumpedSimpleCallback(VisitorListAdapter owner, ItemViewHolder4 holder, long friendId) {
		this.owner = owner;
		this.holder = holder;
		this.friendId = friendId;
	}

	@Override
	public void onTextLoaded(int returnCode, String text) {
		Object tag = holder.statusView.getTag();
		// Unboxing compare; a differing or missing tag means the holder no longer shows this
		// entry.
		boolean validity = tag instanceof Long && (Long)tag == friendId;
		if (validity) {
			if (!TextUtils.isEmpty(text)) {
				holder.statusView.setText(Html.fromHtml("鱼被<font color=\"#46abdd\">" + text + "</font>捞走了"));
				owner.nameCache.put(friendId, text);
			} else {
				holder.statusView.setText(Html.fromHtml("鱼被<font color=\"#46abdd\">" + friendId + "</font>捞走了"));
			}
		} else {
			owner.notifyDataSetChanged();
		}
	}
}
