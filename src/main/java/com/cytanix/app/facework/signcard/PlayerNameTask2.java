/*
 * Looks up a player's nickname off the UI thread through PlayerSync, using the panel's app core,
 * and writes the result into the given TextView once the task completes. If the fetch returns a
 * nonzero code or the nickname is empty, the player code itself is shown instead.
 */
package com.cytanix.app.facework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.broadcast.PlayerSync;

// 通过异步获取玩家姓名
final class PlayerNameTask2 extends AsyncTask<Void, Void, String> {

	final SignCardLayout2 panel;

	private TextView nameView;
	private long playerCode;

	public PlayerNameTask2(SignCardLayout2 panel, TextView name, long playerCode) {
		super();
		this.panel = panel;
		nameView = name;
		this.playerCode = playerCode;
	}

	@Override
	protected final String doInBackground(Void... params) {
		PlayerSync sync = new PlayerSync(this.panel.callback.getAppCore());
		PlayerBase player = new PlayerBase(playerCode);
		int result = sync.fetchPlayerInfo(player);
		if (result == 0 && !TextUtils.isEmpty(player.nickname)) {
			return player.nickname;
		} else {
			return Long.toString(playerCode);
		}
	}

	@Override
	protected final void onPostExecute(String string) {
		nameView.setText(string);
	}

}
