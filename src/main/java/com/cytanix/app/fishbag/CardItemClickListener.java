package com.cytanix.app.fishbag;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.struct.gamedata.CardInfo;

/**
 * Opens the card detail page. The adapter's context must be an CytanixActivity, because its
 * application is used to build the URL.
 */
final class CardItemClickListener implements View.OnClickListener {
	
	final CardListAdapter adapter;
	final CardInfo card;
	
	CardItemClickListener(CardListAdapter adapter, CardInfo card) {
		this.adapter = adapter;
		this.card = card;
	}
	
	@Override
	public final void onClick(View v) {
		Intent cardDetailIntent = new Intent(adapter.context, CardDetailActivity.class);
		cardDetailIntent.putExtra("url", FishUtil.getTicketDetailUrl(((CytanixActivity) adapter.context).application, card.code));
		// Uses the same "cardcode" and "serial" extra keys as the other card screens in this
		// package.
		cardDetailIntent.putExtra("cardcode", card.code);
		cardDetailIntent.putExtra("serial", card.serial);
		cardDetailIntent.putExtra("entity", card.entity);
		adapter.context.startActivity(cardDetailIntent);
	}
}
