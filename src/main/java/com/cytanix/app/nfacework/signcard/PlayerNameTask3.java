/*
 * Looks up a player's nickname off the UI thread with PlayerSync and writes it into the given
 * TextView, or writes the numeric player code instead.
 */
package com.cytanix.app.nfacework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerNameTask3 extends AsyncTask<Object, Object, Object> {

	private TextView nameView;
	private long playerCode;
	final SignCardItem3 owner;

	public PlayerNameTask3(SignCardItem3 owner, TextView nameView, long playerCode) {
		this.owner = owner;
		this.nameView = nameView;
		this.playerCode = playerCode;
	}

	@Override
	protected Object doInBackground(Object... params) {

		PlayerSync sync = new PlayerSync(owner.callback.getAppCore());
		PlayerBase player = new PlayerBase(playerCode);
		int result = sync.fetchPlayerInfo(player);
		// A fetch result of 0 counts as success; any other result, or an empty nickname, shows the
		// code, so code 1234 shows "1234".
		if (result == 0 && !TextUtils.isEmpty(player.nickname)) {
			return player.nickname;
		} else {
			return Long.toString(playerCode);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		String name = (String) result;
		nameView.setText(name);
	}
}
