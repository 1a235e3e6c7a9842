/*
 * Caches one result row's views so reused rows skip findViewById; cardViews always has thirteen
 * slots, matching the card loop in the adapter.
 */
package com.cytanix.app.yuxin.game.result;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultViewHolder {

	final CardResultAdapter adapter;
	
	TextView nameView;
	TextView totalView;
	TextView resultView;
	TextView specialView;
	ImageView[] cardViews;
	
	ResultViewHolder(CardResultAdapter adapter) {
		this.adapter = adapter;
		this.cardViews = new ImageView[13];
	}
}
