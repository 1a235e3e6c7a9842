package com.cytanix.app.circle.item.binder;

import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.model.RankItem;

/** The post's words. */
class TextPartBinder implements PartBinder {
	@Override
	public void bind(View view, RankItem item, int position) {
		((TextView) view.findViewById(R.id.circle_item_content_tv)).setText(item.content);
	}
}
