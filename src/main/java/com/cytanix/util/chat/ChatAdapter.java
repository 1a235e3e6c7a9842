/*
 * Backs a chat message list. It pages rows for one conversation out of a content provider, turns
 * each row into a map keyed by column aliases, and hands the drawing of each message body to a
 * ChatListItem picked by the row's content type. Worker threads only fill pendingAddList,
 * pendingDelList or the data's pending items and then post a numbered message; onHandleMessage
 * applies the change and calls notifyDataSetChanged on the handler's thread. onBeforeReload must
 * run before anything else, because it allocates every collection, sets up the columns and
 * registers the content observer; destroy undoes that work. Rows with isAck 0, reserve 9999 and
 * raw type 0 or 8 are collected into unackedMsgs or ackWaitMsgs, and requestMessageByAck fetches
 * them one at a time under the ackingIds lock.
 */
package com.cytanix.util.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.views.MyImageView;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.IconCache;
import com.cytanix.util.chat.animation.NameCache;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.animation.ViewImageManager;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.chat.camera.ImageMessageInfo;
import com.cytanix.util.chat.listitem.AnimationChatItem;
import com.cytanix.util.chat.listitem.CardChatItem;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.chat.listitem.ImageChatLayout;
import com.cytanix.util.chat.listitem.MapScreenShotChatLayout;
import com.cytanix.util.chat.listitem.NameCardChatLayout;
import com.cytanix.util.chat.listitem.QuickLaunchChatLayout;
import com.cytanix.util.chat.listitem.UrlMessageItem;
import com.cytanix.util.chat.listitem.VideoChatLayout;
import com.cytanix.util.chat.listitem.VoiceChatItem;
import com.cytanix.util.chat.listitem.WordsChatItem;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.PrivateChatParams;
import com.cytanix.util.chat.params.RemoveMsg;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.PersonChats;
import com.cytanix.util.struct.message.AckRequest;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses plug in through the protected hooks with empty or constant bodies; initColumns and
 * addExtraItems are the two whose overrides change the query and the renderer indexes.
 */
public class ChatAdapter extends SimpleEasyAdapter implements ChatListHost {

	private final String logTag2 = "ChatAdapter";

	/**
	 * requestAck submits a new ItemTask only while fewer than this many ids sit in ackingIds, so a
	 * row skipped at the cap is tried again the next time getView binds it.
	 */
	protected final int maxAckingCount = 10; // 同时请求回执的消息数上限
	protected final int pageSize = 20;
	protected final int ackWaitMillis = 5000;
	
	/**
	 * Holds the date of the last row passed to setDisplayFlag, whether or not that row got a
	 * separator; paged loads compare against it, while the first load ignores it and searches the
	 * lists instead.
	 */
	protected String lastDisplayDate = null;
	
	/**
	 * Renderers indexed by the translated content_type, in the order onBeforeReload adds them: 0
	 * from addExtraItems, then 1 image, 2 voice, 3 video, 4 name card, 5 map screenshot, 6 quick
	 * launch, 7 animation, 8 URL, 9 card. destroy sets it to null.
	 */
	protected List<ChatListItem> listItems;
	public ChatParams chatParams;
	public ChatItemHost host;
	/**
	 * Read from SettingsStore in setLoadFlags and passed unchanged to
	 * TransmitRecordDao.isAckProcessFail in requestMessageByAck.
	 */
	protected int lastAckState = 0;
	/**
	 * startLoad starts a TomeListCleanThread only while this is false; onBeforeReload resets it.
	 */
	boolean loadStarted;
	/**
	 * Set true once message 2 has run, and set false by message 1, by a paused message, by destroy
	 * and by onBeforeReload.
	 */
	protected boolean refreshing;
	/** Set while a refresh walks the rows; cleared when its removals are applied. */
	boolean loaded;
	protected boolean loading;
	protected boolean removing;
	protected boolean updating;
	protected boolean deleting;
	boolean destroyed;
	protected boolean paused;
	/**
	 * Set in onBeforeReload from the stored setting; when true, right-hand rows show actionText,
	 * wired to itemClickListener.
	 */
	protected boolean showExtraAction;
	protected ContentObserver chatObserver;
	protected Runnable clearRunnable;
	protected Runnable refreshRunnable;
	protected Runnable reloadRunnable;
	// -- 单聊相关
	protected PrivateChatParams privateParams; // 单聊相关
	// 单聊相关 --
	
	protected EditText inputEdit; // 引用主界面中的输入框
	protected AudioManager audioManager;

	protected List<AbstractEasyMap> unackedMsgs; // 未回执的消息列表
	/**
	 * Gets the same rows that addToUnacked would put in unackedMsgs, but only while the host
	 * ChatActivity has autoScroll on; onFlush empties it.
	 */
	protected List<AbstractEasyMap> ackWaitMsgs;
	/**
	 * Keys are the _id strings of rows bound with the left layout (view type 0); each value stored
	 * is true.
	 */
	protected Map<String, Boolean> displayedIds;
	/**
	 * Guarded by its own monitor in requestMessageByAck, which adds an id before host.queryMessage
	 * and removes it afterwards.
	 */
	protected List<Integer> ackingIds; // 正在请求回执的消息id
	/**
	 * Futures of the reloadRunnable submissions made by message 0, kept so destroy can cancel each
	 * one.
	 */
	protected List<Future<?>> futures; // 已提交的重载任务
	
	/**
	 * Image rows in TimeComparator order; each element's index field equals its position and is
	 * renumbered after every insert or removal. getItemType and isItemChecked search it by _id.
	 */
	protected List<ChatMediaItem> chatPicInfos; // 图片
	protected List<AbstractEasyMap> pendingAddList;  // 待执行的加载
	protected List<AbstractEasyMap> pendingDelList; // 待执行的删除
	
	/**
	 * Maps a row view's hashCode to the view type it had the first time getView returned it.
	 */
	protected Map<Integer, Integer> viewTypes;
	
	protected String idOrder; // 补充第一次加载时的翻页条件
	protected String selection; // 聊天数据库检索条件：按个人还是按群
	protected String sortOrder; // 翻页排序
	protected Uri contentUri;
	protected String[] columns; // 数据库中对应且需要读取的列名
	protected String[] columnAliases; // 对应上述数据库列名
	/**
	 * Declared column types from BaseProvider for contentUri; copyCursorColumn looks a column up
	 * here by its real name to choose a default for NULL.
	 */
	protected Map<String, String> columnTypes;
	/**
	 * Filled in onBeforeReload with each alias mapped to its position in columnAliases, for
	 * example content_type to 3.
	 */
	protected Map<String, Integer> columnIndexes; // 对应上述数据库列名
	protected int contentColumnIndex; // 实体正文对应的数据库字段序号
	protected String idSelection; // 聊天数据库检索条件：单条消息
	protected String[] projection; // 聊天数据库查询：单条消息时的字段投影
	protected String[] projectionAliases; // 聊天数据库查询：单条消息时的字段投影
	protected int typeColumnIndex; // 实体类型对应的数据库字段序号
	
	protected int isSendColumnIndex; // 实体isSend对应的数据库字段序号
	
	/**
	 * A single listener shared by the actionText of every right-hand row.
	 */
	private View.OnClickListener itemClickListener = new BackClickListener(this);
	
	public ChatAdapter(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}
	
	/**
	 * 界面销毁
	 */
	public final void destroy() {
		// Order matters: the flags go first, so a page load already running sees destroyed and
		// stops at its next row, and then the observer and the posted work are removed so nothing
		// rebuilds the list. It needs onBeforeReload to have run, because futures, columnIndexes
		// and unackedMsgs are created there.
		destroyed = true;
		loading = false;
		refreshing = false;
		removing = false;
		updating = false;
		deleting = false;
		context.getContentResolver().unregisterContentObserver(chatObserver);
		
		onFlush();
		
		for (Future<?> future : futures) {
			if (future != null) {
				// cancel(true) also interrupts a reload that is already running on the pool
				// thread; a task that has not started never runs.
				future.cancel(true);
			}
		}
		if (clearRunnable != null) {
			getHandler().removeCallbacks(clearRunnable);
		}
		if (refreshRunnable != null) {
			getHandler().removeCallbacks(refreshRunnable);
		}
		if (reloadRunnable != null) {
			getHandler().removeCallbacks(reloadRunnable);
		}
		
		// Must come before getData().clearAll() and before listItems is nulled, because it walks
		// the current rows and refreshes their renderers.
		releaseContent();
		
		getData().clearAll();
		columnIndexes.clear();
		unackedMsgs.clear();
		
		if (listItems != null && listItems.size() > 0) {
			listItems.clear();
		}
		listItems = null;
		
		// The memory cache and the disc cache of the shared ImageLoader instance are both emptied.
		if (ImageLoader.getInstance() != null) {			
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
		}
		
		// Each cache is fetched with the host activity's hashCode, the same key that
		// onBeforeReload and getView use.
		SpannableCache.getInstance(host.getHostActivity().hashCode()).clearAll();
		
		NameCache.getInstance(host.getHostActivity().hashCode()).clear();
		
		IconCache.getInstance(host.getHostActivity().hashCode()).clear();
		
		// 回收内存
		ViewImageManager.getInstance(host.getHostActivity().hashCode()).recycle();
	}
	
	/** Drops the loads and deletions not yet applied to the list. */
	protected void onFlush() {
		// Also empties ackWaitMsgs. An override that skips super leaves rows behind that message 2
		// or 4 would still apply.
		pendingAddList.clear();
		pendingDelList.clear();
		ackWaitMsgs.clear();
	}

	public final void resetPrivateParams() {
		privateParams.reset();
	}
	
	/**
	 * 查询是否所有的消息包都已回执
	 * @return
	 */
	public final boolean isAckFinished() {
		// An empty list counts as finished, and so does any query error.
		if (getData().getItems().size() == 0) {
			return true;
		}
		String queryOrder;
		Cursor cursor = null;
		boolean finish = true;
		try {
			String[] projections = {"count(1)"};
			queryOrder = sortOrder+" limit 0, 10";
			// Counts rows of this conversation after the first shown row (a later date, or the
			// same date with a larger _id) whose isAck is 1, 3 or 5. Only more than 3 means
			// unfinished: a count of 4 gives false and 3 gives true. Dates are compared as text,
			// which matches time order for the fixed-width yyyy-MM-dd HH:mm:ss form.
			cursor = context.getContentResolver().query(contentUri, projections, selection+" and (" +
					"date > '"+getItemValue(0, "date")+"' " +
					"or (date = '"+getItemValue(0, "date")+"' and _id > "+getItemValue(0, "_id")+")" +
					") and (isAck = 1 or isAck = 3 or isAck = 5)"
					, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if (cursor.getInt(0) > 3) {
					finish = false;
				}
			}
		} catch (Exception e) {
			finish = true;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return finish;
	}
	/**
	 * 是否处于暂停刷新的状态
	 * @return
	 */
	public final boolean isPaused() {
		return paused;
	}
	
	/**
	 * Writes "true" or "false" under the display key for bindDateLabel, then moves lastDisplayDate
	 * to this row's date either way. With isRT true the row gets no display key, which
	 * bindDateLabel reads as false.
	 */
	protected void setDisplayFlag(ThreadState condtion, AbstractEasyMap value, boolean isRT) {
		if (!isRT) {
			if (isDateSeparatorNeeded(condtion, lastDisplayDate, value.getString("date"))) {
				value.putValue("display", "true");
				lastDisplayDate = value.getString("date");
			} else {
				value.putValue("display", "false");
				lastDisplayDate = value.getString("date");
			}
		}
	}
	
	/**
	 * Posts message 3, so the redraw runs in onHandleMessage on the handler's thread even when
	 * called from a worker.
	 */
	@Override
	public final void refresh() {
		sendEmptyMessage(3);
	}
	
	@Override
	public final BaseAdapter getAdapter() {
		return this;
	}
	
	/**
	 * 返回未回执的消息包列表。
	 * @return
	 */
	public final List<AbstractEasyMap> getUnackedMsgs() {
		return unackedMsgs;
	}
	
	/**
	 * Starts an activity by explicit class name with request code 1111, so the result comes back
	 * to the host activity. Any exception, such as that activity being absent, is dropped.
	 */
	protected final void openAccountState() {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.cytanix.app", "com.cytanix.app.shezhi.account.ChangeStateActivity");
			host.getHostActivity().startActivityForResult(intent, 1111);
		} catch (Exception e) {
		}
	}
	
	public final Handler getHandler2() {
		return getHandler();
	}

	/**
	 * Called for each loaded row. When it returns true, onMessageAdded runs for that row, unless a
	 * forward page load finds isMentionVisible true.
	 */
	protected boolean shouldShowMessage(AbstractEasyMap condition) {
		return false;
	}

	/**
	 * Called for every row that onLoadStateChanged queues, on the first load and on paged loads,
	 * before its ack bookkeeping.
	 */
	protected void onBindMessage(AbstractEasyMap condition) {
	}

	protected void onMessageAdded(AbstractEasyMap condition) {
	}

	protected void onMessageLoaded(long condition) {
	}

	/**
	 * Runs at the end of onBeforeReload, after listItems is complete and before the runnables and
	 * the observer exist.
	 */
	protected void onInitialized() {
	}

	/**
	 * Run by message 6, which postRefreshExtra posts.
	 */
	protected void onRefreshExtra() {
	}

	/**
	 * Run by message 1 after the listed rows are removed and the list is redrawn.
	 */
	protected void onItemsRemoved() {
	}

	/**
	 * Resets every state flag and builds all collections afresh, so it can be called again on the
	 * same adapter.
	 */
	@Override
	protected void onBeforeReload() {
		destroyed = false;
		paused = false;
		loading = false;
		refreshing = false;
		removing = false;
		updating = false;
		deleting = false;
		// A stored value of 1 under key 11 turns the right-hand action text on; any other value
		// turns it off.
		if (SettingsStore.getLastTime(context, 11L) == 1) {
			showExtraAction = true;
		} else {
			showExtraAction = false;
		}
		loadStarted = false;
		unackedMsgs = new ArrayList<AbstractEasyMap>();
		ackWaitMsgs = new ArrayList<AbstractEasyMap>();
		displayedIds = new HashMap<String, Boolean>();
		columnIndexes = new HashMap<String, Integer>();
		// The data's owner must be a ChatParams and the callback a ChatItemHost; otherwise either
		// cast throws.
		chatParams = (ChatParams) getData().getOwner();
		host = (ChatItemHost) callback;
		viewTypes = new HashMap<Integer, Integer>();
		futures = new ArrayList<Future<?>>();
		SpannableCache.getInstance(host.getHostActivity().hashCode());
		SpannableCache.setScale(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		pendingDelList = new ArrayList<AbstractEasyMap>();
		pendingAddList = new ArrayList<AbstractEasyMap>();
		chatPicInfos = new ArrayList<ChatMediaItem>();
		ackingIds = new ArrayList<Integer>();
		privateParams = new PrivateChatParams();
		host.getExecutor().submit(new ResetAckRunnable(this));
		// initColumns must run before BaseProvider.getColumnTypes and the index loop, because
		// contentUri and columnAliases are set there.
		initColumns();
		columnTypes = BaseProvider.getColumnTypes(contentUri);
		columnIndexes.clear();
		for (int i = 0; i < columnAliases.length; i++) {
			columnIndexes.put(columnAliases[i], i);
		}
		listItems = new ArrayList<ChatListItem>();
		// Must add exactly one renderer, the one for index 0; adding more or none sends every
		// later content type to the wrong renderer.
		addExtraItems(); // 文字消息
		listItems.add(new ImageChatLayout(this, host)); // 图片
		listItems.add(new VoiceChatItem(this, host)); // 语音
		listItems.add(new VideoChatLayout(this, host)); // 视频
		listItems.add(new NameCardChatLayout(this, host)); // 名片
		listItems.add(new MapScreenShotChatLayout(this, host));
		listItems.add(new QuickLaunchChatLayout(this, host));
		listItems.add(new AnimationChatItem(this, host));
		listItems.add(new UrlMessageItem(this, host));
		listItems.add(new CardChatItem(this, host));
		onInitialized();
		
		// 初始化各加载、删除任务
		clearRunnable = new PagingLoadTask(this);
		// These runnables are kept in fields so destroy can remove them from the handler.
		refreshRunnable = new MessageUpdateRunnable(this);
		reloadRunnable = new UriUpdateRunnable(this);
		
		// 注册监听
		chatObserver = new ChatObserver(this, getHandler());
		// Passing true also reports changes to URIs below contentUri.
		context.getContentResolver().registerContentObserver(contentUri, true, chatObserver);
		
		// The audio mode follows ChatMessageDao.isCoinEnabled, and the choice is not synced to the
		// server.
		if (ChatMessageDao.isCoinEnabled(context)) {
			setSpeakerphone(true, false);
		} else {
			setSpeakerphone(false, false);
		} 
	}
	
	/**
	 * 从数据库读取一页消息
	 */
	@Override
	protected final void onLoadStateChanged(ThreadState condition) {
		
		// Reads one page. With a condition it orders by date then _id; with a null condition (the
		// first load) it orders by _id only. Both start at getData().getPosition() and read up to
		// getLoadLimit() rows: position 30 and limit 10 give "limit 30, 10", the 31st to 40th
		// matching rows. An exception ends the page at that row but keeps the rows queued before
		// it, and the cursor is closed in every case.
		String queryOrder;

		Cursor cursor = null;
		try {
			queryOrder = sortOrder
					+ " limit " + getData().getPosition()
					+ ", " + getData().getLoadLimit();
			if (condition == null) {
				queryOrder = idOrder
						+ " limit " + getData().getPosition()
						+ ", " + getData().getLoadLimit();
			} 
			cursor = context.getContentResolver().query(
					contentUri, columns, selection, null, queryOrder);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					if (condition != null) {
						// Checked for each row, so a stopped paged load or a destroy ends the scan
						// early.
						if (condition.isStopped()) {
							break;
						}
					}
					if (destroyed) {
						break;
					}
					AbstractEasyMap row = new ChatBaseView();
					for (int j = 0; j < columns.length; j++) {
						copyCursorColumn(row, cursor, j);
					}
					// Rows already in the list or in its pending items are skipped by _id, so
					// overlapping pages add no duplicates.
					if (containsMessage(row)) {
						continue;
					}
					// After this, the alias content_type holds the renderer index as text and
					// "type" holds the raw database value.
					translateBaseContentType(row, typeColumnIndex);
					int index = isSendColumnIndex;
					String isSend = row.getString(columnAliases[index]);
					// "code" becomes the sender for isSend 0 and this account for isSend 1; any
					// other isSend, or an empty one, leaves it unset.
					if (isSend != null && !isSend.trim().equals("")) {
						int isBackValue = Integer.parseInt(isSend);
						if (isBackValue == 0) {
							row.putValue("code", row.getString("senderCode"));
						} else if (isBackValue == 1) {
							row.putValue("code", host.getAppCore().getAccountCode()+"");
						}
					}
					
					setDisplayFlag(condition, row, false);
					
					// Reads the raw cursor values, so this tests database type 1 rather than the
					// translated index, and it skips rows with isSend 2.
					if (cursor.getInt(typeColumnIndex) == 1
							&& cursor.getInt(isSendColumnIndex) != 2) { // 图片
						int id = Integer.parseInt(row.getString("_id"));
						boolean add = true;
						// Only a forward paged load checks chatPicInfos for the id first; other
						// loads add the image even if an entry with that id is already there.
						if (condition != null && condition.isLoadingForward()) {
							for (ChatMediaItem item : chatPicInfos) {
								if (item.id == id) {
									add = false;
									break;
								}
							}
						}
						if (add) {
							ImageMessageInfo info = new ImageMessageInfo();
							info.context = context;
							info.date = row.getString("date");
							info.id = id;
							info.isSend = row.getString("isSend").equals(String.valueOf(1));
							info.messageCode = Long.parseLong(row.getString("messageCode"));
							info.setImagePath(context, row.getString("content"));
							chatPicInfos.add(info);
							// Sorted after each insert, and the loop then renumbers index so it
							// matches the position.
							Collections.sort(chatPicInfos, new TimeComparator());
							for (int j = 0; j < chatPicInfos.size(); j++) {
								chatPicInfos.get(j).index = j;
							}
						}
					}
					// onMessageAdded is skipped when a forward page load finds the row's mention
					// visible.
					if (shouldShowMessage(row)
							&& !(condition != null && condition.isLoadingForward() && isMentionVisible(row))) {
						onMessageAdded(row);
					}
					// -- 将消息逐条添加到列表上，同时做好回执请求
					if (condition == null) {
						pendingAddList.add(row);
						onBindMessage(row);
						// With autoScroll off, rows go to unackedMsgs through addToUnacked. With
						// it on, the same test (isAck 0, reserve 9999, type 0 or 8) sends them to
						// ackWaitMsgs instead.
						if (!((ChatActivity)host.getHostActivity()).autoScroll) {
							addToUnacked(row);
						} else {
							int type = Integer.parseInt(row.getString("type"));
							int ack = Integer.parseInt(row.getString("isAck"));
							long reserve = Long.parseLong(row.getString("reserve"));
							if (ack == 0 && reserve == 9999l 
									&& (type == 0
									|| type == 8)) {
								ackWaitMsgs.add(row);
							}
						}
					} else {
						getData().addPending(row);
						onBindMessage(row);
						if (!((ChatActivity)host.getHostActivity()).autoScroll) {
							addToUnacked(row);
						} else {
							int type = Integer.parseInt(row.getString("type"));
							int ack = Integer.parseInt(row.getString("isAck"));
							long reserve = Long.parseLong(row.getString("reserve"));
							if (ack == 0 && reserve == 9999l 
									&& (type == 0
									|| type == 8)) {
								ackWaitMsgs.add(row);
							}
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
	}

	/**
	 * Called by message 2 with the number of rows appended. It calls startLoad and, unless the
	 * next page is still loading, submits SortAndRefreshRunnable to the host executor.
	 */
	@Override
	protected void onDataLoaded(int condition) {
		startLoad();
		if (!isLoadingNext()) {
			host.getExecutor().submit(new SortAndRefreshRunnable(this));
		}
	}

	/**
	 * While paused, every message is discarded and all busy flags are cleared, so work posted
	 * during the pause is lost until setEditMode(false) posts message 0. Codes: 0 reload, 1 remove
	 * listed rows, 2 append pending loads, 3 redraw, 4 apply pending deletions, 5 redraw after an
	 * update, 6 subclass refresh, 7 speakerphone from arg1.
	 */
	@Override
	protected final void onHandleMessage(Message msg) {
		if (paused) {
			loading = false;
			refreshing = false;
			removing = false;
			updating = false;
			deleting = false;
		} else {
			if (msg.what == 0) {
				// Submitted to the app-wide thread pool, not the host executor, and the future is
				// kept so destroy can cancel it.
				Future<?> future = host.getAppCore().getThreadPool().submit(reloadRunnable);
				futures.add(future);
			} else if (msg.what == 1) {
				if (msg.obj != null) {
					List<?> removedList = (List<?>) msg.obj;
					int removedCount = 0;
					for (int i = 0; i < removedList.size(); i++) {
						// 前面已删除的条目会使后续位置前移
						int index = ((RemoveMsg) removedList.get(i)).index - removedCount;
						if (index < getData().getItems().size()) {
							int id = Integer.parseInt(getItemValue(index, "_id"));
							if (((RemoveMsg) removedList.get(i)).id == id) {
								getData().getItems().remove(index);
								removedCount++;
								// Each removal lowers total and position by one, keeping the
								// paging offset in step with the shorter list.
								getData().setTotal(getData().getTotal() - 1);
								getData().setPosition(getData().getPosition() - 1);
							}
						}
					}
				}
				notifyDataSetChanged();
				startLoad();
				onItemsRemoved();
				refreshing = false;
				loaded = false;
			} else if (msg.what == 2) {
				if (!pendingAddList.isEmpty()) {
					// Position advances by the number of rows appended, so the next page starts
					// after them. super.setLoadFlags is called directly, so this class's override
					// does not reset position and limit.
					getData().getItems().addAll(pendingAddList);
					int addedCount = pendingAddList.size();
					getData().setPosition(getData().getPosition() + addedCount);
					pendingAddList.clear();
					notifyDataSetChanged();
					onDataLoaded(addedCount);
					host.getExecutor().submit(new AddedMessagesRunnable(this));
					if (callback != null) {
						super.setLoadFlags(false, false);
						callback.onCountChanged(addedCount);
					}
				}
				// Set even when nothing was pending.
				refreshing = true;
				loading = false;
			} else if (msg.what == 3) {
				notifyDataSetChanged();
			} else if (msg.what == 4) {
				// Removes every list entry equal to one of the maps collected in pendingDelList.
				getData().getItems().removeAll(pendingDelList);
				notifyDataSetChanged();
				pendingDelList.clear();
				deleting = false;
			} else if (msg.what == 5) {
				notifyDataSetChanged();
				updating = false;
			} else if (msg.what == 6) {
				onRefreshExtra();
			} else if (msg.what == 7) {
				if (msg.arg1 == 1) {
					setSpeakerphone(true, false);
				} else {
					setSpeakerphone(false, false);
				}
			}
		}
	}

	/**
	 * The first load compares with the last row shown with a date separator, and paged loads
	 * compare with the given date. No earlier date gives true. An empty or unparsable date gives
	 * false. Example: 10:00:00 to 10:05:00 is 300000 ms, so true; 10:04:59 gives false. The first
	 * load looks at rows still pending before the rows already in the list.
	 */
	private boolean isDateSeparatorNeeded(ThreadState condition, String lastDisplayDateTemp, String currentDate) {
		String lastDate = null;
		if (condition == null) {
			// pendingAddList is scanned from its end first, because its rows follow the rows
			// already listed; the list is searched only if no pending row carries a separator.
			for (int i = pendingAddList.size() - 1; i >= 0 && lastDate == null; i--) {
				if ("true".equals(pendingAddList.get(i).getString("display"))) {
					lastDate = pendingAddList.get(i).getString("date");
				}
			}
			for (int i = getData().getItems().size() - 1; i >= 0 && lastDate == null; i--) {
				String tempDisplay = getItemValue(i, "display");
				if (tempDisplay != null && tempDisplay.equals("true")) {
					lastDate = getItemValue(i, "date");
					break;
				}
			}
		} else {
			lastDate = lastDisplayDateTemp;
		}
		if (lastDate == null) {
			return true;
		}
		boolean isSeparatorNeeded = false;
		try {
			if (currentDate == null || currentDate.trim().equals("")) {
				return false;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = format.parse(currentDate);
			Date last = format.parse(lastDate);
			long elapsed = date.getTime() - last.getTime();
			// A negative gap, when this row is older than the compared date, also gives false.
			if (elapsed >= 5 * 60 * 1000) {
				isSeparatorNeeded = true;
			}
		} catch (Exception e) {
		} 
		return isSeparatorNeeded;
	}
	
	/**
	 * 将消息类型转换为列表使用的内容类型
	 * 
	 * @param item
	 * @param index
	 */
	private void translateBaseContentType(AbstractEasyMap item, int index) {
		// Maps the raw type to a listItems index: 0 and 8 become 0; 1 to 5 and 7 keep their value;
		// 9 becomes 8; 10 becomes 9. Any other value, 6 included, goes to resolveContentType,
		// which gives -1 by default. Example: raw 9 is stored as "8" under the type alias and
		// drawn by UrlMessageItem. An empty type leaves the row unchanged. notifyMessageArriving
		// repeats this table, so the two must stay in step.
		String type = item.getString(columnAliases[index]);
		if (type == null || type.trim().equals("")) {
			return;
		}
		int typeVlue = Integer.parseInt(type);
		item.putValue("type", typeVlue);
		int contentType;
		if (typeVlue == 0 || typeVlue == 8) {
			contentType = 0;
		} else if (typeVlue == 7) {
			contentType = 7;
		} else if (typeVlue == 1) {
			contentType = 1;
		} else if (typeVlue == 2) {
			contentType = 2;
		} else if (typeVlue == 3) { 
			contentType = 3;
		} else if (typeVlue == 4) { 
			contentType = 4;
		} else if (typeVlue == 5) { 
			contentType = 5;
		} else if (typeVlue == 9) {
			contentType = 8;
		} else if (typeVlue == 10) {
			contentType = 9;
		} else {
			// 回调派生类接口
			contentType = resolveContentType(typeVlue);
		}
		item.putValue(columnAliases[index], contentType+"");
	}
	
	/**
	 * The default -1 has no renderer: getItemViewType then picks the card layout 2, whose text
	 * getView draws itself.
	 */
	protected int resolveContentType(int sourceType) {
		return -1;
	}
	
	/**
	 * Shows the sender's name through NameCache at 70% of the chat text size, only for received
	 * rows outside a personal chat; otherwise the name is hidden. session falls back to 1 when it
	 * is missing or cannot be parsed.
	 */
	private void bindSenderAvatar(TextView senderTv, AbstractEasyMap item) {
		long senderCode = Long.parseLong(item.getString("senderCode"));
		int session = 1;
		try {
			session = Integer.parseInt(item.getString("session"));
		} catch (Exception e) {
		}
		
		if (!ChatParams.isPersonalChat(context, chatParams.sSession) && !String.valueOf(1).equals(item.getString("isSend"))) { // 不是好友聊天
			float sizeName = context.getResources().getDimension(DimenRes.chat_text_size) * 0.7f;
			senderTv.setVisibility(View.VISIBLE);
			
			NameCache.getInstance(host.getHostActivity().hashCode()).displayName(host.getAppCore(), 
					senderTv, chatParams.lGroup, senderCode, sizeName, session, chatParams.lGroup, chatParams.strTile, this);
		} else {
			senderTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Supplies the renderer for content index 0, as the listItems order requires.
	 */
	protected void addExtraItems() {
		listItems.add(new WordsChatItem(this, host));
	}
	
	/**
	 * Returning true for an unacked card row stops getView from applying the default card
	 * background.
	 */
	protected boolean isLongPressable(ChatCardHolder holder, long longitude, long latitude, long reserve, AbstractEasyMap currentItem) {
		return false;
	}
	
	/**
	 * 判断消息是否已经存在于列表中
	 * @param checkComic
	 * @return
	 */
	private boolean containsMessage(AbstractEasyMap checkComic) {
			// A linear search by _id through the pending rows and then the shown rows.
			for (AbstractEasyMap tempComic : getData().getPendingItems()) {
				if (checkComic.getString("_id").equals(tempComic.getString("_id"))) {
					return true;
				}
			}
			for (AbstractEasyMap tempComic : getData().getItems()) {
				if (checkComic.getString("_id").equals(tempComic.getString("_id"))) {
					return true;
				}
			}
		return false;
	}
	
	/**
	 * Starts a new TomeListCleanThread on every call while loadStarted is false.
	 */
	private void startLoad() {
		if (!loadStarted) {
			new TomeListCleanThread(this).start();
		}
	}
	
	/**
	 * Null or empty text clears every private receiver.
	 */
	public final void updateReplyMapList(String fromNameCardReply) {
		if (!TextUtils.isEmpty(fromNameCardReply)) {
			privateParams.update(context, fromNameCardReply);
		} else {
			privateParams.reset();
		}
	}
	
	/**
	 * 将群成员设为私聊对象，并标记为单聊状态
	 * @param senderCode
	 */
	public final void setPrivateReceiver(long senderCode) {
		// Adds to any existing receivers instead of replacing them; the name is the member's
		// display name in this group.
		privateParams.isPrivateChat = true;
		privateParams.add(QuanGroupDao.getGroupDisplayName((AppCore) context.getApplicationContext(), 
				chatParams.lGroup, senderCode), senderCode);
	}
	
	/**
	 * Clears earlier receivers and sets one, whose name is the id's decimal text; isSpeak is not
	 * read.
	 */
	@Override
	public final void setPlayState(boolean isSpeak, long id) {
		privateParams.reset();
		privateParams.isPrivateChat = true;
		privateParams.add(String.valueOf(id), id);
	}
	
	/**
	 * Only warns with a toast; nothing is blocked.
	 */
	protected final void checkGroupMember(long code) {
		if (!QuanGroupDao.hasRoomMember(context, chatParams.lGroup, code)) {
			Toast.makeText(context, context.getResources().getString(StringRes.not_group_member), Toast.LENGTH_SHORT).show();
		} 
	}
	
	protected boolean isMentionVisible(AbstractEasyMap item) {
		return false;
	}

	/**
	 * Each call starts a new MessageAckThread with the given handler.
	 */
	public final void startRefreshThread(Handler handler) {
		new MessageAckThread(this, handler).start();
	}
	
	/**
	 * With no item, it submits UpdateAckRunnable for the message code. With an item, it submits
	 * ItemTask only below the cap and only when the id is not already in flight;
	 * requestMessageByAck repeats the id check under the ackingIds lock.
	 */
	private void requestAck(AbstractEasyMap item, long messageCode) {
		if (item == null) {
			host.getExecutor().submit(new UpdateAckRunnable(this, messageCode));
		} else {
			int id = Integer.parseInt(item.getString("_id"));
			if (ackingIds.size() < maxAckingCount && ackingIds.indexOf(id) == -1) {
				host.getExecutor().submit(new ItemTask(this, id, (CytanixMap) item));
			}
		}
	}
	
	/**
	 * count is not read; message 2 appends all of pendingAddList.
	 */
	static void postAddPending(ChatAdapter adapter, int count) {
		adapter.sendEmptyMessage(2);
	}
	
	/**
	 * 按回执请求单条消息的内容
	 */
	static void requestMessageByAck(ChatAdapter adapter, int id, AbstractEasyMap item) {
		// needRequest starts true, and each branch below only ever clears it.
		boolean needRequest = true;
		// The whole decision, including the blocking host.queryMessage call, runs while holding
		// the ackingIds lock. So concurrent ack requests run one at a time.
		synchronized (adapter.ackingIds) {
			if (adapter.ackingIds.indexOf(id) == -1) {
				AckRequest request = new AckRequest();
				// A missing or malformed field throws NumberFormatException out of the method and
				// releases the lock. longitude and latitude must fit in a byte, -128 to 127.
				request.messageCode = Long.parseLong(item.getString("messageCode"));
				request.duration = Integer.parseInt(item.getString("duration"));
				request.longitude = Byte.parseByte(item.getString("longitude"));
				request.latitude = Byte.parseByte(item.getString("latitude"));
				request.size = Integer.parseInt(item.getString("size"));
				request.senderCode = Long.parseLong(item.getString("senderCode"));
				// With a saved record, a failed ack process skips the request only when the ack
				// state is 0. Otherwise state 5 is requested and state 0 skipped; any other state
				// is either marked isAck 3 and skipped when a linked record exists, or has its ack
				// records deleted and is requested. Without a saved record, state 0 skips.
				// Example: saved, no failure, state 2, no link, so the records are deleted and the
				// query is sent.
				boolean saved = TransmitRecordDao.saveRecord(adapter.context, request);
				if (saved) {
					if (TransmitRecordDao.isAckProcessFail(adapter.context, request.messageCode, adapter.lastAckState)) {
						if (ChatMessageDao.getAckState(adapter.context, adapter.chatParams, request.messageCode) == 0) {
							needRequest = false;
						}
					} else {
						int ackState = ChatMessageDao.getAckState(adapter.context, adapter.chatParams, request.messageCode);
						if (ackState != 5) {
							if (ackState != 0) {
								if (TransmitRecordDao.hasRecordMsgLink(adapter.context, request.messageCode)) {
									ContentValues values = new ContentValues();
									values.put("isAck", 3);
									adapter.context.getContentResolver().update(
											ChatParams.getUri(adapter.context, adapter.chatParams.sSession, adapter.chatParams.chatType),
											values, "messageCode=" + request.messageCode, null);
									needRequest = false;
								} else {
									TransmitRecordDao.deleteAcksByMessageCode(adapter.context, request.messageCode);
								}
							} else {
								needRequest = false;
							}
						}
					}
				} else if (ChatMessageDao.getAckState(adapter.context, adapter.chatParams, request.messageCode) == 0) {
					needRequest = false;
				}
				if (needRequest) {
					adapter.ackingIds.add(id);
					// The id stays in ackingIds only while this blocking query runs, so requestAck
					// does not queue the same row again in the meantime.
					int ret = adapter.host.queryMessage(request.messageCode);
					int ackState = ChatMessageDao.getAckState(adapter.context, adapter.chatParams, request.messageCode);
					// Only an unsaved request whose query returned 2049, and whose state is
					// neither 0 nor 3, is marked isAck 4.
					if (!saved && ret == 2049 && ackState != 0 && ackState != 3) {
						// 消息已丢失
						ContentValues values = new ContentValues();
						values.put("isAck", 4);
						adapter.context.getContentResolver().update(
								ChatParams.getUri(adapter.context, adapter.chatParams.sSession, adapter.chatParams.chatType),
								values, "messageCode=" + request.messageCode, null);
					}
					adapter.ackingIds.remove(Integer.valueOf(id));
				}
			}
		}
	}
	
	static void requestAckLater(ChatAdapter adapter, AbstractEasyMap item, long messageCode) {
		adapter.requestAck(item, messageCode);
	}
	
	/**
	 * replaceOld picks which PrivateChatParams method strips receiver text from the input. The new
	 * receiver is added, and the text is rebuilt as the receiver string, a space and the remaining
	 * text, with the cursor moved to the end. inputEdit must already be set through setInputEdit.
	 */
	static void appendPrivateReceiver(ChatAdapter adapter, String name, long code, boolean replaceOld) {
		String text = adapter.inputEdit.getText().toString();
		String rest = replaceOld ? adapter.privateParams.delOldPrivateChatCodes(adapter.context, text)
				: adapter.privateParams.delPrivateChatCodesOnAppend(adapter.context, text, name);
		adapter.privateParams.add(name, code);
		adapter.inputEdit.setText(adapter.privateParams.getPrivateChatStr() + " " + rest);
		adapter.inputEdit.setSelection(adapter.inputEdit.getText().length());
		adapter.host.onPrivateChatChanged();
	}
	
	/**
	 * arg is not read; message 6 runs onRefreshExtra.
	 */
	static void postRefreshExtra(ChatAdapter adapter, int arg) {
		adapter.sendEmptyMessage(6);
	}
	
	/**
	 * arg is not read; message 0 submits reloadRunnable to the thread pool.
	 */
	static void postReload(ChatAdapter adapter, int arg) {
		adapter.sendEmptyMessage(0);
	}
	
	/**
	 * arg is not read; message 5 redraws and clears updating.
	 */
	static void postUpdate(ChatAdapter adapter, int arg) {
		adapter.sendEmptyMessage(5);
	}
	
	/**
	 * Posts the same message 5 as postUpdate.
	 */
	static void postItemUpdate(ChatAdapter adapter, int arg) {
		adapter.sendEmptyMessage(5);
	}
	
	/**
	 * Each call starts a new RemoveAckedThread bound to the handler.
	 */
	public final void loadHistoryAsync(Handler handler) {
		new RemoveAckedThread(this, handler).start();
	}
	
	/**
	 * Each call starts a new ClearRecordThread bound to the handler.
	 */
	public final void loadNewerAsync(Handler handler) {
		new ClearRecordThread(this, handler).start();
	}
	
	/**
	 * 通知某条消息的传输进度
	 */
	public final void notifyMessageArriving(int type, int progress, long messageCode) {
		// Uses the same type table as translateBaseContentType, passes the progress to that
		// renderer's onUpdate and posts a redraw. Example: type 2 with progress 40 reaches
		// VoiceChatItem and posts message 3. A type that resolves to -1 is ignored.
		int contentType;
		if (type == 0 || type == 8) {
			contentType = 0;
		} else if (type == 7) {
			contentType = 7;
		} else if (type == 1) {
			contentType = 1;
		} else if (type == 2) {
			contentType = 2;
		} else if (type == 3) {
			contentType = 3;
		} else if (type == 4) {
			contentType = 4;
		} else if (type == 5) {
			contentType = 5;
		} else if (type == 9) {
			contentType = 8;
		} else if (type == 10) {
			contentType = 9;
		} else {
			contentType = resolveContentType(type);
		}
		if (contentType != -1) {
			listItems.get(contentType).onUpdate(messageCode, progress);
			sendEmptyMessage(3);
		}
	}
	
	/**
	 * Calls refresh on the renderer of each shown row, so a renderer is refreshed once per row of
	 * its type. A content_type beyond listItems goes through resolveContentType again and is used
	 * only if the result is in range. With listItems null, no renderer is touched.
	 */
	public void releaseContent() {
		for (int i = 0; i < getCount(); i++) {
			int contentType = Integer.parseInt(getItemValue(i, "content_type"));
			if (listItems != null && contentType >= 0) {
				if (contentType < listItems.size()) {
					listItems.get(contentType).refresh();
				} else {
					int resolved = resolveContentType(contentType);
					if (resolved >= 0 && resolved < listItems.size()) {
						listItems.get(resolved).refresh();
					}
				}
			}
		}
	}
	
	/**
	 * 返回传入日期与列表最后一条消息日期中较晚的一个
	 */
	public final String getLatestDate(String date) {
		// Compares the dates as strings. With no rows, the argument comes back unchanged;
		// otherwise the later of the two comes back, and on a tie it is the last row's date. A
		// null argument throws inside the try, the trace is printed, and the last row's date is
		// returned.
		if (getCount() != 0) {
			String lastDate = getItemValue(getCount() - 1, "date");
			try {
				if (date.compareTo(lastDate) > 0) {
					return date;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			date = lastDate;
		}
		return date;
	}
	
	/**
	 * The ack rule is isAck 0, reserve 9999 and raw type 0 or 8. A missing or non-numeric field
	 * throws NumberFormatException to the caller.
	 */
	protected void addToUnacked(AbstractEasyMap item) {
		int type = Integer.parseInt(item.getString("type"));
		int ack = Integer.parseInt(item.getString("isAck"));
		long reserve = Long.parseLong(item.getString("reserve"));
		if (ack == 0 && reserve == 9999l && (type == 0 || type == 8)) {
			unackedMsgs.add(item);
		}
	}

	@Override
	public AudioManager getAudioManager() {
		return audioManager;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public final boolean isPrivateChat() {
		return privateParams.isPrivateChat;
	}

	/**
	 * Gives 0 when not in a private chat, whatever receiver is stored.
	 */
	public final long getPrivateReceiverCode() {
		long code = privateParams.getReceiverCode();
		return privateParams.isPrivateChat ? code : 0;
	}
	
	public final List<String> getPrivateNames() {
		return privateParams.getNames();
	}
	
	public final List<Long> getPrivateCodes() {
		return privateParams.getCodes();
	}
	
	/**
	 * Returns the total number of rows matching selection, counted with count(1); a null cursor or
	 * any error gives 0.
	 */
	@Override
	protected final int getPageSize() {
		Cursor cursor = null;
		int count = 0;
		try {
			String[] projections = {"count(1)"};
			cursor = context.getContentResolver().query(contentUri, projections, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			count = 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}
	
	@Override
	protected final void onDataRefreshed() {
	}
	
	/**
	 * The load limit, which setLoadFlags sets to 10 on every call.
	 */
	public final int getPageSize2() {
		return getData().getLoadLimit();
	}
	
	@Override
	public final ChatParams getChatParams() {
		return chatParams;
	}
	
	/**
	 * Builds a one-line preview from the newest row in unackedMsgs: a label, a space, the sender's
	 * group display name, a colon and the content. The label is reserve2, or the literal default
	 * when reserve2 is empty. When size and longitude are both positive, the second form puts
	 * 送给您一条 between the name and the content and removes all square brackets. Example: empty
	 * reserve2, name A and content hi give "[有人@我] A:hi". With no unacked rows it returns an empty
	 * string.
	 */
	public String getMentionText() {
		String mentionText = "";
		if (unackedMsgs.size() > 0) {
			AbstractEasyMap item = unackedMsgs.get(unackedMsgs.size() - 1);
			long senderCode = Long.parseLong(item.getString("senderCode"));
			Integer.parseInt(item.getString("type"));
			String nameDisplay = QuanGroupDao.getGroupDisplayName(host.getAppCore(), chatParams.lGroup, senderCode);
			String reserve2 = item.getString("reserve2");
			if (TextUtils.isEmpty(reserve2)) {
				reserve2 = "[有人@我]";
			}
			mentionText = reserve2+" "+nameDisplay+":"+item.getString("content");
			long size = Long.parseLong(item.getString("size"));
			long longitude = Long.parseLong(item.getString("longitude"));
			if (size > 0 && longitude > 0) {
				mentionText = reserve2+" "+nameDisplay+"送给您一条"+item.getString("content").replace("[", "").replace("]", "");
			}
		}
		return mentionText;
	}
	
	/**
	 * Position i indexes columns, columnAliases and the cursor together, so a projection must list
	 * the columns in the same order as columns. A NULL becomes "0" when the declared type contains
	 * INT or FLOAT (INTEGER matches) and "" when it contains CHAR (VARCHAR matches); any other
	 * type keeps null.
	 */
	protected void copyCursorColumn(AbstractEasyMap map, Cursor cursor, int i) {
		String cursorStrValue = cursor.getString(i);
		if (cursor.getType(i) == Cursor.FIELD_TYPE_NULL) { // 当遇到空数据后，如果是数据库定义为int的，则赋值为0；如果为float的，则赋值为0；如果为char的，则为""。
			if (columnTypes.get(columns[i]).contains("INT")) {
				cursorStrValue = "0";
			} else if (columnTypes.get(columns[i]).contains("FLOAT")) {
				cursorStrValue = "0";
			} else if (columnTypes.get(columns[i]).contains("CHAR")) {
				cursorStrValue = "";
			}
		}
		map.putValue(columnAliases[i], cursorStrValue);
	}
	
	/**
	 * 需要时从数据库重新读取单条消息；返回true表示数据库中已查不到该消息
	 */
	protected final boolean reloadMessage(int position, AbstractEasyMap item) {
		// Re-queries a row with any nonzero isAck. With isAck 0, a row with isSend 2 is re-read
		// unless chatParams.sSession is 2. Received rows, and sent rows with state 0 or -1, are
		// skipped when their raw type is 0 to 5, 7, 8 or 9; everything else is re-read. Example: a
		// received type 0 row gives false with no query, while a received type 6 row is queried.
		// New values overwrite the same map. Only a query that finds no row returns true; an
		// exception returns false.
		boolean readDataAgain;
		boolean missing = false;
		Cursor cursor = null;
		int typeValue = Integer.parseInt(item.getString("type"));
		int isSendValue = Integer.parseInt(item.getString("isSend"));
		int stateValue = Integer.parseInt(item.getString("state"));
		boolean isChatMsgToUpdate = true;
		boolean isAckToUpdate = Integer.parseInt(item.getString("isAck")) != 0;
		if (!isAckToUpdate) {
			if (isSendValue == 2) {
				isChatMsgToUpdate = chatParams.sSession != 2;
			} else if (isSendValue == 0) {
				if (typeValue == 0
						|| typeValue == 1
						|| typeValue == 3
						|| typeValue == 5
						|| typeValue == 4
						|| typeValue == 8
						|| typeValue == 7
						|| typeValue == 2
						|| typeValue == 9) {
					isChatMsgToUpdate = false;
				}
			} else if (isSendValue == 1) { 
				if (stateValue == 0 || stateValue == -1) {
					if (typeValue == 0
							|| typeValue == 1
							|| typeValue == 3
							|| typeValue == 5
							|| typeValue == 4
							|| typeValue == 8
							|| typeValue == 7
							|| typeValue == 2
							|| typeValue == 9) {
						isChatMsgToUpdate = false;
					}
				}
			}
		}
		readDataAgain = isAckToUpdate || isChatMsgToUpdate;
		if (readDataAgain) {
			try {
				int isAck = Integer.parseInt(item.getString("isAck"));
				String where = idSelection + item.getString("_id");
				cursor = context.getContentResolver().query(
						contentUri, projection, where, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					for (int i = 0; i < projection.length; i++) {
						copyCursorColumn(item, cursor, i);
						if (typeColumnIndex == i) {
							translateBaseContentType(item, i);
						}
					}
					int currIsAck = Integer.parseInt(item.getString("isAck"));
					// A row whose isAck went from nonzero to 0 joins unackedMsgs or ackWaitMsgs by
					// the same rule as onLoadStateChanged.
					if (isAck != 0 && currIsAck == 0) {
						if (!((ChatActivity)host.getHostActivity()).autoScroll) {
							addToUnacked(item);
						} else {
							int type = Integer.parseInt(item.getString("type"));
							long reserve = Long.parseLong(item.getString("reserve"));
							if (currIsAck == 0 && reserve == 9999l 
									&& (type == 0
									|| type == 8)) {
								ackWaitMsgs.add(item);
							}
						}
					}
				} else {
					missing = true;
				}
			} catch (Exception e) {
				missing = false;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
			}
		}
		return missing;
	}
	
	/**
	 * Base query for a one-to-one chat: rows whose senderCode is the peer's, in ascending date
	 * then _id. columns and columnAliases must keep the same length and order, because
	 * contentColumnIndex, typeColumnIndex and isSendColumnIndex (2, 3, 1) are positions in both.
	 * The type column is read under the alias content_type so translateBaseContentType can
	 * overwrite it with the renderer index. projection reuses the same arrays, so reloadMessage
	 * copies with the same indexes.
	 */
	protected void initColumns() {
		// 聊天数据库检索条件：按个人还是按群
		contentUri = PersonChats.PersonChat.CONTENT_URI;
		idOrder = "_id asc ";
		sortOrder = "date asc, _id asc";
		selection = "senderCode=" + chatParams.lSenderCode;
		// 数据库中对应且需要读取的列名
		columns = new String[] { "date",
				"isSend",
				"content",
				"type",
				"messageCode",
				"state",
				"reserve",
				"senderCode",
				"_group",
				"reserve2",
				"duration",
				"longitude",
				"latitude",
				"size",
				"msgProgress",
				"description",
				"title",
				"_id", "isRaw",
				"session",
				"isAck"
				};
		columnAliases = new String[] { "date",
				"isSend",
				"content",
				"content_type", // 类型为转字符串的
				"messageCode",
				"state",
				"reserve",
				"senderCode",
				"_group",
				"reserve2",
				"duration",
				"longitude",
				"latitude",
				"size",
				"msgProgress",
				"description",
				"title",
				"_id", "isRaw",
				"session",
				"isAck"};
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		projection = columns;
		projectionAliases = columnAliases;
		idSelection = "_id=";
	}

	/**
	 * Pausing makes onHandleMessage drop its messages; unpausing posts message 0, which submits a
	 * reload.
	 */
	@Override
	public final void setEditMode(boolean paused) {
		this.paused = paused;
		if (!paused) {
			sendEmptyMessage(0);
		}
	}
	
	/**
	 * Matches the four layouts getView can pick: 0 left, 1 right, 2 card, 3 tip.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * A row with a renderer index (not -1 and below 100) uses its isSend value as the view type;
	 * -1, or 100 and above, gives the card layout 2. Example: isSend 1 with content_type "0" gives
	 * 1, the right-hand layout.
	 */
	@Override
	public int getItemViewType(int position) {
		int contentType = Integer.parseInt(getItemValue(position, "content_type"));
		if (contentType != -1 && contentType < 100) {
			return Integer.parseInt(getItemValue(position, "isSend"));
		} else {
			return 2;
		}
	}
	
	/**
	 * Holders are tagged with the layout id as key, so a recycled view of another layout fails the
	 * instanceof check and a fresh one is inflated. Type 3 draws the date and the renderer
	 * content, type 2 draws ack status text in a card, and types 0 and 1 draw a full bubble with
	 * name, avatar, content and send state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		if (itemViewType == 3) {
			ChatTipHolder holder;
			if (convertView == null
					|| !(convertView.getTag(LayoutIds2.chat_tip_item) instanceof ChatTipHolder)) {
				holder = new ChatTipHolder(this);
				if (convertView != null) {
					convertView.destroyDrawingCache();
				}
				convertView = View.inflate(context, LayoutIds2.chat_tip_item, null);
				holder.dateLayout = (LinearLayout)convertView.findViewById(ViewIds.date_layout);
				holder.dateText = (TextView)convertView.findViewById(ViewIds.date_text);
				holder.contentLayout = (LinearLayout)convertView.findViewById(ViewIds.tip_content_layout);
				convertView.setTag(LayoutIds2.chat_tip_item, holder);
			} else {
				holder = (ChatTipHolder)convertView.getTag(LayoutIds2.chat_tip_item);
			}
			bindDateLabel(holder.dateLayout, holder.dateText, position);
			AbstractEasyMap map = getData().getItems().get(position);
			int contentType = Integer.parseInt(map.getString("content_type"));
			if (contentType < listItems.size()
					&& contentType >= 0) {
				ChatListItem item = listItems.get(contentType);
				View contentView = item.createView(context, position, map);
				if (holder.contentLayout.getChildCount() > 0) {
					holder.contentLayout.removeAllViews();
				}
				holder.contentLayout.addView(contentView);
			}
		} else if (itemViewType == 2) { 
			ChatCardHolder holder;
			if (convertView == null || !(convertView.getTag(LayoutIds2.chat_card_item) instanceof ChatCardHolder)) {
				holder = new ChatCardHolder(this);
				if (convertView != null) {
					convertView.destroyDrawingCache();
				}
				convertView = View.inflate(context, LayoutIds2.chat_card_item, null);
				holder.dateLayout = (LinearLayout)convertView.findViewById(ViewIds.date_layout);
				holder.dateText = (TextView)convertView.findViewById(ViewIds.date_text);
				holder.contentText = (TextView)convertView.findViewById(ViewIds.card_text);
				holder.contentLayout = (LinearLayout)convertView.findViewById(ViewIds.card_layout);
				holder.leftIcon = (ImageView)convertView.findViewById(ViewIds.card_left_icon);
				holder.rightIcon = (ImageView)convertView.findViewById(ViewIds.card_right_icon);
				convertView.setTag(LayoutIds2.chat_card_item, holder);
			} else {
				holder = (ChatCardHolder)convertView.getTag(LayoutIds2.chat_card_item);
			}
			int isAck = Integer.parseInt(getItemValue(position, "isAck"));
			bindDateLabel(holder.dateLayout, holder.dateText, position);
			final float sizeContent = context.getResources().getDimension(DimenRes.chat_text_size);
			String text = getItemValue(position, "content");
			boolean retryable = false;
			holder.contentText.setOnClickListener(null);
			// A card with a nonzero isAck and its own text asks for an ack update by message code
			// and keeps that text. The status strings for isAck 1 to 6 apply only when the text is
			// empty, and isAck 1 then requests the row itself.
			if (isAck != 0 && !TextUtils.isEmpty(text)) {
				requestAck(null, Long.parseLong(getItemValue(position, "messageCode")));
			} else if (isAck == 1) {
				text = context.getResources().getString(StringRes.msg_receiving);
				requestAck(getData().getItems().get(position), 0);
			} else if (isAck == 2) {
				text = context.getResources().getString(StringRes.msg_receive_failed);
				retryable = true;
			} else if (isAck == 3) {
				text = context.getResources().getString(StringRes.msg_receive_waiting);
				retryable = true;
			} else if (isAck == 4){
				text = context.getResources().getString(StringRes.msg_lost);
			} else if (isAck == 5){
				text = context.getResources().getString(StringRes.msg_expired);
			} else if (isAck == 6){
				text = context.getResources().getString(StringRes.msg_unavailable);
			}
			// Failed (2) and waiting (3) cards get a retry click listener; a card with isAck 0 has
			// its text set by bindName.
			if (retryable) {
				final TextView textView = holder.contentText;
				holder.contentText.setOnClickListener(new RetryAckClickListener(this, position, textView, sizeContent, isAck));
			} else if (isAck == 0) {
				bindName(holder.contentText, getData().getItems().get(position));
			}
			holder.leftIcon.setVisibility(View.GONE);
			holder.rightIcon.setVisibility(View.GONE);
			holder.contentText.setTextColor(Color.WHITE);
			if (!TextUtils.isEmpty(text)) {
				Spanned spanned = Html.fromHtml(text);
				SpannableCache.getInstance(host.getHostActivity().hashCode());
				// The text is parsed as HTML and drawn at 80% of the chat text size times the
				// cache scale.
				ExpressionSpanHelper.setSpannedTextScaled(holder.contentText, spanned, 0.7f, 0.8f * sizeContent * SpannableCache.getScale(), true);
			}
			AbstractEasyMap contentItem = getData().getItems().get(position);
			long longitude = Long.parseLong(getItemValue(position, "longitude"));
			long latitude = Long.parseLong(getItemValue(position, "latitude"));
			long reserve = Long.parseLong(getItemValue(position, "reserve"));
			// The default card background is applied unless the row is unacked and isLongPressable
			// returns true.
			if (isAck != 0 || !isLongPressable(holder, longitude, latitude, reserve, contentItem)) {
				holder.contentLayout.setBackgroundResource(DrawableRes.bg_chat_card);
			}
		} else {
			int layoutId = LayoutIds2.chat_item_left;
			if (itemViewType == 1) {
				layoutId = LayoutIds2.chat_item_right;
			} else {
				// Only left-hand rows are recorded in displayedIds.
				displayedIds.put(getItemValue(position, "_id"), true);
			}
			ChatItemHolder holder;
			if (convertView == null
					|| !(convertView.getTag(layoutId) instanceof ChatItemHolder)) {
				holder = new ChatItemHolder(this);
				if (convertView != null) {
					convertView.destroyDrawingCache();
				}
				if (itemViewType == 0) {
					convertView = View.inflate(context, LayoutIds2.chat_item_left, null);
				} else if (itemViewType == 1) {
					convertView = View.inflate(context, LayoutIds2.chat_item_right, null);
					// Only the right layout looks up progressText, so left holders keep it null,
					// and the later progressText checks act only on right rows.
					holder.progressText = (TextView)convertView.findViewById(ViewIds.progress_text);
				}
				holder.dateLayout = (LinearLayout)convertView.findViewById(ViewIds.date_layout);
				holder.dateText = (TextView)convertView.findViewById(ViewIds.date_text);
				holder.nameText = (TextView)convertView.findViewById(ViewIds.name_text);
				holder.avatarImage = (MyImageView)convertView.findViewById(ViewIds.avatar_image);
				holder.statusImage = (ImageView)convertView.findViewById(ViewIds.status_image);
				holder.extraImage = (ImageView)convertView.findViewById(ViewIds.extra_image);
				holder.contentLayout = (LinearLayout)convertView.findViewById(ViewIds.content_layout);
				holder.bubbleLayout = (LinearLayout)convertView.findViewById(ViewIds.bubble_layout);
				holder.failedImage = (ImageView)convertView.findViewById(ViewIds.failed_image);
				holder.sendingProgress = (ProgressBar)convertView.findViewById(ViewIds.sending_progress);
				holder.markImage = (ImageView)convertView.findViewById(ViewIds.mark_image);
				holder.selectBox = (CheckBox)convertView.findViewById(ViewIds.select_box);
				holder.privateLabel = (TextView)convertView.findViewById(ViewIds.private_label);
				holder.actionText = (TextView)convertView.findViewById(ViewIds.action_text);
				convertView.setTag(layoutId, holder);
			} else {
				holder = (ChatItemHolder)convertView.getTag(layoutId);
			}
			holder.privateLabel.setVisibility(View.GONE);
			if (showExtraAction && itemViewType == 1) {
				holder.actionText.setVisibility(View.VISIBLE);
				holder.actionText.setOnClickListener(itemClickListener);
			} else {
				holder.actionText.setVisibility(View.GONE);
			}
			AbstractEasyMap map = getData().getItems().get(position);
			bindDateLabel(holder.dateLayout, holder.dateText, position);
			// 设置名称
			bindSenderAvatar(holder.nameText, map);
			// 设置头像
			bindAvatar(holder.avatarImage, holder.nameText, map);
			holder.avatarImage.setVisibility(View.VISIBLE);
			bindStatusIcon(holder.statusImage, map);
			holder.extraImage.setVisibility(View.GONE);
			View contentView = null;
			int index = Integer.parseInt(map.getString("content_type"));
			// 内容区域的显示
			if (index < listItems.size()
					&& index >= 0) {
				ChatListItem item = listItems.get(index);
				contentView = item.createView(context, position, map);
				if (holder.contentLayout.getChildCount() > 0) {
					holder.contentLayout.removeAllViews();
				}
				BitmapUtil.recycleBackground(holder.contentLayout);
				holder.contentLayout.addView(contentView);
				// Content types 1, 3, 4, 5, 7, 8 and 9 are drawn with no bubble padding or
				// background.
				if (index == 4
						|| index == 8
						|| index == 3
						|| index == 7
						|| index == 5
						|| index == 1
						|| index == 9) {
					holder.contentLayout.setPadding(0, 0, 0, 0);
					holder.contentLayout.setBackgroundDrawable(null);
				} else {
					boolean noBubble = false;
					if (index == 0) {
						String content = map.getString("content");
						boolean hasImageTag = false;
						if (content != null && !content.trim().equals("")) {
							SpannableString spanString = new SpannableString(content);
							// A bracketed run of at least 20 letters, digits, _, / or . counts as
							// an image tag, unless it contains the Lface/static or Rface/static
							// prefix.
							Pattern pattern = Pattern
									.compile("\\[[a-zA-Z0-9_/.]{20,}\\]", Pattern.CASE_INSENSITIVE);
							Matcher match = pattern.matcher(spanString);
							if (match.find()) {
								String imageTag = match.group();
								if (!imageTag.contains("[Lface/static") 
										&& !imageTag.contains("[Rface/static")) {
									hasImageTag = true;
								}
							}
						}
						// Text with such a tag, or with a positive duration and a reserve other
						// than 9999, loses its bubble only when description is empty or the text
						// "null".
						if ((hasImageTag 
								|| (Long.parseLong(map.getString("duration")) > 0 
										&& Long.parseLong(map.getString("reserve")) != 9999l))
								&& (TextUtils.isEmpty(map.getString("description")) || map.getString("description").equals("null"))) {
							holder.contentLayout.setPadding(0, 0, 0, 0);
							holder.contentLayout.setBackgroundDrawable(null);
							noBubble = true;
						}
					}
					if (!noBubble) {
						// Content types other than 0 and 2 (6, or a value from resolveContentType)
						// are styled by bindContentBackground; text and voice get the built-in
						// bubbles.
						if (index != 0 && index != 2) {
							bindContentBackground(holder, itemViewType, index, map);
						} else if (itemViewType == 0) {
							int type = Integer.parseInt(map.getString("type"));
							long size = Long.parseLong(map.getString("size"));
							long duration = (int)Long.parseLong(map.getString("duration"));
							boolean isApk = false;
							if (type == 8 || (duration > 0 && type != 2)) {
								isApk = true;
							}
							// On the left, type 0 with size 1 gets the private background and
							// label; type 8, or any non-voice row with a positive duration, gets
							// the app background; anything else gets the plain left bubble.
							if (type == 0 && size == 1) {
								holder.contentLayout.setBackgroundResource(DrawableRes.bg_chat_left_private);
								holder.privateLabel.setVisibility(View.VISIBLE);
							} else if (isApk) {
								holder.contentLayout.setBackgroundResource(DrawableRes.bg_chat_left_app);
							} else {
								holder.contentLayout.setBackgroundResource(DrawableRes.bg_chat_left);
							}
						} else if (itemViewType == 1) {
							holder.contentLayout.setBackgroundResource(DrawableRes.bg_chat_right);
						}
					}
				}
			}
			if (contentView != null) {
				final View tempView = contentView;
				final int tempIndex = index;
				final String tempIsSend = map.getString("isSend");
				map.getString("state");
				final String tempSenderCode = map.getString("senderCode");
				ChatItemAction action = new ChatItemAction(this, tempSenderCode, tempIndex, tempView, 
						position, (CytanixMap) map, parent, tempIsSend, holder);
				holder.contentLayout.setOnTouchListener(action.touchListener);
				if (holder.progressText != null) {
					holder.progressText.setVisibility(View.GONE);
				}
				int state = Integer.parseInt(map.getString("state"));
				// 状态的处理（发送中，感叹号或者是成功）
				String isSend = map.getString("isSend");
				// Received rows and state 0 hide both indicators. State -9 shows the progress
				// spinner, except for image (1) or video (3) rows on the right layout. Any other
				// state shows the failed icon.
				if (state == 0 || (isSend != null && isSend.equals(String.valueOf(0)))) {
					holder.failedImage.setVisibility(View.GONE);
					holder.sendingProgress.setVisibility(View.GONE);
				} else if (state == -9) {
					holder.failedImage.setVisibility(View.GONE);
					if (tempIndex == 1 && holder.progressText != null) {
						holder.progressText.setVisibility(View.GONE);
						holder.sendingProgress.setVisibility(View.GONE);
					} else if (tempIndex == 3 && holder.progressText != null) {
						holder.progressText.setVisibility(View.GONE);
						holder.sendingProgress.setVisibility(View.GONE);
					} else {
						holder.sendingProgress.setVisibility(View.VISIBLE);
					}
				} else {
					holder.failedImage.setVisibility(View.VISIBLE);
					holder.sendingProgress.setVisibility(View.GONE);
				}
				onViewHolderReady(position, holder);
			}
		}
		if (convertView != null) {
			// A new RefreshClickListener is set on every bind.
			convertView.setOnClickListener(new RefreshClickListener(this));
		}
		// viewTypes keeps the first type recorded for a view's hashCode; later binds leave it
		// unchanged.
		if (viewTypes.get(convertView.hashCode()) == null) {
			viewTypes.put(convertView.hashCode(), itemViewType);
		} else {
			int currType = viewTypes.get(convertView.hashCode());
		}
		return convertView;
	}
	
	protected void onViewHolderReady(int index, ChatItemHolder holder) {
	}
	
	protected void bindContentBackground(ChatItemHolder holder, int viewType, int contentType, AbstractEasyMap item) {
	}
	
	protected void bindName(TextView nameTv, AbstractEasyMap item) {
	}
	
	/**
	 * Rows received from anyone other than this account show the sender's icon; sent rows, and
	 * rows whose sender is this account, show the account's own icon. Code 10000 uses the
	 * DrawableRes.ic_system_avatar resource instead of IconCache. The click callback gets both the
	 * shown code and the raw senderCode.
	 */
	protected void bindAvatar(MyImageView iconIv, TextView nameTv, AbstractEasyMap item) {
		long senderCode = Long.parseLong(item.getString("senderCode"));
		long userCode;
		if (!String.valueOf(1).equals(item.getString("isSend")) && senderCode != host.getAppCore().getAccountCode()) {
			userCode = senderCode; 
		} else {
			userCode = host.getAppCore().getAccountCode();
		}
		if (userCode == 10000L) {
			iconIv.setPadding(0, 0, 0, 0);
			iconIv.setImageResource(DrawableRes.ic_system_avatar);
		} else {
			iconIv.setPadding(0, 0, 0, 0);
			IconCache cache = IconCache.getInstance(host.getHostActivity().hashCode());
			cache.displayIcon(host.getAppCore(), userCode, iconIv, this);
		}
		iconIv.setCallBackClick(new ItemIconListener(this, userCode, (CytanixMap) item, senderCode));
	}

	protected void bindStatusIcon(ImageView statusIv, AbstractEasyMap item) {
		statusIv.setVisibility(View.GONE);
	}
	
	public final void setInputEdit(EditText edit) {
		this.inputEdit = edit;
	}

	/**
	 * Only content type 7 has a description; every other type gives null.
	 */
	public String getContentDescription(int currType, int position) {
		String description = null;
		if (currType == 7) {
			description = getItemValue(position, "description");
		}
		return description;
	}
	
	/**
	 * The display key written by setDisplayFlag decides whether the label shows, and a missing key
	 * counts as false. The label is DateUtils' relative time at 80% of the chat text size.
	 */
	private void bindDateLabel(LinearLayout dateLlyt, TextView dateTv, int position) {
		if (Boolean.valueOf(getItemValue(position, "display"))) {
			String date = getItemValue(position, "date");
			String dateLabel = DateUtils.formatRelativeTime(context, date);
			float sizeDate = context.getResources().getDimension(DimenRes.chat_text_size) * 0.8f;
			SpannableCache.getInstance(host.getHostActivity().hashCode());
			ExpressionSpanHelper.setTextSizeScaled(dateTv, dateLabel, sizeDate, SpannableCache.getScale());
			dateLlyt.setVisibility(View.VISIBLE);
		} else {
			dateLlyt.setVisibility(View.GONE);
		}
	}

	/**
	 * A position at or past the end gives null.
	 */
	@Override
	public final AbstractEasyMap getItem2(int position) {
		if (position < getData().getItems().size()) {
			return getData().getItems().get(position);
		} 
		return null;
	}
	
	/**
	 * Returns the row's position in chatPicInfos, matched by _id. It gives -1 when the row has no
	 * _id or has no image entry.
	 */
	@Override
	public final int getItemType(int position) {
		if (getItemValue(position, "_id") != null) {
			int id = Integer.parseInt(getItemValue(position, "_id"));
			for (int i = 0; i < chatPicInfos.size(); i++) {
				if (id == chatPicInfos.get(i).id) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}
	
	/**
	 * Removes the row's image entry from chatPicInfos, renumbers the rest and returns true;
	 * returns false when the row has no entry.
	 */
	@Override
	public final boolean isItemChecked(int i) {
		int type = getItemType(i);
		if (type >= 0) {
			chatPicInfos.remove(type);
			for (int j = 0; j < chatPicInfos.size(); j++) {
				chatPicInfos.get(j).index = j;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * true hands out the live list, so the caller's changes show up here; false returns a shallow
	 * copy.
	 */
	@Override
	public final List<ChatMediaItem> getMediaList(boolean isQueryMap) {
		List<ChatMediaItem> pictureInfosToPass = null;
		if (isQueryMap) {
			pictureInfosToPass = chatPicInfos;
		} else {
			pictureInfosToPass = new ArrayList<ChatMediaItem>(chatPicInfos.size());
			pictureInfosToPass.addAll(chatPicInfos);
		}
		return pictureInfosToPass;
	}
	
	/**
	 * Removes the row from the list only, lowers total and position, and redraws. When the removed
	 * row was the last one, the conversation summary is updated through YuxinListHelper. With no
	 * rows left it gets empty content; otherwise it gets the new last row's code, date and
	 * content, with content types 1 to 5 replaced by a fixed word. Any exception, such as from an
	 * out-of-range index, is dropped.
	 */
	@Override
	public final void deleteItem(int index) {
		try {
			boolean isTail = false;
			if (index == getCount() - 1) {
				isTail = true;
			}
			String messageDelete = getItemValue(index, "messageCode");
			getData().getItems().remove(index);
			getData().setTotal(getData().getTotal() - 1);
			getData().setPosition(getData().getPosition() - 1);
			notifyDataSetChanged();
			String content = null;
			if (isTail) {
				if (getCount() == 0) {
					content = "";
					YuxinListHelper.updateYuxinContent(context, messageDelete, 
							content, "", String.valueOf(chatParams.lSenderCode), chatParams);
				} else {
					String messageCode = getItemValue(getCount() - 1, "messageCode");
					String date = getItemValue(getCount() - 1, "date");
					content = getItemValue(getCount() - 1, "content");
					String isSend = getItemValue(getCount() - 1, "senderCode");
					int itemType = Integer.parseInt(getItemValue(getCount() - 1, "content_type"));
					if (itemType == 1) {
						content = "图片";
					} else if (itemType == 2) {
						content = "语音";
					} else if (itemType == 3) {
						content = "视频";
					} else if (itemType == 4) {
						content = "名片";
					} else if (itemType == 5) {
						content = "地图位置";
					}
					YuxinListHelper.updateYuxinContent(context, messageCode, date, content, isSend, chatParams);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sets the load limit to 10 and refreshes lastAckState on every call. With neither flag,
	 * position becomes total − 10, the last ten rows: a total of 47 gives 37. With godLoadAfter it
	 * becomes total − count − 10: 47 rows with 10 shown give 27, the ten rows before them. With
	 * only backwardOptim, position is left as the base class set it.
	 */
	@Override
	protected void setLoadFlags(boolean backwardOptim, boolean godLoadAfter) {
		super.setLoadFlags(backwardOptim, godLoadAfter);
		getData().setLoadLimit(5 * 2);
		if (!backwardOptim && !godLoadAfter) {
			getData().setPosition(getData().getTotal() - 5 * 2);
		} else if (godLoadAfter) {
			int curPos = getData().getTotal() - getCount();
			getData().setPosition(curPos - 5 * 2);
			
		}
		lastAckState = SettingsStore.getLastTime(context, 2L);
	}

	/**
	 * syncToServer starts a ChatSyncThread. The mode switch happens at once either way:
	 * MODE_IN_CALL when on, MODE_NORMAL when off. audioManager must already be set, which
	 * onBeforeReload does before its own call here.
	 */
	public final void setSpeakerphone(boolean isOn, boolean syncToServer) {
		if (syncToServer) {
			new ChatSyncThread(this, isOn).start();
		}
		
		if (isOn) { 
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		} else {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
	
}
