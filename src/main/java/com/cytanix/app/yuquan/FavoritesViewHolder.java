/*
 * Cached child views of one favorites row. FavoritesAdapter.getView stores them in the row's tag,
 * so recycled rows skip findViewById.
 */
package com.cytanix.app.yuquan;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.MyImageView;

final class FavoritesViewHolder {
	final FavoritesAdapter adapter;
	
	HorizontalSlideScrollView scrollView;
	LinearLayout itemLayout;
	ImageButton deleteButton;
	
    TextView dateView;
	TextView contentText;
	TextView usernameView;
	MyImageView userIcon;
	MyImageView contentImage;
	
	FavoritesViewHolder(FavoritesAdapter adapter) {
		this.adapter = adapter;
	}
}
