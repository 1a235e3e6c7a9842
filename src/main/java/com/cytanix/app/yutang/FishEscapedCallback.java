/*
 * Fills a row's message about an escaped fish once the name for friendId is delivered. The row
 * must still carry friendId as its statusView tag; if not, the adapter rebinds rather than writing
 * into a reused view. A non-empty name goes through the expression helper and into
 * owner.nameCache, and an empty one falls back to entity.pondOwnerCode. The message ends in fixed
 * text and takes no suffix.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class FishEscapedCallback implements StringCallback {
	private final VisitorListAdapter owner;
	private final ItemViewHolder4 holder;
	private final long friendId;
	private final DetailRecord entity;

	FishEscapedCallback(VisitorListAdapter owner, ItemViewHolder4 holder, long friendId, DetailRecord entity) {
		this.owner = owner;
		this.holder = holder;
		this.friendId = friendId;
		this.entity = entity;
	}

	@Override
	public void onTextLoaded(int returnCode, String text) {
		Object tag = holder.statusView.getTag();
		boolean validity = tag instanceof Long && (Long)tag == friendId;
		if (validity) {
			if (!TextUtils.isEmpty(text)) {
				ExpressionSpanHelper.setExpressionText(holder.messageView,
						Html.fromHtml("您在<font color=\"#46abdd\">" + text + "</font>的鱼塘钓的<font color=\"#ff782c\">" + entity.weight + "g</font>鱼逃走了").toString(), 0.6f, owner.activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				owner.nameCache.put(friendId, text);
			} else {
				// Example: pondOwnerCode 88 and weight 500 put 88 and 500g into the two coloured
				// spans.
				holder.messageView.setText(Html.fromHtml("您在<font color=\"#46abdd\">" + entity.pondOwnerCode  + "</font>的鱼塘钓的<font color=\"#ff782c\">" + entity.weight + "g</font>鱼逃走了"));
			}
		} else {
			owner.notifyDataSetChanged();
		}
	}
}
