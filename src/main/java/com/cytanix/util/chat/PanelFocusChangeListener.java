/*
 * When a view gains focus, collapses the bottom panel if it is visible. The chat area goes back to
 * panelHeight and the text row is shown instead of the voice row. Losing focus does nothing, and
 * unlike PanelCloseClickListener this leaves panelOpen untouched.
 */
package com.cytanix.util.chat;

import android.view.View;
import android.widget.LinearLayout;

final class PanelFocusChangeListener implements View.OnFocusChangeListener {
	final ChatActivity activity;
	PanelFocusChangeListener(ChatActivity activity) { this.activity = activity; }
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.bottomPanelLayout.getVisibility() == View.VISIBLE) {

				/*收起底部面板*/
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.chatLayout.getLayoutParams();
				layoutParams.height = activity.panelHeight;
				activity.chatLayout.setLayoutParams(layoutParams);
				activity.textLayout.setVisibility(View.VISIBLE);
				activity.voiceLayout.setVisibility(View.GONE);
				activity.bottomPanelLayout.setVisibility(View.GONE);
			}
		}
	}
}
