/*
 * Opens the QR code screen for a list card, passing code, serial, title and the overdue and used
 * flags as extras. Taps on a used or overdue card do nothing.
 */
package com.cytanix.app.fishbag;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.struct.gamedata.CardInfo;

final class CardQrClickListener implements View.OnClickListener {
	
	final CardListAdapter adapter;
	final CardInfo card; 

	CardQrClickListener(CardListAdapter adapter, CardInfo card) {
		this.adapter = adapter;
		this.card = card;
	}
	
	@Override
	public final void onClick(View v) {
		if(0 == card.overdue && 0 == card.used){
			Intent giveCardIntent = new Intent(adapter.context, CardEWMActivity.class);
			giveCardIntent.putExtra("cardcode", card.code);
			giveCardIntent.putExtra("serial", card.serial);
			giveCardIntent.putExtra("cardtitle", card.title);
			// Both flags are 0 here because of the check above.
			giveCardIntent.putExtra("overdue", card.overdue);
			giveCardIntent.putExtra("used", card.used);
			adapter.context.startActivity(giveCardIntent);
		}
	}
}
