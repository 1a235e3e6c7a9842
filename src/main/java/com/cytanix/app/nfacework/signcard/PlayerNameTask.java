/*
 * Looks up a player's display name off the UI thread and writes it into a TextView. doInBackground
 * builds a PlayerBase for the code and asks PlayerSync to fill it in. onPostExecute, which
 * AsyncTask runs on the UI thread, then sets the text.
 */
package com.cytanix.app.nfacework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerNameTask extends AsyncTask {
	
	private long playerCode;
	private TextView nameView;

	final SignCardItem owner;

	public PlayerNameTask(SignCardItem owner, TextView superNameView, long superCode) {
		super();
		this.owner = owner;
		this.nameView = superNameView;
		this.playerCode = superCode;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		PlayerSync playerSync = new PlayerSync(owner.callback.getAppCore());
		PlayerBase player = new PlayerBase(playerCode);
		int ret = playerSync.fetchPlayerInfo(player);
		String name;
		// A non-zero return or an empty nickname falls back to the numeric code, so code 1024
		// shows as "1024".
		if (ret == 0 && !TextUtils.isEmpty(player.nickname)) {
			name = player.nickname;
		} else {
			name = Long.toString(playerCode);
		}
		
		return name;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String name = (String) result;
		nameView.setText(name);
	}
}
