/*
 * Fetches a player's info by code in the background and writes the resulting name into a TextView.
 * doInBackground does the fetch off the main thread, and onPostExecute sets the text.
 */
package com.cytanix.app.nfacework.signcard;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

final class NameLoadTask extends AsyncTask {
	
	final SignCardChatItem owner;

    private TextView view;
    private long code;

    public NameLoadTask(SignCardChatItem owner, TextView view, long code) {
    	this.owner = owner;
        this.view = view;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        PlayerSync playerSync = new PlayerSync(this.owner.callback.getAppCore());
        PlayerBase playerBase = new PlayerBase(this.code);
        int status = playerSync.fetchPlayerInfo(playerBase);
        // Falls back to the numeric code as text when the status is nonzero or the nickname is
        // empty; for example, code 1024 shows "1024".
        return (status == 0 && !TextUtils.isEmpty(playerBase.nickname))? playerBase.nickname : Long.toString(this.code);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        //更改用户名称
        this.view.setText((String) result);
    }
}
