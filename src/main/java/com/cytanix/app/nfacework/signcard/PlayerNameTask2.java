/*
 * Looks up a player's nickname off the UI thread through PlayerSync and writes it into the given
 * TextView. If the fetch returns nonzero or the nickname is empty, the player code itself is
 * shown, so player 10086 would appear as "10086".
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerNameTask2 extends AsyncTask<Void, Void, String> {
	
	private long playerCode;
	private Context context;
	private TextView nameView;
	final SignCardItem2 owner;
	
	public PlayerNameTask2(SignCardItem2 owner, Context context, TextView nameView, long playerCode) {
		super();
		this.owner = owner;
		this.context = context;
		this.nameView = nameView;
		this.playerCode = playerCode;
	}

	@Override
	protected String doInBackground(Void... params) {
		// The AppCore comes from the owning item's callback, not from the stored context.
		PlayerSync ps = new PlayerSync(owner.callback.getAppCore());
		PlayerBase pd = new PlayerBase(playerCode);
		int res = ps.fetchPlayerInfo(pd);
		if (res == 0) {
			if (!TextUtils.isEmpty(pd.nickname)) {
				return pd.nickname;
			} 
		} 
		return Long.toString(playerCode);
	}

	@Override
	protected void onPostExecute(String result) {
		nameView.setText(result);
	}

}
