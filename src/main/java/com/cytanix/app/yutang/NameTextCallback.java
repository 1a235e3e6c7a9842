/*
 * Receives a name requested through the adapter's loadName and renders it into the given TextView
 * with ExpressionSpanHelper, using the adapter's nameTextSize.
 */
package com.cytanix.app.yutang;

import android.widget.TextView;

import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class NameTextCallback implements StringCallback {
	
	final YutangPackAdapter adapter;
	final TextView nameView;
	
	NameTextCallback(YutangPackAdapter adapter, TextView nameView) {
		this.adapter = adapter;
		this.nameView = nameView;
	}
	
	@Override
	public final void onTextLoaded(int category, String name) {
		Object tag = this.nameView.getTag();
		// The text is written only while the view's tag holds a Long; otherwise the loaded name is
		// dropped.
		if (tag != null && tag instanceof Long) {
			ExpressionSpanHelper.setExpressionText(this.nameView, name, 0.6f, this.adapter.nameTextSize, true);
		}
	}
	
}
