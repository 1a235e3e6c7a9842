package com.cytanix.app.circle.circlework.patrol.layout;

import android.view.View;

import com.cytanix.app.circle.circlehome.CircleHomeDetailActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;
import com.cytanix.app.mall.MallNavigator;

/** A home cell (type 12) opens the home (its code under 48); a paper cell (type 15) opens the paper. */
final class PaperClickListener implements View.OnClickListener {

	final GirdPaperLayout layout;
	final PatrolGirdItem item;

	PaperClickListener(GirdPaperLayout layout, PatrolGirdItem item) {
		this.layout = layout;
		this.item = item;
	}

	public void onClick(View v) {
		if (item.type == 12) {
			CircleHomeDetailActivity.launch(layout.mContext, item.info.getLong(48));
		} else if (item.type == 15) {
			MallNavigator.openPaper(layout.mContext, item.info.getLong(50), item.paper);
		}
	}
}
