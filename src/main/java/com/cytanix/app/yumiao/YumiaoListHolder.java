/*
 * Holds the views of one list row for SmsInviteAdapter, together with a reference to that adapter.
 */
package com.cytanix.app.yumiao;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class YumiaoListHolder {

	Button button;
	View contentView;
	TextView title;
	View dividerView;
	
	final SmsInviteAdapter owner;
	YumiaoListHolder(SmsInviteAdapter owner) {
		this.owner = owner;
	}
}
