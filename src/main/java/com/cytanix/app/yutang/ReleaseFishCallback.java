/*
 * Fills a row's message about a released fish once the name for friendId is delivered. The
 * holder's statusView tag must still equal friendId; otherwise the row was reused and the adapter
 * is told to rebind. A non-empty name goes through the expression helper and into owner.nameCache.
 * An empty one falls back to entity.pondOwnerCode, with the same weight and suffix.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class ReleaseFishCallback implements StringCallback {
	private final VisitorListAdapter owner;
	private final ItemViewHolder4 holder;
	private final long friendId;
	private final DetailRecord entity;
	private final String suffix;

	ReleaseFishCallback(VisitorListAdapter owner, ItemViewHolder4 holder, long friendId, DetailRecord entity, String suffix) {
		this.owner = owner;
		this.holder = holder;
		this.friendId = friendId;
		this.entity = entity;
		this.suffix = suffix;
	}

	@Override
	public void onTextLoaded(int returnCode, String text) {
		Object tag = holder.statusView.getTag();
		boolean validity = tag instanceof Long && (Long)tag == friendId;
		if (validity) {
			if (!TextUtils.isEmpty(text)) {
				ExpressionSpanHelper.setExpressionText(holder.messageView,
						Html.fromHtml("您在<font color=\"#46abdd\">" + text + "</font>的鱼塘放生<font color=\"#ff782c\">" + entity.weight + "g</font>" + suffix).toString(), 0.6f, owner.activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				owner.nameCache.put(friendId, text);
			} else {
				holder.messageView.setText(Html.fromHtml("您在<font color=\"#46abdd\">" + entity.pondOwnerCode  + "</font>的鱼塘放生<font color=\"#ff782c\">" + entity.weight + "g</font>" + suffix));
			}
		} else {
			owner.notifyDataSetChanged();
		}
	}
}
