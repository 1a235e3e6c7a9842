/*
 * Runnable posted once per row that looks up the player's display name in the group through
 * QuanGroupDao and writes it into the captured name view on the thread that runs it.
 */
package com.cytanix.app.yuxin.game.result;

import android.widget.TextView;

import com.cytanix.util.data.QuanGroupDao;

final class ScoreTextUpdater implements Runnable {
	
	final CardResultAdapter adapter;
	
	final long groupCode;
	final long playerCode;
	final TextView nameView;
	
	ScoreTextUpdater(CardResultAdapter adapter, long groupCode, long playerCode, TextView nameView) {
		this.adapter = adapter;
		this.groupCode = groupCode;
		this.playerCode = playerCode;
		this.nameView = nameView;
	}
	
	@Override
	public void run() {
		String name = QuanGroupDao.getGroupDisplayName(adapter.activity.application, groupCode, playerCode);
		nameView.setText(name);
	};

}
