/*
 * Shows map messages through a MapMessageAdapter built on the list view, with no message store of
 * its own. It registers the base broadcasts and accepts general letter-update broadcasts by
 * returning the message unchanged. Its callback for that action has an empty body. No back or
 * right-icon listeners are set on this screen.
 */
package com.cytanix.app.letter.message;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;

public class MapMessageActivity extends LetterBaseActivity {	
	
	private MapMessageAdapter adapter;
	
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapmessage);
		super.registerBroadcasts();
		initViews();
	}

	private void initViews () {
		TextView tv = (TextView) this.findViewById(R.id.app_title_tv);
		tv.setText(R.string.string_map_msg);
		
		listView = (ListView) findViewById(R.id.message_lv);
		listView.setScrollingCacheEnabled(false);
		// The adapter gets only the activity and the list view, no data list.
		adapter = new MapMessageAdapter(this, listView);
		listView.setAdapter(adapter);
	}
	
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object msg) {
		Object result = null;
		// Returns msg for the letter-update action and null for every other action.
		if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(action)) {
			result = msg;
		}
		return result;
	}
	@Override
	public void broadcastCallback(BroadcastAction action, Object msg) {
		if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(action)) {
			
		}
	}
	
}
