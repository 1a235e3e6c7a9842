/*
 * Builds the two-name message with the slots swapped. The name delivered for friendId fills the
 * pond-owner slot, and the cached name for nameId fills the fish-owner slot. Before writing, the
 * statusView tag must still equal friendId, or the adapter rebinds.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.TextUtils;

import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.yuyou.StringCallback;

final class StealFishReverseCallback implements StringCallback {
	private final VisitorListAdapter owner;
	private final ItemViewHolder4 holder;
	private final long friendId;
	private final DetailRecord entity;
	private final long nameId;
	private final String suffix;

	StealFishReverseCallback(VisitorListAdapter owner, ItemViewHolder4 holder, long friendId, DetailRecord entity, long nameId, String suffix) {
		this.owner = owner;
		this.holder = holder;
		this.friendId = friendId;
		this.entity = entity;
		this.nameId = nameId;
		this.suffix = suffix;
	}

	@Override
	public void onTextLoaded(int returnCode, String text) {
		Object tag = holder.statusView.getTag();
		boolean validity = tag instanceof Long && (Long)tag == friendId;
		if (validity) {
			if (!TextUtils.isEmpty(text)) {
				owner.nameCache.put(friendId, text);
			} else {
				// Falls back to entity.pondOwnerCode because text occupies the pond-owner slot in
				// this message.
				text = entity.pondOwnerCode + "";
			}
			String userName = entity.fishOwnerCode + "";
			// The fish-owner name comes only from owner.nameCache. When that entry is absent or
			// empty, entity.fishOwnerCode stays, so code 2002 prints as 2002.
			userName = !TextUtils.isEmpty((CharSequence) owner.nameCache.get(nameId)) ? owner.nameCache.get(nameId) : userName;
			holder.messageView.setText(Html.fromHtml("您在<font color=\"#46abdd\">" + text  + "</font>的鱼塘捞得<font color=\"#46abdd\">" + userName + "</font>的<font color=\"#ff782c\">" + entity.weight + "g</font>" + suffix));
		} else {
			owner.notifyDataSetChanged();
		}
	}
}
