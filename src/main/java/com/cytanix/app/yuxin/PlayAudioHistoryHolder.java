/*
 * View holder kept in each history row's tag so recycled rows are rebound without repeating the
 * view lookups.
 */
package com.cytanix.app.yuxin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PlayAudioHistoryHolder {
	
	final PlayAudioHistoryAdapter adapter;
	
	public PlayAudioHistoryHolder(PlayAudioHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	public View contentView;
	public View deleteView;
	public ImageView picView;
	public TextView authorView;
	public TextView nameView;
	
}
