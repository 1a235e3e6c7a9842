/*
 * Applies a chosen face item to a PersonThrowDialog. It stores the item as chatMessage, shows its
 * face drawable when one loads, and sets the fish name from the item's type and sub values.
 */
package com.cytanix.app.fishmap.dialog;

import android.graphics.drawable.Drawable;

import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.util.chat.face.FaceItem;

final class EntityBinder implements SelectCallback2 {

	final PersonThrowDialog host;

	EntityBinder(PersonThrowDialog host) {
		this.host = host;
	}

	@Override
	public final void onSelected(FaceItem item) {
		host.chatMessage = item;

		Drawable face = FishMapHelper.loadFaceDrawable(host.activity, item.flashSub);
		if (face != null) {
			host.avatarView.setImageDrawable(face);
		}
		host.fishNameView.setText(FishImageLoader.getFishName(host.activity.application, item.flashType, item.flashSub));
	}

}
