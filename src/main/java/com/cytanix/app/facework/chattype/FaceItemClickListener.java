/*
 * Handles grid taps. Items marked with the add icon do nothing, and the switch item first asks
 * performSwitchClick whether to go on. Other taps are reported to faceListener with the tab, page,
 * grid shape and the item text in square brackets.
 */
package com.cytanix.app.facework.chattype;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

	final FaceChatView chatView;
	
	FaceItemClickListener(FaceChatView chatView) {
		this.chatView = chatView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FaceItem item = (FaceItem) parent.getAdapter().getItem(position);
		if (item.delIconRes == R.drawable.chat_menu_face_add) {
			// the add button does nothing here
		} else {
			if (item.delIconRes == R.drawable.chat_menu_face_sub) {
				boolean isON = chatView.performSwitchClick();
				// false covers face types 0, 1 and 6: the cell is disabled and no selection is
				// reported.
				if (!isON) { view.setEnabled(false); return ; }
				else view.setEnabled(true);
			}
			
			String content =  "[" + item.text + "]";
			chatView.faceListener.onItemSelected(chatView.selectedTab, chatView.currentPage(), position, chatView.pageSize, chatView.numColumns, content, item, 0L);
		}
		
	}

}
