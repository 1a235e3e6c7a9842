/*
 * Writes the loaded name into the row's Catch.nameB, caching it for later binds, and shows it with
 * expression rendering. An empty result leaves nameB empty and shows the numeric weight instead,
 * so the next bind loads it again.
 */
package com.cytanix.app.yutang;

import android.text.TextUtils;

import com.cytanix.util.struct.report.Catch;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class NameLoadCallback implements StringCallback {
	final Catch info;
	final ItemViewHolder2 holder;
	final LeftWordAdapter adapter;
	NameLoadCallback(LeftWordAdapter adapter, Catch info, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
	}
	@Override
	public void onTextLoaded(int order, String text) {
		info.nameB = text;
		if (!TextUtils.isEmpty(info.nameB)) {
			ExpressionSpanHelper.setExpressionText(holder.nameView, info.nameB, 0.6f, adapter.word.itemSpacing, true);
		} else {
			holder.nameView.setText("" + info.weight);
		}
	}
}
