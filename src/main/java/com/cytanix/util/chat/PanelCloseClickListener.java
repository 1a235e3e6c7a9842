/*
 * On click, marks the panel closed. If the bottom panel is showing, it collapses it: the chat
 * area's height goes back to panelHeight, the text row is shown, and the voice row and the panel
 * are hidden.
 */
package com.cytanix.util.chat;

import android.view.View;
import android.widget.LinearLayout;

final class PanelCloseClickListener implements View.OnClickListener {
	final ChatActivity activity;
	PanelCloseClickListener(ChatActivity activity) { this.activity = activity; }
	public final void onClick(View v) {
		// panelOpen is cleared even when the panel is already hidden, so it is false after every
		// click.
		activity.panelOpen = false;
		if (activity.bottomPanelLayout.getVisibility() == View.VISIBLE) {

			/*收起底部面板*/
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.chatLayout.getLayoutParams();
			// The cast needs chatLayout's parent to be a LinearLayout. Any other parent's params
			// would throw ClassCastException.
			layoutParams.height = activity.panelHeight;
			activity.chatLayout.setLayoutParams(layoutParams);
			activity.textLayout.setVisibility(View.VISIBLE);
			activity.voiceLayout.setVisibility(View.GONE);
			activity.bottomPanelLayout.setVisibility(View.GONE);
		}
	}
}
