/*
 * Mutable state for one category row: display name, count label, background resource and composite
 * head bitmap.
 */
package com.cytanix.app.yuyou.haoyou;

import android.graphics.Bitmap;

final class HaoyouCategoryItem {
	String name;
	String memberCount;
	int background;
	Bitmap headBitmap;
	
	private final HaoyouCategoryAdapter adapter;
	
	HaoyouCategoryItem(HaoyouCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
