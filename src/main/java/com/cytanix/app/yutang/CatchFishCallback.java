/*
 * Builds a row's catch message once the name for friendId arrives. The holder's statusView tag
 * must still equal friendId; otherwise the view was reused for another entry and the adapter is
 * asked to rebind. A name is shown in the message and cached in owner.nameCache. An empty name
 * shows entity.pondOwnerCode instead, and both forms keep the weight and suffix.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class CatchFishCallback implements StringCallback {
	private final VisitorListAdapter owner;
	private final ItemViewHolder4 holder;
	private final long friendId;
	private final DetailRecord entity;
	private final String suffix;

	CatchFishCallback(VisitorListAdapter owner, ItemViewHolder4 holder, long friendId, DetailRecord entity, String suffix) {
		this.owner = owner;
		this.holder = holder;
		this.friendId = friendId;
		this.entity = entity;
		this.suffix = suffix;
	}

	@Override
	public void onTextLoaded(int returnCode, String text) {
		Object tag = holder.statusView.getTag();
		// A null or non-Long tag fails here and leads to the rebind below.
		boolean validity = tag instanceof Long && (Long)tag == friendId;
		if (validity) {
			if (!TextUtils.isEmpty(text)) {
				ExpressionSpanHelper.setExpressionText(holder.messageView,
						Html.fromHtml("您在<font color=\"#46abdd\">" + text + "</font>的鱼塘钓得<font color=\"#ff782c\">" + entity.weight + "g</font>" + suffix).toString(), 0.6f, owner.activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				owner.nameCache.put(friendId, text);
			} else {
				// The Spanned from Html.fromHtml is set directly here, so its font colours stay.
				// The named branch above passes only its plain-text form.
				holder.messageView.setText(Html.fromHtml("您在<font color=\"#46abdd\">" + entity.pondOwnerCode  + "</font>的鱼塘钓得<font color=\"#ff782c\">" + entity.weight + "g</font>" + suffix));
			}
		} else {
			owner.notifyDataSetChanged();
		}
	}
}
