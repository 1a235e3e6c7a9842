/*
 * Loads a group's title on a background thread and, back on the UI thread, writes it into the
 * prompt's text view through the other_group_go_on format string.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.os.AsyncTask;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

final class GroupNameTask extends AsyncTask<Long, Integer, Object> {
	
	final GameStartTask owner;
	private BaseActivity activity;
	private AppCore application;
	private TextView nameView;

	public GroupNameTask(GameStartTask task, BaseActivity activity, TextView nameView) {
		this.owner = task;
		this.activity = activity;
		this.application = activity.application;
		this.nameView = nameView;
	}

	@Override
	protected Object doInBackground(Long... params) {
		// Only the first argument is read, and the flag true is passed unchanged to the title
		// lookup.
		return QuanGroupDao.getGroupTitle(application, params[0].longValue(), true);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		String groupService = (String) result;
		
		nameView.setText(String.format(activity.getResources().getString(R.string.other_group_go_on), groupService));
	}
}
