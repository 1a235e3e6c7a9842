/*
 * Caches one row's four child views, stored in the row's tag by MessageAdapter.getView.
 */
package com.cytanix.app.yuchao.notifications;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	public TextView tvLabel;
	public TextView tvNum;
	public TextView tvUnit;
	public ImageView ivIcon;
}
