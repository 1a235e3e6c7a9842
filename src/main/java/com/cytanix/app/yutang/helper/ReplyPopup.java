package com.cytanix.app.yutang.helper;

import android.view.View;
import android.widget.PopupWindow;

import com.cytanix.app.R;

/**
 * Popup holding a reply callback, an anchor view and a reply target and type. Its click handler
 * reacts only to the rlyt_show view.
 */
public final class ReplyPopup extends PopupWindow implements View.OnClickListener {
	
    private ReplyCallback callback;
	
	private View anchorView;
	
	private long replyTarget;
	private int replyType;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_show:
			// The type is checked before unboxing, so a missing or non-Integer tag is skipped
			// rather than throwing.
			if (null != anchorView.getTag() && anchorView.getTag() instanceof Integer) {
                ((Integer) anchorView.getTag()).intValue();
            }
            ReplyCallback callback = this.callback;
            int replyType = this.replyType;
            long replyTarget = this.replyTarget;
			break;
		}
	}
	
}
