/*
 * Row view cache for BlackAdapter: name, avatar and eight status icon slots filled by index.
 */
package com.cytanix.app.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class BlackItemHolder {

		TextView nameView;
		ImageView avatarView;
		ImageView[] statusViews = new ImageView[8];
		
		BlackItemHolder() {
		}
		
	}
