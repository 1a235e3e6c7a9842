/*
 * Fills in the giver's name on a non-zero-type row once the description load returns. The text is
 * cached in nameB for later binds.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.report.Catch;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class FaceLoadCallback implements StringCallback {
	final Catch info;
	final ItemViewHolder2 holder;
	final int position;
	final LeftWordAdapter adapter;
	FaceLoadCallback(LeftWordAdapter adapter, Catch info, ItemViewHolder2 holder, int position) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onTextLoaded(int order, String text) {
		info.nameB = text;
		// When the result is empty, the placeholder from getView stays on screen; that placeholder
		// starts with the raw weight.
		if (!TextUtils.isEmpty(info.nameB)) {
			float sizeSmall = adapter.word.getResources().getDimensionPixelSize(R.dimen.facenest_tv_sort);
			// Uses the same layout as getView's placeholder, with the loaded name in place of the
			// weight. Here position holds the row's type bits, not a list index, because getView
			// passes showingType.
			Spanned sequence = Html.fromHtml("<font color=\"#00699a\">" + info.nameB 
					+ "</font><font color=\"#979798\">给了塘主一条</font><font color=\"#fa4d30\">" + Catch.typeName(position) + "</font>");
			ExpressionSpanHelper.setSpannedTextScaled(holder.contentView, sequence, 0.6f, sizeSmall, true);
		}
	}
}
