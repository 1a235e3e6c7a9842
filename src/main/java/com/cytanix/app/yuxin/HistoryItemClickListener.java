/*
 * Click handler for a history row's content area. If the row is slid open it slides it shut;
 * otherwise it opens PlayAudioEditActivity with the row's fields and finishes the current screen.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.widget.utils.BaseActivity;

final class HistoryItemClickListener implements View.OnClickListener {
	
	final PlayAudioHistoryAdapter adapter;
	
	HistoryItemClickListener(PlayAudioHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view must sit two levels below the row's HorizontalSlideScrollView, or this
		// cast throws.
		View parentView = (View) v.getParent().getParent();
		HorizontalSlideScrollView hscrollView = (HorizontalSlideScrollView)parentView;
		if (hscrollView.getScrollX() != 0) {
			hscrollView.smoothScrollTo(0, 0);
		} else {
			Object tag = v.getTag();
			if (tag != null && tag instanceof Integer) {
				int index = (Integer)tag;
				Intent intent = new Intent(adapter.context, PlayAudioEditActivity.class);
				// name is sent as the picture, address as the name, phone as the author and remark
				// as the address. The adapter likewise decodes name as an image and shows address
				// and phone as name and author.
				intent.putExtra("PLAY_AUDIO_PIC", adapter.items.get(index).getName());
				intent.putExtra("PLAY_AUDIO_NAME", adapter.items.get(index).getAddress());
				intent.putExtra("PLAY_AUDIO_AUTHOR", adapter.items.get(index).getPhone());
				intent.putExtra("PLAY_AUDIO_ADDRESS", adapter.items.get(index).getRemark());
				intent.putExtra("type", adapter.type);
				intent.putExtra("ChatParams", adapter.chatParams);
				adapter.context.startActivity(intent);
				
				((BaseActivity)adapter.context).finish();
			}
		}
	}

}
