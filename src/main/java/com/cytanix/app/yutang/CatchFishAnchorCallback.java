/*
 * Fills a visitor-list row's message once the name for friendId is delivered. onTextLoaded first
 * checks that the holder's timeView tag still equals friendId. A mismatch means the view now shows
 * another entry, so the adapter is told to rebind instead. A non-empty name is written into the
 * message and stored in owner.nameCache. An empty one falls back to the record's pondOwnerCode.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class CatchFishAnchorCallback implements StringCallback {
	private final VisitorListAdapter owner;
	private final ItemViewHolder4 holder;
	private final long friendId;
	private final DetailRecord anchorView;
	private final String suffix;

	CatchFishAnchorCallback(VisitorListAdapter owner, ItemViewHolder4 holder, long friendId, DetailRecord anchorView, String suffix) {
		this.owner = owner;
		this.holder = holder;
		this.friendId = friendId;
		this.anchorView = anchorView ;
		this.suffix = suffix;
	}

	@Override
	public void onTextLoaded(int returnCode, String text) {
		Object tag = holder.timeView.getTag();
		// Unboxes the Long tag for a numeric compare, so a null or non-Long tag counts as stale.
		boolean validity = tag instanceof Long && (Long)tag == friendId;
		if (validity) {
			if (!TextUtils.isEmpty(text)) {
				// toString() flattens the Spanned from Html.fromHtml, so this branch hands plain
				// text to the expression helper, along with the item text size in pixels.
				ExpressionSpanHelper.setExpressionText(holder.messageView,
						Html.fromHtml("您在<font color=\"#46abdd\">" + text + "</font>的鱼塘钓得<font color=\"#ff782c\">" + anchorView.weight + "g</font>" + suffix).toString(), 0.6f, owner.activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				owner.nameCache.put(friendId, text);
			} else {
				// Example: pondOwnerCode 1001, weight 300 and an empty suffix put 1001 and 300g
				// into the two coloured spans.
				holder.messageView.setText(Html.fromHtml("您在<font color=\"#46abdd\">" + anchorView.pondOwnerCode  + "</font>的鱼塘钓得<font color=\"#ff782c\">" + anchorView.weight + "g</font>" + suffix));
			}
		} else {
			owner.notifyDataSetChanged();
		}
	}
}
