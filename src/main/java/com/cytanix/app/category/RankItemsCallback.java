package com.cytanix.app.category;

import com.cytanix.app.friend.picture.click.ClickItem;
import com.cytanix.app.friend.picture.click.CytaNixView;

/** A day tapped on the graph shows its count over it. */
final class RankItemsCallback implements CytaNixView.OnItemClickListener {

	final RankFivePersonalActivity activity;

	RankItemsCallback(RankFivePersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ClickItem item) {
		activity.showBubble(item);
	}
}
