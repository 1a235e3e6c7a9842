/*
 * Shows the system-session rows of the chat provider's system message table in a list, sorted by
 * date descending. onCreate records this screen through AppStateManager, wires the title bar, and
 * starts a cursor loader on the first free loader id. The loader callbacks copy each cursor row
 * into the reused messages list and pass it to the adapter. refreshMessages restarts that same
 * loader. onDestroy destroys the loader and writes zeros back to the saved state.
 */
package com.cytanix.app.yuxin;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

public class SystemMessageActivity extends CytanixActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
	private final String tag = SystemMessageActivity.class.getSimpleName();
	
	private ImageView backButton, clearButton;
	private TextView titleView;

	private ListView messageListView;
	private SystemMessageAdapter adapter;
	
	private LoaderManager loaderManager;
	/**
	 * Starts at 0 and is raised in onCreate past any id this activity's loader manager already
	 * holds; refreshMessages and onDestroy must use the same id.
	 */
	private int loaderId = 0;
	
	/**
	 * Reused for every load: setMessages clears and refills it, then passes it to the adapter.
	 */
	private ArrayList<YuxinMessage> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemmessageactivity);
		
		String identity = null;
		if (application.getHomeClass() != null) {
			identity = application.getHomeClass().getName();
		} 
		// The two 1L values written here are overwritten with 0L, 0L in onDestroy, with the same
		// identity.
		AppStateManager.saveActivityAndGroup(getApplicationContext(), getClass().getName(), identity, 1L, 1L);
		
		messages = new ArrayList<YuxinMessage>();
		
		backButton = (ImageView) findViewById(R.id.app_iv_back);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		
		titleView.setText(R.string.yuxin_xitongtongzhi);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		clearButton = (ImageView) findViewById(R.id.app_iv_search);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
		clearButton.setImageResource(R.drawable.yuyou_bg_delete);
		
		messageListView = (ListView) findViewById(R.id.systemmessageactivity_content_lv);
		adapter = new SystemMessageAdapter(this);
		messageListView.setAdapter(adapter);
		
		loaderManager = getSupportLoaderManager();
		
		// 跳过已被占用的 loader id
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId++;
		}
		// initLoader creates the loader through onCreateLoader for this id, and its cursor is
		// delivered to onLoadFinished.
		loaderManager.initLoader(loaderId, null, this);
	}

	// 询问是否清空系统消息
	private void showClearDialog() {
		PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setScaledContentText("是否要清空系统消息？");
		dialog.setConfirmListener(new SystemMessageClearListener(this, dialog));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		setMessages(cursor);
		
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The selection is concatenated from the session_system integer resource, so a resource
		// value of N queries "session = N"; all columns are returned.
		return new CursorLoader(application, Chat.SystemMessage.CONTENT_URI, null, "session = " + application.getResources().getInteger(R.integer.session_system), null, "date desc ");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		setMessages(null);
	}
	
	private void setMessages(Cursor cursor) {
		messages.clear();
		// A null cursor (from onLoaderReset) and an empty result are treated alike: the adapter
		// gets null, not the emptied list.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				YuxinMessage yuxinMessage = new YuxinMessage();
				yuxinMessage.lMessageCode = cursor.getLong(cursor.getColumnIndex("msgCode"));
				yuxinMessage.lSenderCode = cursor.getLong(cursor.getColumnIndex("senderCode"));
				yuxinMessage.strDate = cursor.getString(cursor.getColumnIndex("date"));
				// The column is read as a long and narrowed to short, so values outside the short
				// range wrap around.
				yuxinMessage.sSession = (short) cursor.getLong(cursor.getColumnIndex("session"));
				yuxinMessage.strTitle = cursor.getString(cursor.getColumnIndex("msgtitle"));
				yuxinMessage.strContent = cursor.getString(cursor.getColumnIndex("content"));
				messages.add(yuxinMessage);
			} while (cursor.moveToNext());
			adapter.setMessages(messages);
		}else{
			adapter.setMessages(null);
		}
	}
	
	/** Loads the system messages from the provider again; the list follows in onLoadFinished. */
	static void refreshMessages(SystemMessageActivity activity) {
		// Needs onCreate to have run, since loaderManager and loaderId are set there;
		// restartLoader drops the old cursor and builds a new one through onCreateLoader.
		activity.loaderManager.restartLoader(activity.loaderId, null, activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (loaderManager != null) {
			// destroyLoader reports onLoaderReset if the loader had delivered data, which clears
			// the adapter through setMessages(null).
			loaderManager.destroyLoader(loaderId);
		}
		
		if (application != null ) {
			String identity = null;
			if (application.getHomeClass() != null) {
				identity = application.getHomeClass().getName();
			}
			// Clears the stored activity name but keeps the home class as identity.
			AppStateManager.saveActivityAndGroup(getApplicationContext(), null, identity, 0L, 0L);
		} 
		
		super.onDestroy();
	}
}
