/*
 * Handles taps on face panel grid cells. The last cell of a tab-type-0 page sends a delete key to
 * the input field, add markers are ignored and remove markers disable their cell. Every other item
 * is reported to the owner's faceListener with its tab, page and grid shape.
 */
package com.cytanix.app.facekeep.chat;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
	
	final KeepFaceView owner;
	
	FaceItemClickListener(KeepFaceView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// With a page size of 10, position 9 is the delete cell, but only while the owner's
		// tabType is 0.
		if (position == (owner.getPageSize() - 1) && owner.tabType == 0) {
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			owner.inputText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
		} else {
			FaceItem item = (FaceItem) adapter.getAdapter().getItem(position);
			
			// Add and remove markers are not reported as selections. KeepFaceView sets delIconRes
			// to 0, so its items reach onItemSelected.
			if (item.delIconRes == R.drawable.chat_menu_face_add) {
				
			} else if (item.delIconRes == R.drawable.chat_menu_face_sub) {
				view.setEnabled(false);
			} else {
				String name = item.resourceName;
				owner.faceListener.onItemSelected(owner.selectedTab, owner.currentPage(), position, owner.pageSize,
						owner.numColumns, name, item, 0L);
			}
		}
	}
}
