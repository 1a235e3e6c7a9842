/*
 * Caches the views of one grid cell so getView can rebind a recycled cell without new lookups. The
 * seat layout fills most fields; the hook layout fills only chairImage, headImage, nameText and
 * countText.
 */
package com.cytanix.app.yutang.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.views.MyChronometer;

final class ViewHolder {
	
	final FaceNestAdapter adapter;
	
	View centerLayout;
	MyImageviewAutoSize foodImage;
	ImageView chairImage;
	ImageView headImage;
	ImageView upImage;
	View upLayout;

	View lunchLayout;
	ImageView lunchImage;

	ImageView rodImage;
	TextView nameText;
	TextView bottomText;
	MyChronometer timeChronometer;

	ImageView umbrellaImage;
	MyImageviewAutoSize animImage;
	TextView showText;

	ImageView bucketImage;
	TextView fishTypeText;

	View struggleLayout;
	TextView struggleText;

	TextView countText;
	
	/**
	 * Grid position last bound, which the timers use as their key into the adapter's maps and its
	 * item list.
	 */
	int position;
	
	ViewHolder(FaceNestAdapter adapter) {
		this.adapter = adapter;
	}
}
