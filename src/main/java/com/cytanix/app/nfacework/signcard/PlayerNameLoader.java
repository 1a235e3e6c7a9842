/*
 * Looks up a player's nickname in the background and shows it in a TextView: doInBackground
 * queries PlayerSync through the host's app core, and onPostExecute sets the text on the main
 * thread.
 */
package com.cytanix.app.nfacework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

/**
 * 获取用户名异步任务
 */
final class PlayerNameLoader extends AsyncTask<Void, Void, String> {

	private TextView nameView;
	private long playerCode;
	
	final SignCardLayout host;

	public PlayerNameLoader(SignCardLayout host, TextView nameView, long playerCode) {
		super();
		this.host = host;
		this.nameView = nameView;
		this.playerCode = playerCode;
	}

	@Override
	protected final String doInBackground(Void... params) {
		PlayerSync sync = new PlayerSync(host.callback.getAppCore());
		PlayerBase playerBase = new PlayerBase(playerCode);
		int result = sync.fetchPlayerInfo(playerBase);
		// A non-zero fetch result or an empty nickname falls back to the numeric code, so the view
		// never stays blank.
		return result == 0 && !TextUtils.isEmpty(playerBase.nickname) ? playerBase.nickname : Long.toString(playerCode);
	}

	@Override
	protected final void onPostExecute(String result) {
		nameView.setText(result);
	}
	
}
