/*
 * Lists the messages of one chat session. A CursorLoader queries the message provider for the
 * session id held in an integer resource, newest first. Each load result is copied into
 * ProfileRecord objects and handed to YugeMessageAdapter. onCreate records this screen as the
 * active one through AppStateManager, and onDestroy clears that record, resets the unread count
 * and releases the adapter and loader. Tapping a row whose belong value is 12 opens GameActivity.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat.FriendMessage;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

/**
 * 鱼阁消息主界面
 */
public class YugeMessageActivity extends CytanixActivity implements LoaderCallbacks, OnItemClickListener {
	
	private TextView titleText;
	private ImageView backButton;
	private ImageView clearButton;
	private ListView listView;
	private YugeMessageAdapter adapter;
	
	/**
	 * Raised in onCreate past any id already in use; the same id is destroyed in onDestroy.
	 */
	private int loaderId = 0;
	private LoaderManager loaderManager;
	/**
	 * One list reused across loads: it is cleared and refilled on each result and passed to the
	 * adapter again.
	 */
	private ArrayList<ProfileRecord> messages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuge_message_activity);
		
		String userName = application.getHomeClass() != null ? application.getHomeClass().getName() : null;
		// Passes this class name with 1L, 1L; onDestroy later passes null with 0L, 0L for the same
		// user name.
		AppStateManager.saveActivityAndGroup(getApplicationContext(), this.getClass().getName(), userName, 1L, 1L);
		
		messages = new ArrayList<ProfileRecord>();
		backButton = (ImageView) this.findViewById(R.id.app_iv_back);
		titleText = (TextView) this.findViewById(R.id.app_tv_barname);
		titleText.setText("鱼阁消息");
		backButton.setOnClickListener(new FinishClickListener(this));
		clearButton = (ImageView) this.findViewById(R.id.app_iv_search);
		clearButton.setOnClickListener(new ActivityActionClickListener(this));
		clearButton.setImageResource(R.drawable.yuyou_bg_delete);
		listView = (ListView) this.findViewById(R.id.systemmessageactivity_content_lv);
		adapter = new YugeMessageAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		loaderManager = this.getSupportLoaderManager();
		// Example: if ids 0 and 1 are taken, the loop stops at 2 and this screen's loader uses 2.
		while (loaderManager.getLoader(loaderId) != null) {// 预防id被别的loader占用
			loaderId++;
		}
		loaderManager.initLoader(loaderId, null, this);
	}
	
	/**
	 * 载入消息
	 * 
	 * @param cursor
	 */
	private void loadMessages(Cursor cursor) {
		// The list is emptied first so that a reset or an empty result leaves no stale rows.
		messages.clear();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The do-while after moveToFirst visits each row once, including the first; isNew goes
			// into length, dataArray into data and _group into time.
			do {
				ProfileRecord item = new ProfileRecord();
				item.id = cursor.getLong(cursor.getColumnIndex("msgCode"));
				item.userCode = cursor.getLong(cursor.getColumnIndex("senderCode"));
				item.remark = cursor.getString(cursor.getColumnIndex("date"));
				item.startTime = cursor.getInt(cursor.getColumnIndex("state"));
				item.count = cursor.getInt(cursor.getColumnIndex("msgType"));
				item.title = cursor.getString(cursor.getColumnIndex("msgtitle"));
				item.content = cursor.getString(cursor.getColumnIndex("content"));
				item.endTime = cursor.getInt(cursor.getColumnIndex("belong"));
				item.length = cursor.getInt(cursor.getColumnIndex("isNew"));
				item.data = cursor.getBlob(cursor.getColumnIndex("dataArray"));
				item.time = cursor.getLong(cursor.getColumnIndex("_group"));
				messages.add(item);
			} while (cursor.moveToNext());
			adapter.setItems(messages);
		} else {
			// No rows or a null cursor clear the adapter with null rather than with the empty
			// list.
			adapter.setItems(null);
		}
	}
	
	/**
	 * 清空鱼阁消息确认框
	 */
	static void showClearDialog(YugeMessageActivity activity) {
		PromptDialog dialog = new PromptDialog(activity, 1);
		dialog.setScaledContentText("是否要清空鱼阁消息？");
		dialog.setConfirmListener(new ClearSessionClickListener(activity, dialog));
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// id and args are ignored; the selection is built from an integer resource, so no user
		// text enters it.
		return new CursorLoader(application, FriendMessage.CONTENT_URI, null, "session = "
				+ application.getResources().getInteger(R.integer.session_yuge), null, "date desc ");
	}
	
	@Override
	protected void onDestroy() {
		YuxinListHelper.clearWaitRead(this, "25&0", 0L, 0L, (short) 25);	// 清除鱼阁未读数
		
		if (application != null) {
			String userName = application.getHomeClass() != null ? application.getHomeClass().getName() : null;
			AppStateManager.saveActivityAndGroup(getApplicationContext(), null, userName, 0L, 0L);
		}
		if (adapter != null) {
			adapter.release();
		}
		loaderManager.destroyLoader(loaderId);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProfileRecord item = (ProfileRecord) parent.getAdapter().getItem(position);
		// Only belong 12 rows lead anywhere, and the game screen is set to index 0 before it
		// starts.
		if (item.endTime == 12) {
			GameApi.setActivityIndex(0);
			Intent intent = new Intent();
			intent.setClass(application, GameActivity.class);
			startActivity(intent);
		} else {
			view.setFocusable(false);
		}
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Each finished load replaces the whole list; the cursor is only read here, because the
		// loader owns it.
		loadMessages((Cursor) data);
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
		loadMessages(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on return to this screen without reloading the data.
		adapter.notifyDataSetChanged();
	}
}
