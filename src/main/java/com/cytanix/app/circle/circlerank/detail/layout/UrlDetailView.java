package com.cytanix.app.circle.circlerank.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.circle.circlerank.model.ImageRankItem;
import com.cytanix.app.circle.circlerank.model.RankItem;

/** The post's words and the address it shares. */
public class UrlDetailView extends TextSection {

	private TextView linkText;

	public UrlDetailView(Context context) {
		super(context);
	}

	@Override
	public void bindView(View root) {
		super.bindView(root);
		linkText = addText(root);
	}

	@Override
	public void bindData(RankItem item) {
		super.bindData(item);
		boolean hasLink = item instanceof ImageRankItem && !((ImageRankItem) item).images.isEmpty();
		linkText.setText(hasLink ? ((ImageRankItem) item).images.get(0) : "");
	}
}
