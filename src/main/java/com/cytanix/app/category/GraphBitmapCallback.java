package com.cytanix.app.category;

import com.cytanix.app.friend.picture.click.ClickItem;

import java.util.ArrayList;

/** The graph was drawn: each day becomes a tappable spot (its count and x) of the screen's graph. */
final class GraphBitmapCallback {

	final RankFivePersonalActivity activity;

	GraphBitmapCallback(RankFivePersonalActivity activity) {
		this.activity = activity;
	}

	void onPoints(int[] datas, float[] xs) {
		ArrayList items = new ArrayList();
		for (int i = 0; i < datas.length; i++) {
			items.add(new ClickItem(new RankItem(datas[i], xs[i])));
		}
		activity.dayItems = items;
		activity.setGraphItems(items);
	}
}
