/*
 * Looks up a player's nickname on a background thread and writes it into the given TextView on the
 * UI thread, falling back to the decimal player code.
 */
package com.cytanix.app.facework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerNameTask extends AsyncTask<Object, Object, Object> {

	/**
	 * Only used to reach the callback's AppCore for the sync call.
	 */
	final SignCardLayout outer;
	
	private TextView textView;
	private long playerCode;
	
	public PlayerNameTask(SignCardLayout outer, TextView textView, long playerCode) {
		super();
		this.outer = outer;
		this.textView = textView;
		this.playerCode = playerCode;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PlayerSync playerSync = new PlayerSync(outer.callback.getAppCore());
		PlayerBase playerBase = new PlayerBase(playerCode);
		// A nonzero result and an empty nickname both yield the code string, so onPostExecute
		// always receives a String.
		int result = playerSync.fetchPlayerInfo(playerBase);
		// 取不到昵称时显示号码
		if (result == 0 && !TextUtils.isEmpty(playerBase.nickname)) {
			return playerBase.nickname;
		} else {
			return Long.toString(playerCode);
		}
	}
	@Override
	protected final void onPostExecute(Object result) {
		String nickName = (String) result;
		textView.setText(nickName);
	}
}
