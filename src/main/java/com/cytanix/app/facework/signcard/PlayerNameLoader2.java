/*
 * Fetches a player's nickname off the UI thread and shows it in a TextView. doInBackground looks
 * the player up through the owner's app core and falls back to the numeric player code when the
 * fetch returns nonzero or the nickname is empty; onPostExecute then writes the text on the UI
 * thread.
 */
package com.cytanix.app.facework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerNameLoader2 extends AsyncTask<Void, Void, Object> {
	
	final SignCardContent2 owner;
	
	private TextView nameView;
	private long playerCode;
	
	public PlayerNameLoader2(SignCardContent2 owner, TextView super_name, long player) {
		super();
		
		this.owner = owner;
		nameView = super_name;
		playerCode = player;
	}

	@Override
	protected Object doInBackground(Void... params) {
		PlayerSync playerSync = new PlayerSync(owner.callback.getAppCore());
		PlayerBase playerBase = new PlayerBase(playerCode);
		int ret = playerSync.fetchPlayerInfo(playerBase); 
		if (ret == 0 && !TextUtils.isEmpty(playerBase.nickname)) {
			return playerBase.nickname;
		}
		return Long.toString(playerCode);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Both return paths of doInBackground yield a String, so this cast holds.
		String name = (String) result;
		nameView.setText(name);
	}
}
