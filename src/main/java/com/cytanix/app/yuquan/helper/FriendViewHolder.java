/*
 * View holder caching one friend row's layout, name text and check icon so getView skips repeated
 * lookups.
 */
package com.cytanix.app.yuquan.helper;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FriendViewHolder{
	RelativeLayout rowLayout;
	TextView nameText;
	ImageView checkImage;
}
