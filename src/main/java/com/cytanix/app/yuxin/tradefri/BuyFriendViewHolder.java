/*
 * Caches the four views of one buy-friend row so getView can rebind a recycled row without calling
 * findViewById again.
 */
package com.cytanix.app.yuxin.tradefri;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class BuyFriendViewHolder{
	
	final BuyFriendAdapter adapter;

	BuyFriendViewHolder(BuyFriendAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView headView;
	ImageView typeView;
	TextView nameView;
	Button buyButton;
	
}
