/*
 * Caches the child views of one shop row so ShopAdapter can rebind a recycled row without looking
 * its views up again.
 */
package com.cytanix.app.yutang;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ShopItemHolder {
	ImageView rodImage, levelImage;
	TextView durableDetail, bearDetail, durableLabel, bearLabel;
	Button gramButton;
	
	final ShopAdapter adapter;
	
	ShopItemHolder(ShopAdapter adapter) {
		this.adapter = adapter;
	}
}
