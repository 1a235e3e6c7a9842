package com.cytanix.app.circle.circlerank.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.circle.circlerank.model.RankItem;

/** One part of a circle post's detail header: it adds its views to the header (bindView) and fills them (bindData). */
public abstract class DetailSection {

	protected final Context context;

	public DetailSection(Context context) {
		this.context = context;
	}

	public abstract void bindView(View root);

	public abstract void bindData(RankItem item);

	/** A line of text added to the header. */
	protected TextView addText(View root) {
		TextView text = new TextView(context);
		((ViewGroup) root).addView(text);
		return text;
	}
}
