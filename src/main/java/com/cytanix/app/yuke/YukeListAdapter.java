/*
 * Keeps a list of YukeTable.YukeList rows in step with the content provider, filtered by a time
 * threshold and sorted by last time or star count. A whatUpdate message submits UpdateRunnable to
 * the application thread pool, which runs ReloadRunnable to add unseen matching rows as pending
 * and PruneRunnable to re-read or drop rows already shown. Both post messages back that
 * onHandleMessage applies on the handler thread while clearing the flags the worker polls.
 * onBeforeReload has to run first, since it builds the query, caches, tasks, observer and
 * receiver.
 */
package com.cytanix.app.yuke;

import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.c.HeadIconReceiver;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.provider.tables.YukeTable;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class YukeListAdapter extends SimpleEasyAdapter {
	
	 
	protected boolean loadingData = false;//正在加载数据库数据
	protected boolean refreshing = false;//正在更新adapter相关数据
	/**
	 * UpdateRunnable sets it while it waits for the lock and clears it on entry; a request
	 * arriving meanwhile returns at once.
	 */
	protected boolean updating = false;//正在更新中 ,刚保存好URI还没更新之前 时为true,其余为false;
	/**
	 * ReloadRunnable sets it when fewer rows are loaded than match; PruneRunnable then stops
	 * early, and the whatLoaded branch clears it.
	 */
	protected boolean needReload = false;//adapter的内存cache是否不足，需要重新查询数据库
	
	protected Uri uri;
	protected String[] projection;
	protected String selection;
	protected String sortOrder;
	private ContentObserver dataObserver;//监听数据库改变
	protected List<AbstractEasyMap> items;//adapter的内存数据 cache
	/**
	 * Built by PruneRunnable on the worker thread and copied into the data's items by the
	 * whatRefresh branch.
	 */
	List<AbstractEasyMap> newItems;
	Runnable reloadTask;//task从数据库加载数据
	Runnable pruneTask;//从数据库重新读取adapter内存中的数据
	private Runnable updateTask;//有URI改变了就来 调用reloadTask和pruneTask
	final int whatUpdate = 0;//有URI改变了就来 调用reloadTask和pruneTask
	private final int whatRefresh = 1;//不用更新的adapter刷新
	private final int whatLoaded = 2;//-update handler 更新刷新adapter内存数据cache 
	private final int whatNotify = 3;//需要updateadapter
	/**
	 * Message codes the runnables post; they stay 0, the whatUpdate code, until onBeforeReload
	 * assigns them.
	 */
	protected int refreshMessage;
	protected int loadMessage;
	protected int notifyMessage;
	
	private CytanixApplication application;
	private HeadIconReceiver yuxinReceiver;
	LinearLayout container;
	
	public YukeListAdapter(Context context, Object data, LinearLayout container) {
		super(context, data);
		this.container = container;
	}
	
	/**
	 * Re-reads one row by its _id and overwrites the map's projection fields in place. Returns
	 * true only when the query yields no row; a found row or any exception returns false, so that
	 * row is kept.
	 */
	boolean loadRow(AbstractEasyMap map) {
		Cursor cursor = null;
		try {
			String where = "_id='" + map.getString("_id") + "'";
			cursor = context.getContentResolver().query(
					YukeTable.YukeList.CONTENT_URI, projection, where, null, null);
			boolean item = true;
			if (cursor != null && cursor.moveToFirst()) {
				item = false;
				// Cursor column i is projection[i] because the same array is passed as the query
				// projection.
				for (int i = 0; i < projection.length; i++) {
					map.putValue(projection[i], cursor.getString(i));
				}
			}
			return item;
		} catch (Exception e) {
			String error = "loading error:" + e;
			String detail = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}
	
	// 供同包的Runnable向handler发送消息
	void postMessage(int what) {
		sendEmptyMessage(what);
	}
	
	/*覆写抽象方法_BEGIN*/
	@Override
	protected final void onBeforeReload() {
		// Sets up every field the other methods read, including application, which getView and
		// onHandleMessage use, so it must run before either.
		yuxinReceiver = new HeadIconReceiver(this);
		application = (CytanixApplication) context.getApplicationContext();
		IntentFilter filter = new IntentFilter("com.cytanix.app.IYuyouMgrConstant.thumbHead");
		filter.addAction("YuxinRoomSetupReceiver.action_room_setup");
		context.registerReceiver(yuxinReceiver, filter);

		uri = YukeTable.YukeList.CONTENT_URI;
		// This order fixes the cursor column indexes used by loadRow and onLoadStateChanged.
		projection = new String[] { 
				"_id",
				"sendCode", 
				"title",
				"scanTime", 
				"lastTime",
				"starCount", 
				"talkCount",
				"entityCode",
				"role" };

		items = new ArrayList<AbstractEasyMap>();
		newItems = new ArrayList<AbstractEasyMap>();

		// The data's owner must be a YukeQueryParams, or this cast throws ClassCastException.
		YukeQueryParams params = (YukeQueryParams) this.getData().getOwner();

		// E.g. with queryTime 1000, scanTime 1200 with a null lastTime matches, but scanTime 1200
		// with lastTime 900 does not, since a set lastTime alone is compared.
		selection = " ( scanTime >= " + params.queryTime
				+ " and lastTime is null )" + " or ( "
				+ "lastTime >= " + params.queryTime + " and "
				+ "lastTime is not null" + " )";
		// sortType 0 sorts by lastTime newest first; any other value sorts by starCount, highest
		// first.
		if (params.sortType == 0) {
			sortOrder = "lastTime desc ";
		} else {
			sortOrder = "starCount desc ";
		}
	
		// new Handler() binds to the looper of the thread running this method; the true argument
		// also reports changes on URIs below CONTENT_URI.
		dataObserver = new YukeDataObserver(this, new Handler());
		context.getContentResolver().registerContentObserver(
				YukeTable.YukeList.CONTENT_URI, true, dataObserver);
		reloadTask = new ReloadRunnable(this);
		pruneTask = new PruneRunnable(this);
		updateTask = new UpdateRunnable(this);
		notifyMessage = whatNotify;
		loadMessage = whatLoaded;//-update handler 更新刷新adapter内存数据cache 
		refreshMessage = whatRefresh;//不用更新的adapter刷新
	}
	
	/**
	 * Applies what the runnables posted, on the handler thread, and clears the flags
	 * UpdateRunnable polls.
	 */
	@Override
	protected final void onHandleMessage(Message msg) {
		if (msg.what == whatUpdate) { //有URI改变了就来 调用reloadTask和pruneTask
			// The update must not run on this thread: its wait loops only end once this method
			// handles whatLoaded and whatRefresh, which cannot happen while the thread is blocked.
			application.getThreadPool().submit(updateTask);
		} else if (msg.what == whatRefresh) {//不用更新的adapter刷新
			// Installs PruneRunnable's list as the visible items and mirrors it into items;
			// refreshing is cleared last, which ends UpdateRunnable's second wait loop.
			this.getData().getItems().clear();
			this.getData().getItems().addAll(newItems);
			this.notifyDataSetChanged();
			items.clear();
			items.addAll(this.getData().getItems());//向内存cache 增加内存数据来刷新adapt
			refreshing = false;
		} else if (msg.what == whatLoaded) {//-update handler 更新刷新adapter内存数据cache 
			if (needReload) {
				// Pulls the next page only when ReloadRunnable found more matching rows, then
				// clears the flag and the pending list.
				this.getData().loadNext();
				this.notifyDataSetChanged();
				needReload = false;
				this.getData().getPendingItems().clear();
			}
			refreshing = true;
			loadingData = false;
		}
		else if (msg.what == whatNotify) {//需要updateadapter
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onDataLoaded(int result) {
		items.clear();
		items.addAll(getData().getItems());//向内存cache 增加内存数据来刷新adapt
	}

	@Override
	protected final void onDataRefreshed() {

	}

	/**
	 * Returns the count of rows matching the current selection, not a fixed page size;
	 * ReloadRunnable compares the loaded position with it. A null or empty cursor, or a failed
	 * query, gives 0.
	 */
	@Override
	protected final int getPageSize() {
		Cursor cursor = null;
		int count = 0;
		try {
			String[] podjection = { "count(1)" };
			cursor = context.getContentResolver().query(uri, podjection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			String error = "loadCount error:" + e;
			String detail = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String message = "loadCount, count:" + count;
		return count;
	}
	
	/**
	 * Queries every matching row in sort order and adds to pending each one whose _id is neither
	 * pending nor already shown. A null state, as ReloadRunnable passes, never stops the loop
	 * early; otherwise it stops once the state reports stopped. An exception ends the scan but
	 * keeps rows already added.
	 */
	@Override
	protected final void onLoadStateChanged(ThreadState state) {
		Cursor cursor = null;
		long startTime = System.currentTimeMillis();
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
			if (cursor != null && cursor.moveToFirst()) {
				while (state == null || !state.isStopped()) {
					AbstractEasyMap map = new HashEasyMap();
					for (int i = 0; i < projection.length; i++) {
						map.putValue(projection[i], cursor.getString(i));
					}

					boolean exist = false;

					for (AbstractEasyMap tmp : getData().getPendingItems()) {
						String query = map.getString("_id");
						// A null or empty _id never matches, so such rows are always added.
						if (!TextUtils.isEmpty(query) && query.equals(tmp.getString("_id"))) {
							exist = true;
							break;
						}
					}

					if (!exist) {
						for (AbstractEasyMap tmp : getData().getItems()) {
							String query = map.getString("_id");
							if (!TextUtils.isEmpty(query) && query.equals(tmp.getString("_id"))) {
								exist = true;
								break;
							}
						}
					}
					if (!exist) {
						getData().addPending(map);
					}
					if (!cursor.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			String error = "loading error:" + e;
			String detail = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String message = "loading, end, cost time:" + (System.currentTimeMillis() - startTime) / 1000 + "s, count:" + this.getPageSize();
	}
	/*覆写抽象方法——END*/
	
	public final void release() {
		// Undoes the registrations from onBeforeReload and removes posted callbacks of the two
		// tasks; nulling yuxinReceiver also stops getView from loading head icons.
		if (yuxinReceiver != null) {
			yuxinReceiver.clearCache();
			context.unregisterReceiver(yuxinReceiver);
			yuxinReceiver = null;
		}

		if (dataObserver != null) {//从数据库移除observer,不再监听
			context.getContentResolver().unregisterContentObserver(dataObserver);
		}

		Handler handler = this.getHandler();
		if (handler != null) {
			handler.removeCallbacks(reloadTask);
			handler.removeCallbacks(pruneTask);
		}
	}
	
	/**
	 * Binds one row, reusing the holder kept in the view tag; each view it touches is reset every
	 * time because a recycled view may still show another row.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YukeItemHolder holder = null;
		if (convertView == null) {
			holder = new YukeItemHolder(this);
			convertView = View.inflate(context, R.layout.yuke_listitem, null);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);

			holder.ivHi = (ImageView) convertView.findViewById(R.id.iv_hi);
			holder.ivStar1 = (ImageView) convertView.findViewById(R.id.iv_star01);
			holder.ivStar2 = (ImageView) convertView.findViewById(R.id.iv_star02);
			holder.ivStar3 = (ImageView) convertView.findViewById(R.id.iv_star03);
			holder.ivStar4 = (ImageView) convertView.findViewById(R.id.iv_star04);
			holder.ivStar5 = (ImageView) convertView.findViewById(R.id.iv_star05);

			convertView.setTag(holder);
		} else {
			holder = (YukeItemHolder) convertView.getTag();
		}
			
		
		long entityCode;
		String sCode = getItemValue(position, "sendCode");
		// parseInt and parseLong throw NumberFormatException on a null or non-numeric value, so
		// talkCount, starCount, role and entityCode must be numeric in every row.
		int talkCount = Integer.parseInt(getItemValue(position, "talkCount"));
		int starCount = Integer.parseInt(getItemValue(position, "starCount"));
		int role = Integer.parseInt(getData().getItemValue(position, "role"));
		// A new listener is set each time because a recycled view may now stand for another
		// position.
		convertView.setOnClickListener(new ChatItemClickListener(this, position));
		String name = getItemValue(position, "title");
		holder.tvName.setText(StringHelper.buildSpannable(application, name, 0.6f));
		String lTime = getItemValue(position, "scanTime");	//用扫描的时间
		entityCode = Long.parseLong(getItemValue(position, "entityCode"));
		holder.tvDate.setText("");
		if (lTime != null) {
			// scanTime is taken as seconds and scaled to milliseconds, e.g. 1500000000 becomes
			// 1500000000000; a value of 0 leaves the date blank.
			long timel = Long.parseLong(lTime) * 1000;
			if(timel != 0) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = format.format(new Date(timel));
				holder.tvDate.setText(DateUtils.formatHourMinuteRelative(context, time));
			}
		}
	
		
		// Only role 1 shows the count and the hi badge; without a local chat the badge is
		// INVISIBLE and keeps its space, while other roles remove both views.
		if (role == 1) {
			holder.tvNum.setVisibility(View.VISIBLE);
			if(YukeDbHelper.hasPersonChat(context, Long.parseLong(sCode), entityCode)) { //有本地消息显示
				holder.ivHi.setVisibility(View.VISIBLE);
			} else { //无本地消息隐藏
				holder.ivHi.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tvNum.setVisibility(View.GONE);
			holder.ivHi.setVisibility(View.GONE);
		}
		holder.tvNum.setText(starCount+"次");
		// starCount 0 to 2 gives no stars, 3 to 5 one, 6 to 9 two, 10 to 19 three, 20 to 49 four
		// and 50 or more five; e.g. 12 gives cardType 3 and shows three stars.
		int cardType = 0;
		if (starCount >= 3 && starCount < 6) {
			cardType = 1;
		} else if (starCount >= 6 && starCount < 10) {
			cardType = 2;
		} else if (starCount >= 10 && starCount < 20) {
			cardType = 3;
		} else if (starCount >= 20 && starCount < 50) {
			cardType = 4;
		} else if (starCount >= 50) {
			cardType = 5;
		}
		
		switch (cardType) {
			case 1:
				holder.ivStar1.setVisibility(View.VISIBLE);
				holder.ivStar2.setVisibility(View.GONE);
				holder.ivStar3.setVisibility(View.GONE);
				holder.ivStar4.setVisibility(View.GONE);
				holder.ivStar5.setVisibility(View.GONE);
				break;
			case 2:
				holder.ivStar1.setVisibility(View.VISIBLE);
				holder.ivStar2.setVisibility(View.VISIBLE);
				holder.ivStar3.setVisibility(View.GONE);
				holder.ivStar4.setVisibility(View.GONE);
				holder.ivStar5.setVisibility(View.GONE);
				break;
			case 3:
				holder.ivStar1.setVisibility(View.VISIBLE);
				holder.ivStar2.setVisibility(View.VISIBLE);
				holder.ivStar3.setVisibility(View.VISIBLE);
				holder.ivStar4.setVisibility(View.GONE);
				holder.ivStar5.setVisibility(View.GONE);
				break;
			case 4:
				holder.ivStar1.setVisibility(View.VISIBLE);
				holder.ivStar2.setVisibility(View.VISIBLE);
				holder.ivStar3.setVisibility(View.VISIBLE);
				holder.ivStar4.setVisibility(View.VISIBLE);
				holder.ivStar5.setVisibility(View.GONE);
				break;
			case 5:
				holder.ivStar1.setVisibility(View.VISIBLE);
				holder.ivStar2.setVisibility(View.VISIBLE);
				holder.ivStar3.setVisibility(View.VISIBLE);
				holder.ivStar4.setVisibility(View.VISIBLE);
				holder.ivStar5.setVisibility(View.VISIBLE);
				break;
			default:
				holder.ivStar1.setVisibility(View.GONE);
				holder.ivStar2.setVisibility(View.GONE);
				holder.ivStar3.setVisibility(View.GONE);
				holder.ivStar4.setVisibility(View.GONE);
				holder.ivStar5.setVisibility(View.GONE);
				break;
		}	
		String path = AppStorage.getSubPath((CytanixApplication) context.getApplicationContext(), sCode);
		// After release the receiver is null and the head image is left unchanged.
		if (yuxinReceiver != null) {
			yuxinReceiver.loadIcon(sCode, path, holder.ivHead);
		}
		// Even positions get yuxin_item1 and odd positions yuxin_item2, giving alternating row
		// backgrounds.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		} else {
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		}
		return convertView;
	}
	
}
