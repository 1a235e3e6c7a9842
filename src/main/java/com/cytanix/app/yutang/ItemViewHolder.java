/*
 * Caches the views of one grid cell, so that timers and listeners can update them without finding
 * them again.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.views.MyChronometer;

class ItemViewHolder{
	final YutangItemAdapter owner;
	
	ItemViewHolder(YutangItemAdapter owner){
		this.owner = owner;
	}
	
	View container;
	ImageView headImage;
	MyImageviewAutoSize headPhoto;
	MyImageviewAutoSize sealPhoto;

	TextView nameText;
	TextView priceText;
	TextView statusText;

	ImageView rankImage;
	ImageView flagImage;
	ImageView cornerImage;
	MyChronometer chronometer;
	TextView countdownText;
	
	ImageView actionImage;
	View actionView;
	ImageView badgeImage;
	
	ImageView borderImage;
	
	TextView bottomText;
	
	TextView secondsText;
	View timerView;
	
	View contentView;
	
	/**
	 * Adapter position this holder shows. UpCountdownTimer uses it to fetch the item and its
	 * countdowns entry.
	 */
	int position;
}
