/*
 * Routes a tap on a notification bubble to the owning item: way 4 goes to the pestle path, way 5
 * to the incense path, and any other way does nothing.
 */
package com.cytanix.app.fishWood.chat;

import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class NotifyClickListener implements View.OnClickListener {

	final int type;
	final int position;
	final AbstractEasyMap data;
	final WoodFishNotifyItem owner;

	NotifyClickListener(WoodFishNotifyItem owner, int type, int position, AbstractEasyMap data) {
		this.owner = owner;
		this.type = type;
		this.position = position;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		// type is the item's way and position is its tier, as createView passes them; only tiers 1
		// to 4 act, and the bought flag decides between using owned items and first starting a
		// load task.
		if (type == 4) {
			if (position > 0 && position < 5) {
				if (owner.pestleBought) {
					owner.usePestle(data);
				} else {
					owner.requestPestles(data);
				}
			}
		} else if (type == 5) {
			if (position > 0 && position < 5) {
				if (owner.incenseBought) {
					owner.useIncense(data);
				} else {
					owner.requestIncenses(data);
				}
			}
		}
	}

}
