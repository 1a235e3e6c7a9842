/*
 * Mutable argument holder for a CardActivity operation, bound to that activity and filled field by
 * field by the caller.
 */
package com.cytanix.app.fishbag;

import com.cytanix.util.struct.gamedata.CardInfo;

final class GiveCardParams {

	final CardActivity activity;
	
	public int type;
	// 卡片code
	public long cardCode;
	public boolean selected;
	// 卡片对象
	public CardInfo card;
	
	GiveCardParams(CardActivity activity) {
		this.activity = activity;
	}
	
}
