/*
 * Shows the game messages stored in Chat.FriendMessage for the facenest session, newest first, and
 * opens a different screen for each message type. A CursorLoader runs the query, and loadMessages
 * copies each row into a ProfileRecord, reusing its generic fields: belong goes into endTime,
 * isNew into length, state into startTime, and _group into time. onItemClick chooses the target
 * screen from endTime. AppStateManager records this activity with group values 1 on create and
 * clears it with 0 on destroy. onDestroy also clears the wait-read entry for session 16, releases
 * the adapter and destroys the loader.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Context;
import android.content.Intent;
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
import com.cytanix.app.fishbag.CardDetailActivity;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuxin.tradefri.game13detail.Game13MessageDetailActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

/**
 * 小游戏消息列表页面
 */
public class GameMessageActivity extends CytanixActivity implements
		LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {

	/**
	 * This tag does not match the class name and is not used in the code below.
	 */
	private final String tag = "FacenestMessageActivity";

	private ListView listView;
	private ImageView backButton;
	private ImageView searchButton;
	private TextView barNameView;

	private GameMessageAdapter adapter;

	/** loaderManager管理器 */
	private LoaderManager loaderManager;

	/** 消息数据来源 */
	private ArrayList<ProfileRecord> messages;

	private int loaderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.friend_message_activity);

		String activityName = null;
		if (application.getHomeClass() != null) {
			activityName = application.getHomeClass().getName();
		}
		AppStateManager.saveActivityAndGroup(getApplicationContext(), getClass().getName(),
				activityName, 1L, 1L);

		messages = new ArrayList<ProfileRecord>();

		backButton = (ImageView) this.findViewById(R.id.app_iv_back);
		barNameView = (TextView) this.findViewById(R.id.app_tv_barname);
		searchButton = (ImageView) this.findViewById(R.id.app_iv_search);

		barNameView.setText("游戏消息");
		backButton.setOnClickListener(new GameMessageCloseListener(this));

		searchButton.setOnClickListener(new GameMessageClearListener(this));
		searchButton.setImageResource(R.drawable.yuyou_bg_delete);

		listView = (ListView) findViewById(R.id.systemmessageactivity_content_lv);

		adapter = new GameMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		loaderManager = this.getSupportLoaderManager();

		// loaderId starts at 0 and moves up to the first id that has no loader, so an existing
		// loader is never reused; onDestroy later destroys that same id.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId++;
		}
		loaderManager.initLoader(loaderId, null, this);
	}

	/** 弹出清空游戏消息的确认框 */
	void showClearDialog() {
		PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setScaledContentText("是否要清空游戏消息？");
		dialog.setConfirmListener(new GameMessageDeleteListener(this, dialog));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The selection is built by string concatenation from the integer resource
		// session_facenest, and "date desc" sorts the newest messages first.
		CursorLoader cursorLoader = new CursorLoader(application,
				Chat.FriendMessage.CONTENT_URI, null, "session = "
						+ application.getResources().getInteger(
								R.integer.session_facenest), null,
				"date desc ");

		return cursorLoader;
	}

	@Override
	protected void onDestroy() {
		// The key "16&0" matches session 16 and code 0 in the arguments that follow.
		YuxinListHelper.clearWaitRead(this, "16&0", 0L, 0L, (short) 16);
		if (application != null) {
			String activityName = null;
			if (application.getHomeClass() != null) {
				activityName = application.getHomeClass().getName();
			}
			AppStateManager.saveActivityAndGroup(getApplicationContext(), null,
					activityName, 0L, 0L);
		}

		if(adapter != null){
			adapter.release();
		}
		loaderManager.destroyLoader(loaderId);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProfileRecord item = (ProfileRecord) parent.getAdapter().getItem(
				position);
		// endTime holds the belong column. The values 9, 12, 14, 17, 20 and 21 each open a
		// different screen, and any other value does nothing.
		if (item.endTime == 9) {
			Intent intent = new Intent();
			intent.setClass(application, YutangMainActivtiy.class);
			intent.putExtra("From", 1);
			intent.putExtra("state", item.startTime);
			intent.putExtra("fromcode", item.userCode);
			startActivity(intent);
			
			// For type 9, the new flag is cleared both on the in-memory record (length holds
			// isNew) and in storage, using session 16 and the message id, and then the list is
			// redrawn.
			item.length = 0;
			
			ChatMessageDao.clearNewFlag(application, 16, item.id, 0);

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (item.endTime == 12) {
			GameApi.setActivityIndex(0);
			Intent intent = new Intent();
			intent.setClass(application, GameActivity.class);
			startActivity(intent);
		} else if (item.endTime == 14) {
			Intent intent = new Intent();
			intent.setClass(application, Game13MessageDetailActivity.class);
			intent.putExtra("dataArray", item.data);
			intent.putExtra("lGroup", item.time);
			startActivity(intent);
		} else if (item.endTime == 17 || item.endTime == 20) {

			Intent intent = new Intent();
			// When the sender code's BitFields.getBits58 value is 2, "from" is 2 only if
			// fillEntityNameAndSign succeeds. For any other value, "from" is 2 only if the sender
			// has at least one temp record; otherwise it is 1.
			int from = BitFields.getBits58(item.userCode);
			if (from == 2) {
				if (!EntityDao.fillEntityNameAndSign(application, new EntityRequest(item.userCode))) {
					intent.putExtra("from", 1);
				} else {
					intent.putExtra("from", 2);
				}
			} else {
				if (FriendDataHelper.getRecordTempCount((Context) application, item.userCode) <= 0) {
					intent.putExtra("from", 1);
				} else {
					intent.putExtra("from", 2);
				}
			}

			intent.setClass(application, TowerActivity.class);
			intent.putExtra("toCode", item.userCode);
			startActivity(intent);
		} else if (item.endTime == 21) {

			Intent intent = new Intent();
			intent.setClass(application, CardDetailActivity.class);
			intent.putExtra("url", FishUtil.getTicketDetailUrl(application, item.time));
			intent.putExtra("cardcode", item.time);
			intent.putExtra("serial", item.startTime);
			intent.putExtra("from", 1);
			startActivity(intent);
			// Only type 21 closes this list after opening its target screen.
			finish();
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		loadMessages((Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		loadMessages(null);
	}

	/**
	 * The same messages list is cleared and refilled in place. A null cursor, as on reset, or an
	 * empty cursor sets the adapter's items to null.
	 */
	private void loadMessages(Cursor cursor) {
		messages.clear();
		if (cursor != null && cursor.getCount() > 0) {
			// The cursor must be moved to the first row because the do-while reads a row before it
			// calls moveToNext; the count check guarantees that a first row exists.
			cursor.moveToFirst();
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
			adapter.setItems(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the rows that are already loaded each time the screen comes back, without
		// running the query again.
		adapter.notifyDataSetChanged();
	}

}
