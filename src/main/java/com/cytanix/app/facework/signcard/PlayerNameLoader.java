/*
 * Looks up a player's nickname on a background thread and shows it in a TextView once done;
 * SignCardContent starts it when a card's superior name is blank.
 */
package com.cytanix.app.facework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.broadcast.PlayerSync;

final class PlayerNameLoader extends AsyncTask {
	
	final SignCardContent owner;
	private TextView nameView;
	private long playerCode;

	public PlayerNameLoader(SignCardContent owner, TextView nameView, long playerCode) {
		
		this.owner = owner;
		this.nameView = nameView;
		this.playerCode = playerCode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		
		PlayerSync playerSync = new PlayerSync(owner.callback.getAppCore());
		PlayerBase player = new PlayerBase(playerCode);
		// A fetch result of 0 with a non-empty nickname gives the nickname; any other result falls
		// back to the code as text, so a player with code 1234 and no nickname shows "1234".
		if (playerSync.fetchPlayerInfo(player) == 0&&!TextUtils.isEmpty(player.nickname)) {
			return player.nickname;
		} else {
			return Long.toString(playerCode);
		}
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String superName = (String) result;
		nameView.setText(superName);
	}

}
