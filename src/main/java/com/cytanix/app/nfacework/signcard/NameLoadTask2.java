/*
 * Looks up a player's nickname in the background through PlayerSync and writes it into a TextView
 * on the UI thread.
 */
package com.cytanix.app.nfacework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class NameLoadTask2 extends AsyncTask<Void, Void, String> {
	
	final SignCardHolder host;
	
	private long playerCode;
	private TextView nameText;
	
	public NameLoadTask2(SignCardHolder host, TextView nameText, long playerCode) {
		this.host = host;
		this.nameText = nameText;
		this.playerCode = playerCode;
	}

	@Override
	protected final String doInBackground(Void... params) {
		PlayerSync playerSync = new PlayerSync(host.callback.getAppCore());
		PlayerBase fetchPlayer = new PlayerBase(playerCode);
		// A non-zero fetch result or an empty nickname falls back to the numeric code; for
		// example, player 12345 with no nickname shows "12345".
		if (playerSync.fetchPlayerInfo(fetchPlayer) != 0 || TextUtils.isEmpty(fetchPlayer.nickname)) {
			return Long.toString(playerCode);
		}
		return fetchPlayer.nickname;
	}
	@Override
	protected final void onPostExecute(String result) {
		nameText.setText(result);
	}
}
