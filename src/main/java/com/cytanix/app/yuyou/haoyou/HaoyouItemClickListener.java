/*
 * Friend row click handler. It first scrolls the row's sliding container back to the start. If the
 * row's count flags are set, it shows a prompt and stops; otherwise it opens a value picker whose
 * choice becomes a friend request.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.ListRow;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.widget.utils.PromptDialog;

final class HaoyouItemClickListener implements View.OnClickListener {
	
	final HaoyouAdapter2 adapter;
	
	HaoyouItemClickListener(HaoyouAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// Assumes the clicked view sits two levels below a HorizontalSlideScrollView; any other
		// layout fails the cast.
		HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) v.getParent().getParent();
		if(scrollView.getScrollX() != 0) {
			scrollView.smoothScrollTo(0, 0);
		}
		
		ListRow listRow = (ListRow) v.getTag();
		if(listRow == null) {
			return;
		}
		
		if(MessageRecord.bits10(listRow.count) > 0) {
			new PromptDialog(adapter.activity, 0).setScaledContentText(adapter.activity.getResources().getString(R.string.yuyou_sale_sale));
			return;
		}
		
		final long friendId = listRow.id;
		new ValuePickerDialog(adapter.activity, new HaoyouSelectCallback(this, friendId)).show();
	}
}
