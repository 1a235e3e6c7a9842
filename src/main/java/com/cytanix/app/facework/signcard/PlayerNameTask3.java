/*
 * Looks up a player's nickname on a background thread through PlayerSync and writes it into a
 * TextView on the UI thread. When the lookup fails or returns an empty nickname, it shows the
 * numeric player code instead.
 */
package com.cytanix.app.facework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerNameTask3 extends AsyncTask {

	final SignCardLayout3 host;
	
	private long playerCode;
	private TextView nameView;
	
	public PlayerNameTask3(SignCardLayout3 host, TextView nameView, long playerCode) {
		this.host = host;
		this.nameView = nameView;
		this.playerCode = playerCode;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String name = null;
		PlayerSync sync = new PlayerSync(host.callback.getAppCore());
		PlayerBase player = new PlayerBase(playerCode);
		// A fetchPlayerInfo result of 0 is treated as success; any other result falls through to
		// the player-code fallback.
		if (sync.fetchPlayerInfo(player) == 0) {
			if (!TextUtils.isEmpty(player.nickname)) {
				name = player.nickname;
			}
		}

		// fall back to the player code when no nickname is available
		if (name == null)
			name = Long.toString(playerCode);

		return name;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String name = (String) result;
		nameView.setText(name);
	}
}
