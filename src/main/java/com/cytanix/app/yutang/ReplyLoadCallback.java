/*
 * Completes a reply row once the description for the stamp arrives. The name is cached in nameC,
 * falling back to the stamp's digits when empty. nameA is rewritten as "回复" plus the name and a
 * colon, and the name becomes a clickable span routed to onSpanClickDetailed with the stamp.
 */
package com.cytanix.app.yutang;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.util.struct.report.Catch;
import com.cytanix.util.views.CheckableClickSpan;
import com.cytanix.util.views.HighlightLinkMovement;
import com.cytanix.util.yuyou.StringCallback;

final class ReplyLoadCallback implements StringCallback {
	final Catch info;
	final ItemViewHolder2 holder;
	final LeftWordAdapter adapter;
	ReplyLoadCallback(LeftWordAdapter adapter, Catch info, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
	}
	@Override
	public void onTextLoaded(int order, String text) {
		info.nameC = text;
		if (TextUtils.isEmpty(info.nameC)) {
			info.nameC = "" + info.stamp;
		}
		// getView's cached-nameC branch expects this prefix to be present. Because nameA is
		// rewritten in place, this must run only once per Catch. Example: for stamp 123 with an
		// empty name, nameC is "123" and the span covers indices 2 to 5.
		info.nameA = "回复" + info.nameC + ":" + info.nameA;
		// 找到人名在文字中的位置，为其加点击事件
		SpannableString spanText = YuquanHelper.parseEmoji(adapter.word.application, info.nameA);
		Object[] args = new Object[] { info.stamp };
		spanText.setSpan(new CheckableClickSpan(adapter, spanText, 0, args), 2, 2 + info.nameC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.contentView.setText(spanText);
		holder.contentView.setMovementMethod(HighlightLinkMovement.getInstance());
	}
}
