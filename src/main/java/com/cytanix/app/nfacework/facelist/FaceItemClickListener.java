/*
 * Handles taps on a face-panel grid cell. It ignores the add cell. For the type cell, it lets the
 * owning FaceListView decide whether sending may go ahead. Otherwise it passes the bracketed item
 * text, page, position and grid shape to the owner's face listener.
 */
package com.cytanix.app.nfacework.facelist;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

/**
 * 表情面板列表项点击监听
 */
final class FaceItemClickListener implements AdapterView.OnItemClickListener {

	final FaceListView owner;
	
	FaceItemClickListener(FaceListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> list, View view, int position, long id) {
		FaceItem data = (FaceItem) list.getAdapter().getItem(position);
		// 添加表情按钮不处理
		if(data.delIconRes == R.drawable.chat_menu_face_add){
			return;
		}
		// 表情类型鱼图标处理
		if(data.delIconRes == R.drawable.chat_menu_face_sub){
			// handleMenuClick returns false for face types 0, 1 and 6, so for those types the cell
			// is disabled and no message is sent.
			if(!owner.handleMenuClick()){
				view.setEnabled(false);
				return ;
			} else {
				view.setEnabled(true);
			}
		}
		// 回调函数发送表情消息
		String texts = "[" + data.text + "]";
		owner.faceListener.onItemSelected(owner.selectedTab, owner.currentPage(), position, owner.pageSize, owner.numColumns, texts, data, 0L);
	}
}
