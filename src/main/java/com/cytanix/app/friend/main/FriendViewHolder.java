package com.cytanix.app.friend.main;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one FriendAdapter row, kept as the row's tag. */
public final class FriendViewHolder {
	public ImageView headIv;
	public TextView nameTv;
}
