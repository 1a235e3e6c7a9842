package com.cytanix.app.circle.circlerank.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.circle.circlerank.model.RankItem;

/** The post's words. */
public class TextSection extends DetailSection {

	private TextView contentText;

	public TextSection(Context context) {
		super(context);
	}

	@Override
	public void bindView(View root) {
		contentText = addText(root);
	}

	@Override
	public void bindData(RankItem item) {
		contentText.setText(item.content);
	}
}
