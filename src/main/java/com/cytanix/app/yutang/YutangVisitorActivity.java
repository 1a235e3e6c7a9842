/*
 * Shows one fish pond, passed in as a RoomData extra, in one of two layouts depending on whether
 * its tail equals the current account code. The owner gets a three-page pager (fishing records,
 * rankings, attack records) and a game start/end button; a visitor gets a single pull-to-refresh
 * list. Records come from a CursorLoader over Fish.RecordFishing, are split by iType_7, and go to
 * refreshList, which also trims stored rows beyond 300. Network and database work is queued with
 * startNetaOperation and an OP_FETCH_* code; netaOperation does the work, and netaOperationRet
 * updates views from its return code, where 0 means success. Adding fish runs through
 * onJoinRequest, whose pending fields are read later by the OP_FETCH_SIX branch and its result
 * handler.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yutang.helper.AddFishDialog;
import com.cytanix.app.yutang.helper.AddFishModeDialog;
import com.cytanix.app.yutang.helper.AddForgameDialog;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.YutangPullListView;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Registers itself as loader callbacks in onCreate, so onCreateLoader and onLoadFinished run
 * against the pool set there.
 */
public class YutangVisitorActivity extends CytanixActivity implements LoaderCallbacks {

	/**
	 * The pond being viewed. Its tail is compared with the account code to choose owner or visitor
	 * behaviour, and its stateInfo fields feed the header totals.
	 */
	RoomData pool; // 鱼塘信息
	
	private View rootView;
	
	Button gameButton;
	
	private LoaderManager loaderManager;
	/**
	 * Starts at 0. onCreate raises it to the first id with no existing loader, and onDestroy
	 * destroys that same id.
	 */
	private int loaderId;
	
	/**
	 * If it is set, refreshQun is called on it when the activity is destroyed.
	 */
	AddFishDialog loadingHelper;
	/**
	 * Kept so that a dialog still showing is dismissed before the game button opens a new one.
	 */
	private FishPopupDialog gameDialog;
	
	/**
	 * Remaining fish weight in grams shown in tvLeave. It is set from fishCounts[0] by the count
	 * queries and raised by pendingType after a successful add. Starting a game needs at least
	 * 10000.
	 */
	private long leftFish;
	/**
	 * A fresh list is built on every load. The owner fills the fishing and attack lists, and a
	 * visitor fills only otherRecords.
	 */
	private ArrayList<DetailRecord> fishingRecords;
	private ArrayList<DetailRecord> attackRecords;
	private ArrayList<DetailRecord> otherRecords;
	/**
	 * Filled by OP_FETCH_THREE with either zero or seven lists in a fixed order, then given to
	 * rankAdapter and to openRank.
	 */
	private ArrayList<ArrayList<FishingGameRecord>> rankLists;
	
	private LinearLayout pullLayout, layoutRanks, layoutLeaveRecords;

	/**
	 * Tab 1 selects page 0, tab 2 selects page 2 and tab 3 selects page 1, following the order in
	 * which pages are filled.
	 */
	TextView pod1Tab, pod2Tab, pod3Tab;
	View indicatorOne, indicatorTwo, indicatorThree;
	
	ArrayList<LinearLayout> pages;
	private MyViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry a RoomData under "RecordPlayerPool". Every later owner check
		// compares pool.tail with the current account.
		pool = (RoomData) getIntent().getExtras().get("RecordPlayerPool");
		// Group mode and lock state are read from bits of stateInfo.score. Group mode decides
		// later which dialogs appear and which group code an add uses.
		isGroupMode = FlagWord.getHiddenBit(pool.stateInfo.score) == 1;
		isLocked = FlagWord.getLockBit(pool.stateInfo.score) == 1;
		
		
		// Owner layout: three pages, the game button and the settings icon.
		if (pool.tail == application.getAccountCode()) {
			rootView = this.getLayoutInflater().inflate(R.layout.yutang_visitor_activity, null);
			this.setContentView(rootView);
			
			// A stored value of 1 under key 136 counts as a started game. It picks the button
			// label and what tapping the button does.
			gameStarted = 1 == SettingsStore.getLastTime(application, 136L);
	
			((TextView) this.findViewById(R.id.app_tv_barname)).setText(R.string.facenest_fishing_statistics);
			gameButton  = (Button) findViewById(R.id.btn_game);
			gameButton.setVisibility(View.VISIBLE);
			gameButton  = (Button) findViewById(R.id.btn_game);
			gameButton.setOnClickListener(this);
			if (gameStarted) {
				gameButton.setText(R.string.yutang_game_end);
			} else {
				gameButton.setText(R.string.yutang_game_start);
			}
	
			// The search icon is reused as the settings button; onClick opens
			// YutangSettingActivity for it.
			ImageView back = (ImageView) findViewById(R.id.app_iv_search);
			back.setImageResource(R.drawable.yutang_btn_setting);
			back.setOnClickListener(this);
			
			pullLayout = (LinearLayout) LayoutInflater.from(application).inflate(R.layout.yutang_visitor_llyt_pull , null);
			// The rank page and the leave-record page inflate the same layout, so each list and
			// empty view below is looked up inside its own layout to get separate views.
			layoutLeaveRecords = (LinearLayout) LayoutInflater.from(application).inflate(R.layout.yutang_visitor_llyt , null);
			layoutRanks = (LinearLayout) LayoutInflater.from(application).inflate(R.layout.yutang_visitor_llyt , null);
	
			pullList = (YutangPullListView) pullLayout.findViewById(R.id.lv_vistor1);
			listView = (ListView) pullList.getRefreshableView();
	
			// Only pulling from the start triggers a refresh.
			pullList.setMode(Mode.PULL_FROM_START);
			pullList.setOnRefreshListener(new VisitorPullUpListener(this));
			
			otherList = (ListView) layoutLeaveRecords.findViewById(R.id.lv_vistor1);
			rankList = (ListView) layoutRanks.findViewById(R.id.lv_vistor1);
	
			emptyOne = (RelativeLayout) pullLayout.findViewById(R.id.rlyt_no_msg);
			emptyTwo = (RelativeLayout) layoutLeaveRecords.findViewById(R.id.rlyt_no_msg);
			emptyThree = (RelativeLayout) layoutRanks.findViewById(R.id.rlyt_no_msg);
			
			viewPager = (MyViewPager) this.findViewById(R.id.vp_visitor);
	
			pod1Tab = (TextView) findViewById(R.id.tv_pod1);
			pod2Tab = (TextView) findViewById(R.id.tv_pod2);
			pod3Tab = (TextView) findViewById(R.id.tv_pod3);
			
			indicatorOne = findViewById(R.id.v_pod1);
			indicatorTwo = findViewById(R.id.v_pod2);
			indicatorThree = findViewById(R.id.v_pod3);
			
			recordAdapter = new VisitorListAdapter(this, null, OP_FETCH_ONE);
			// Each footer is added before setAdapter, which older ListView versions require.
			addSectionFooter(listView, OP_FETCH_ONE);
			listView.setAdapter(recordAdapter);
	
			attackAdapter = new VisitorListAdapter(this, null, 2);
			addSectionFooter(otherList, 2);
			otherList.setAdapter(attackAdapter);
	
			rankAdapter = new VisitorSortAdapter(this, null);
			addSectionFooter(rankList, 3);
			rankList.setAdapter(rankAdapter);
	
			// Loads the seven ranking lists from local data.
			startNetaOperation(0, Integer.valueOf(OP_FETCH_THREE));
			
			// Page order is pull list, rankings, leave records; the tab click mapping depends on
			// it.
			pages = new ArrayList<LinearLayout>();
			pages.add(pullLayout);
			pages.add(layoutRanks);
			pages.add(layoutLeaveRecords);
			
			viewPager.setPagingEnable(true);
			viewPager.setAdapter(new VisitorPagerAdapter(this));
			viewPager.setOnPageChangeListener(new VisitorTabPageListener(this));
	
			findViewById(R.id.tv_pod1).setOnClickListener(this);
			findViewById(R.id.tv_pod2).setOnClickListener(this);
			findViewById(R.id.tv_pod3).setOnClickListener(this);
	
			// 获取最新消息
			startNetaOperation(2, Integer.valueOf(OP_FETCH_ONE));
			startNetaOperation(2, Integer.valueOf(OP_FETCH_FIVE));
			
		} else {
			// Visitor layout: one pull list and no pager.
			rootView = this.getLayoutInflater().inflate(R.layout.yutang_visitor_activity_other, null);
			this.setContentView(rootView);
	
			((TextView) this.findViewById(R.id.app_tv_barname)).setText(R.string.facenest_info);
			
			pullList = (YutangPullListView) findViewById(R.id.lv_visitor);
			listView = (ListView) pullList.getRefreshableView();
			listView.setScrollingCacheEnabled(false);
			emptyOther = (RelativeLayout) findViewById(R.id.rlyt_no_msg);
			
			otherAdapter = new VisitorListAdapter(this, null, 0);
			listView.setAdapter(otherAdapter);

			pullList.setOnRefreshListener(new VisitorPullDownListener(this));
			
			// Syncs the records of the pond's owner, not of the current account.
			startNetaOperation(2, Integer.valueOf(OP_FETCH_ZERO));
		}
		// Both layouts must contain these views, because they are looked up after the branch.
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);

		tvSumNum = (TextView) findViewById(R.id.tv_sum_num);
		tvMax = (TextView) findViewById(R.id.tv_max);
		tvAdd = (TextView) findViewById(R.id.tv_add);
		tvLeave = (TextView) findViewById(R.id.tv_leave);

		DecimalFormat format = new DecimalFormat("#,###");

		// Shows the count and the weight in colour, for example width 12 and depth 3400 give
		// "12条/3400克".
		tvSumNum.setText(Html.fromHtml("<font color=\"#e3654d\">" + pool.stateInfo.width + "</font>" + "<font color=\"#5e7275\">条/</font>" + "<font color=\"#e3654d\">" + pool.stateInfo.depth + "</font>" +"</font>"
				+ "<font color=\"#5e7275\">克</font>"));
		tvMax.setText(format.format(pool.stateInfo.height) + "克");

		// "#,###" groups thousands, so margin 1000 plus stamp 2500 shows "3,500克".
		tvAdd.setText(format.format(pool.stateInfo.margin + pool.stateInfo.stamp) + "克");
		// Queries the pond's fish counts; on success netaOperation copies fishCounts[0] into
		// leftFish.
		startNetaOperation(0, Integer.valueOf(OP_FETCH_ELEVEN));

		// 加载钓鱼记录
		loaderManager = getSupportLoaderManager();
		// Takes the first id with no loader. If ids 0 and 1 are in use, the loop stops at 2.
		Loader<?> loader = loaderManager.getLoader(loaderId);
		while (loader != null) {
			loaderId++;
			loader = loaderManager.getLoader(loaderId);
		}
		loaderManager.initLoader(loaderId, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle params) {
		// The owner loads every record type for the pond. A visitor only gets types 3, 4, 6, 11
		// and 16. Both are sorted newest first by iTime.
		String selection = pool.tail == application.getAccountCode() ? "friendCode=" + pool.tail
				: "(iType_7= 3 or iType_7= 4 or iType_7= 6 or iType_7= 11 or iType_7= 16 ) and friendCode=" + pool.tail;
		return new CursorLoader(application, Fish.RecordFishing.CONTENT_URI,null, selection, null, "iTime desc ");
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor c = (Cursor) data;

		if (pool.tail == application.getAccountCode()) {
			fishingRecords = new ArrayList<DetailRecord>();
			attackRecords = new ArrayList<DetailRecord>();
		} else {
			otherRecords = new ArrayList<DetailRecord>();
		}
		// A null or empty cursor leaves the new lists empty, so refreshList shows the empty
		// layouts.
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			do {
				DetailRecord item = new DetailRecord();
				item.friendCode = c.getLong(c.getColumnIndex("friendCode"));
				item.code = c.getLong(c.getColumnIndex("lCode"));
				item.type = c.getInt(c.getColumnIndex("iType_7"));
				item.result = c.getInt(c.getColumnIndex("iResult_7"));
				item.friend = c.getInt(c.getColumnIndex("iFriend_1"));
				item.status = c.getInt(c.getColumnIndex("iStatus_3"));
				item.open = c.getInt(c.getColumnIndex("iOpen_1"));
				item.virtual = c.getInt(c.getColumnIndex("iVirtual_4"));
				item.classType = c.getInt(c.getColumnIndex("iClass_4"));
				item.time = c.getInt(c.getColumnIndex("iTime"));
				item.reserved1 = c.getInt(c.getColumnIndex("iReserved1"));
				item.reserved2 = c.getInt(c.getColumnIndex("bReserved2"));
				item.weight = c.getInt(c.getColumnIndex("bWeight"));
				item.robCode = c.getLong(c.getColumnIndex("lRobCode"));

				if (pool.tail == application.getAccountCode()) {
					// Owner rows split into fishing types (3, 4, 6, 7, 11, 16) and attack types 95
					// to 99. Rows of any other type are dropped.
					if ((item.type == 3 || item.type == 4 || item.type == 6 || item.type == 7 || item.type == 11 || item.type == 16) ) {
						fishingRecords.add(item);
					} else if (item.type > 94 && item.type < 100) {
						attackRecords.add(item);
					}
				} else {
					otherRecords.add(item);
				}
			} while (c.moveToNext());
		}

		// The owner refreshes both record lists; a visitor refreshes only its single list.
		if (pool.tail == application.getAccountCode()) {
			
			refreshList(OP_FETCH_ONE, fishingRecords, emptyOne, listView, recordAdapter);
			refreshList(2, attackRecords, emptyTwo, otherList, attackAdapter);
		} else {
			refreshList(OP_FETCH_ZERO, otherRecords, emptyOther, listView, otherAdapter);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Clears the adapters that exist for the current layout; the others are never created.
		if (pool.tail == application.getAccountCode()) {
			recordAdapter.setItems(null);
			attackAdapter.setItems(null);
		} else {
			otherAdapter.setItems(null);
		}
	}

	@Override
	protected void onDestroy() {
		loaderManager.destroyLoader(loaderId);
		if (rankAdapter != null) {
			rankAdapter.release();
		}
		if (loadingHelper != null) {
			loadingHelper.refreshQun();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns result code 97. The owner also sends margin and whether fish were added,
		// and a visitor sends stamp. super.onKeyDown still runs after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (pool.tail == application.getAccountCode()) {
				intent.putExtra("isReSet", hasJoined);
				intent.putExtra("RecordPlayerNest", pool.stateInfo.margin);
			} else {
				intent.putExtra("RecordPlayerNest", pool.stateInfo.stamp);
			}

			this.setResult(97, intent);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a centred, clickable footer whose text depends on op: 3 for rankings, 2 for fishing
	 * info, 1 or 0 for pond info. Clicks go to VisitorOptionClickListener with the same op.
	 */
	private void addSectionFooter(ListView listView, int op) {
		TextView footerContent = new TextView(this);
		footerContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerContent.setBackgroundDrawable((this.getResources().getDrawable(R.drawable.bg_corner9)));
		String content = "";
		switch (op) {
		case 3:
			content = "清除钓鱼排行";
			break;
		case 2:
			content = "清除钓鱼信息";
			break;
		case 1:
		case OP_FETCH_ZERO:
			content = "清除鱼塘信息";
			break;
		}
		
		footerContent.setText(content);
		footerContent.setTextSize(14f);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setTextColor(0xff8d8d8d);
		footerContent.setPadding(0, DateUtils.dp2px(application, 10f), 0, DateUtils.dp2px(application, 10f));
		
		LinearLayout footer = new LinearLayout(this);
		footer.setPadding(0, DateUtils.dp2px(application, 5f), 0, DateUtils.dp2px(application, 10f));
		footer.addView(footerContent);
		footer.setOnClickListener(new VisitorOptionClickListener(this, op));
		
		// The footer is added as not selectable, so it does not count as a selectable list row.
		listView.addFooterView(footer, null, false);
	}

	/**
	 * Deletes the oldest excess rows first, then toggles between list and empty view and hands the
	 * items to the adapter. For ops 0 and 1, the pull wrapper is hidden rather than the inner
	 * ListView.
	 */
	private void refreshList(int op, ArrayList<DetailRecord> aList, RelativeLayout empty, ListView currentList, VisitorListAdapter adapter) {
		// 自动删除超过的记录
		String selection = "";
		// The count for ops 0 and 1 is limited to this pond's fishing types. For op 2, it covers
		// attack types 95 to 99 across all ponds.
		switch (op) {
			case OP_FETCH_ZERO:
			case OP_FETCH_ONE:
			selection = "(iType_7= 3 or iType_7= 4 or iType_7= 6 or iType_7= 11 or iType_7= 16 ) and friendCode=" + pool.tail;
			break;
		case OP_FETCH_TWO:
			selection = "iType_7< 100 and iType_7> 94";
			break;
		}

		final int count = ContentQuery.queryCount(application.getContentResolver(), Fish.RecordFishing.CONTENT_URI, selection);
		// With 350 stored rows, 50 are deleted, leaving 300.
		if (count > 300) {
			FishDataAccess.deleteFishingRecords(application, pool.tail, count - 300, op);
		}

		// An empty list swaps in the empty layout and does not update the adapter.
		if (aList.size() == 0) {
			// 列表为空时显示空布局
			if (op == OP_FETCH_ONE || op == OP_FETCH_ZERO) {
				pullList.setVisibility(View.GONE);
			} else {
				currentList.setVisibility(View.GONE);
			}
			empty.setVisibility(View.VISIBLE);
		} else {
			if (op == OP_FETCH_ONE || op == OP_FETCH_ZERO) {
				pullList.setVisibility(View.VISIBLE);
			} else {
				currentList.setVisibility(View.VISIBLE);
			}
			empty.setVisibility(View.GONE);

			adapter.setItems(aList);
		}
	}

	/**
	 * Ends a running game only if no request is pending and the tap is not a double click.
	 */
	void checkAndEndGame() {
		if (!netBusy && !DateUtils.isDoubleClick()) {
			// 比赛已进行的秒数
			int elapsed = pool.size - SettingsStore.getLastTime(application, 134L)
					+ (int) (System.currentTimeMillis() / 1000L) - pool.kind;
			// The test server needs only 60 seconds; otherwise 1800 seconds are needed.
			if (application.isTestServer() && elapsed < 60) {
				toast("比赛时间必须要大于30分钟才能结束");
			} else if (!application.isTestServer() && elapsed < 1800) {
				toast("比赛时间必须要大于30分钟才能结束");
			} else {
				// netBusy blocks further game requests until it is cleared again.
				netBusy = true;
				showLoading();
				startNet(0, new VisitorEndGameTask(this));
			}
		}
	}

	/**
	 * Starts the contest request unless another request is pending.
	 */
	void startGame() {
		if (!netBusy) {
			netBusy = true;
			startNet(4, new VisitorStartContestTask(this));
		}
	}

	/**
	 * Runs VisitorShareTask under the same netBusy guard.
	 */
	private void endGame() {
		if (!netBusy) {
			netBusy = true;
			startNet(0, new VisitorShareTask(this));
		}
	}
	
	/**
	 * Opens the ranking screen with all seven lists and the index of the chosen list.
	 */
	public final void openRank(int index) {
		Intent intent = new Intent(this, YutangVisitorRankActivity.class);
		intent.putExtra("info", this.rankLists);
		intent.putExtra("index", index);
		this.startActivity(intent);
	}

	private final int OP_FETCH_ZERO = 0;
	/**
	 * These codes are the arguments of startNetaOperation, and some also serve as the op for the
	 * footer and refreshList.
	 */
	private final int OP_FETCH_ONE = 1, OP_FETCH_TWO = 2, OP_FETCH_THREE = 3, OP_FETCH_FIVE = 5, OP_FETCH_SIX = 6, OP_FETCH_TEN = 10, OP_FETCH_ELEVEN = 11;

	/**
	 * Blocks overlapping refreshLatest calls. Every netaOperationRet clears it.
	 */
	private boolean requesting;

	private RelativeLayout emptyOne, emptyTwo, emptyThree, emptyOther;

	private TextView tvSumNum, tvMax, tvAdd, tvLeave;
	
	/**
	 * Filled in place by the count queries. Index 0 is the remaining weight; indices 0 and 1 are
	 * shown with labels.
	 */
	private long[] fishCounts = new long[10];
	
	private String[] labels = { "剩余：", "上钩：" };

	/**
	 * Set by onJoinRequest. pendingType is the added weight in grams, pendingAction is passed to
	 * addFish, and pendingGroupCode is the target group.
	 */
	private int pendingAction, pendingType, pendingLevel;
	private long pendingGroupCode;
	
	private VisitorListAdapter recordAdapter;
	private VisitorListAdapter attackAdapter;
	private VisitorListAdapter otherAdapter;
	VisitorSortAdapter rankAdapter; // 钓鱼排行adapter
 
	private ListView listView, otherList; 
	private ListView rankList;
	private YutangPullListView pullList;

	/**
	 * netBusy guards the game requests, and hasJoined is returned as "isReSet" once fish have been
	 * added.
	 */
	boolean gameStarted, netBusy,
			hasJoined;
	private boolean isGroupMode,
			isLocked;
	
	int mode;
	
	/**
	 * Does the work for each op code and returns its status, −1 for codes it does not handle.
	 * Fields it sets, such as leftFish, rankLists and isLocked, are read later by netaOperationRet
	 * and onClick.
	 */
	@Override
	protected Object netaOperation(Object arg) {
		int op = (Integer) arg, ret = -1;
		if (op == OP_FETCH_ONE) {
			ret = new PoolSync(application).syncPoolRecords(application.getAccountCode());
		} else if (op == OP_FETCH_ZERO) {
			ret = new PoolSync(application).syncPoolRecords(pool.tail);
		} else if (op == OP_FETCH_FIVE) {
			ret = new AccountService((CytanixApplication) application).setFlagValue(4);
		} else if (op == OP_FETCH_SIX) {
			PoolSync poolSync = new PoolSync(application);
			// A visitor adding to a group pond always uses the pond's group code. On the owner
			// path, group mode replaces pendingGroupCode with pool.timestamp.
			if (pool.tail != application.getAccountCode() && isGroupMode) {
				ret = poolSync.addFish(pendingType, pool.tail, pendingAction, pool.timestamp);
			} else {
				if (isGroupMode) {
					pendingGroupCode = pool.timestamp;
				}
				ret = poolSync.addFish(pendingType, pool.tail, pendingAction, pendingGroupCode);
				// A successful add with action 1 locks the pond, which AddFishModeDialog receives
				// next time.
				if (pendingAction == 1 && ret == 0) {
					isLocked = true;
				}
			}
			// Only the action is reset. pendingType and pendingGroupCode stay for the result
			// handler.
			pendingAction = 0;
		} else if (op == OP_FETCH_TEN) // 查看
		{
			ret = new PoolSync(application).queryFishCounts(fishCounts);
		} else if (op == OP_FETCH_ELEVEN) // 查看
		{
			ret = new PoolSync(application).queryPoolFishCounts(pool.tail, fishCounts);
			// leftFish is updated only on success; on failure it keeps its old value.
			if (ret == 0) {
				leftFish = fishCounts[0];
			}
		} else if (op == OP_FETCH_THREE) {
			// The same list object is reused, so a reload replaces its contents.
			if (rankLists == null)
				rankLists = new ArrayList<ArrayList<FishingGameRecord>>();
			else
				rankLists.clear();

			ArrayList<FishingGameRecord> iAllWeight = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iAllWeight, 0L, "iAllWeight");

			ArrayList<FishingGameRecord> iMaxWeight = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iMaxWeight, 0L, "iMaxWeight");

			ArrayList<FishingGameRecord> iBombNum = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iBombNum, 0L, "iBombNum");

			ArrayList<FishingGameRecord> iEscapeWeight = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iEscapeWeight, 0L, "iEscapeWeight");

			ArrayList<FishingGameRecord> iEquipmentNum = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iEquipmentNum, 0L, "iEquipmentNum");

			ArrayList<FishingGameRecord> iFreeWeight = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iFreeWeight, 0L, "iFreeWeight");

			ArrayList<FishingGameRecord> iWoodWeight = new ArrayList<FishingGameRecord>();
			FishDataAccess.loadFishingGameRecords(application, iWoodWeight, 0L, "iWoodWeight");

			// 判断任意一项的记录是否大于0
			if (iAllWeight.size() > 0 || iMaxWeight.size() > 0 || iBombNum.size() > 0 || iEscapeWeight.size() > 0 || iEquipmentNum.size() > 0 || iFreeWeight.size() > 0 || iWoodWeight.size() > 0) {
				rankLists.add(iAllWeight);
				rankLists.add(iEscapeWeight);
				rankLists.add(iMaxWeight);
				rankLists.add(iBombNum);
				rankLists.add(iEquipmentNum);
				rankLists.add(iFreeWeight);
				rankLists.add(iWoodWeight);
			}

		}
		return ret;
	}

	@Override
	protected void netaOperationRet(int op, Object arg, Object result) {
		super.netaOperationRet(op, arg, result);
		requesting = false;
		pullList.onRefreshComplete();
		int ret = (Integer) result;
		int type = (Integer) arg;
		if (type == OP_FETCH_ONE) {
			if (ret != 0) {
				toast("获取最新鱼塘消息失败");
			}
		} else if (type == OP_FETCH_ZERO) {
			if (ret != 0) {
				toast("获取最新鱼塘消息失败");
			}
		} else if (type == OP_FETCH_FIVE) {
			@SuppressWarnings("unused")
			String bankFish = FriendDataHelper.getLeaveBank(this) + "";
		} else if (type == OP_FETCH_SIX) {
			if (ret == 0) {
				// A non-zero group code from the request makes the pond a group pond from then on.
				if (pendingGroupCode != 0) {
					pool.timestamp = pendingGroupCode;
					isGroupMode = true;
				}
				
				hasJoined = true;
				
				DecimalFormat format = new DecimalFormat("#,###");//格式化设置     

				// The new total is computed before margin or stamp is raised. For example, 1000 +
				// 2500 + 500 shows "4,000克".
				tvAdd.setText(format.format(pool.stateInfo.margin + pool.stateInfo.stamp + pendingType) + "克");
				leftFish += pendingType;
				toast("您已经为该鱼塘加入" + pendingType + "克鱼");
				// The owner's add raises margin, shows the remaining weight and resyncs the
				// owner's records. A visitor's add raises stamp, shows a popup and resyncs the
				// pond's records.
				if (pool.tail == application.getAccountCode()) {
					findViewById(R.id.llyt_leave).setVisibility(View.VISIBLE);
					tvLeave.setText(format.format(leftFish) + "克");
					pool.stateInfo.margin += pendingType;
					startNetaOperation(2, Integer.valueOf(OP_FETCH_ONE));
				} else /** 如果查询的是别人的 */ {
					new FishPopupDialog(this, "该鱼塘剩鱼：" + format.format(leftFish) + "克", 0).show();
					findViewById(R.id.llyt_leave).setVisibility(View.GONE);
					pool.stateInfo.stamp += pendingType;
					startNetaOperation(2, Integer.valueOf(OP_FETCH_ZERO));
				}
			} else if (ret == 32) {
				toast("抱歉，剩余鱼数不够");
			} else if (ret == 26) {
				toast("抱歉，你库存没有鱼");
			} else if (ret == 37) {
				toast("当前模式不支持开启群模式");
			} else if (ret == 35) {
				String s = "您已在<font color=\"#46abdd\">" + QuanGroupDao.getGroupSubType(application, pool.timestamp) + "</font>开启了活动，暂时无法在其它群开启活动";
				new FishPopupDialog(this, s, 0).show();
			} else {
				toast("对不起网络故障，请重新操作");
			}
		}  else if (type == OP_FETCH_TEN) {
			if (ret == 0) {
				String content = "";
				// For fishCounts {1500, 20}, the text is "剩余：1500 g,\n上钩：20 g,\n".
				for (int i = 0; i < 2; i++) {
					content += labels[i] + fishCounts[i] + " g,\n";
				}
				
				if (pool.tail == application.getAccountCode()) {
					// The owner's remaining-weight row appears only above 999.
					if (fishCounts != null && fishCounts[0] > 999L) {
						findViewById(R.id.llyt_leave).setVisibility(View.VISIBLE);
						DecimalFormat format = new DecimalFormat("#,###");
						tvLeave.setText(format.format(fishCounts[0]) + "克");
						leftFish = fishCounts[0];
					} else {
						findViewById(R.id.llyt_leave).setVisibility(View.GONE);
					}
				}
				
				PromptDialog d = new PromptDialog(this, 0);
				d.setScaledContentText(content);
				d.show();
			} else {
				toast("查看失败");
			}
		} else if (type == OP_FETCH_ELEVEN) {
			// Shows the leftFish value set in netaOperation; the row stays hidden for visitors.
			if (ret == 0) {
				if (pool.tail == application.getAccountCode()) {
					findViewById(R.id.llyt_leave).setVisibility(View.VISIBLE);
					DecimalFormat format = new DecimalFormat("#,###");
					tvLeave.setText(format.format(leftFish) + "克");
				} else {
					findViewById(R.id.llyt_leave).setVisibility(View.GONE);
				}
			}
		} else if (type == OP_FETCH_THREE) {
			// 显示数据
			if (rankLists.size() == 0) {
				emptyThree.setVisibility(View.VISIBLE);
				rankList.setVisibility(View.GONE);
			} else {
				emptyThree.setVisibility(View.GONE);
				rankList.setVisibility(View.VISIBLE);

				rankAdapter.setData(rankLists);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		// Same result as the back key, with code 97.
		if (vId == R.id.app_iv_back) {
			Intent intent = new Intent();
			if (pool.tail == application.getAccountCode()) {
				intent.putExtra("RecordPlayerNest", pool.stateInfo.margin);
				intent.putExtra("isReSet", hasJoined);
			} else {
				intent.putExtra("RecordPlayerNest", pool.stateInfo.stamp);
			}
			
			this.setResult(97, intent);
			finish();
		} else if (vId == R.id.app_iv_search) {
			Intent intent = new Intent(this, YutangSettingActivity.class);
			this.startActivity(intent);
		} else if (vId == R.id.tv_pod1) {
			pod1Tab.setTextColor(getResources().getColor(R.color.facenest_pack_press));
			pod2Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod3Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			indicatorOne.setVisibility(View.VISIBLE);
			indicatorTwo.setVisibility(View.GONE);
			indicatorThree.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
		} else if (vId == R.id.tv_pod2) {
			pod2Tab.setTextColor(getResources().getColor(R.color.facenest_pack_press));
			pod1Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod3Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			indicatorTwo.setVisibility(View.VISIBLE);
			indicatorOne.setVisibility(View.GONE);
			indicatorThree.setVisibility(View.GONE);
			viewPager.setCurrentItem(2);
		} else if (vId == R.id.tv_pod3) {
			pod3Tab.setTextColor(getResources().getColor(R.color.facenest_pack_press));
			pod1Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod2Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			indicatorThree.setVisibility(View.VISIBLE);
			indicatorOne.setVisibility(View.GONE);
			indicatorTwo.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
		} else if (vId == R.id.btn_game) {
			// A started game opens an end dialog: the group form when the pond has a group code
			// and is in group mode, the plain form otherwise.
			if (gameStarted) {
				// 关闭游戏
				if (pool.timestamp != 0 && isGroupMode) {
					if (gameDialog != null && gameDialog.isShowing()) 
						gameDialog.dismiss();
					gameDialog = new FishPopupDialog(this, pool.timestamp);
					gameDialog.setSelectListener(new VisitorRefreshSelectListener(this));
					gameDialog.show();
				} else {
					if (gameDialog != null && gameDialog.isShowing()) 
						gameDialog.dismiss();
					gameDialog = new FishPopupDialog(this, 29, 0);
					gameDialog.setSelectListener(new VisitorRefreshOnlyListener(this));
					gameDialog.show();
				}
			} else {

				// 剩余鱼数不足时，提示添加鱼
				if (leftFish < 10000L) {
					new AddForgameDialog(this, leftFish, 0).show();
					return;
				}
	
				// 得到促销游戏说明
				String sayWord;
				// 开启游戏
				if (pool.timestamp != 0 && isGroupMode) {
					sayWord = "开启在" + "<font color=\"#46abdd\">" + QuanGroupDao.getGroupSubType(application, pool.timestamp) + "</font>" + "的比赛模式？";
				} else {
					sayWord = this.getResources().getString(R.string.yutang_game_start_note);
				}

				FishPopupDialog dialog = new FishPopupDialog(this, sayWord, 1);
				dialog.setSelectListener(new VisitorReloadSelectListener(this));
				dialog.show();
			}
		} else if (vId == R.id.btn_add) {
			// A visitor gets the plain add dialog. The owner gets the group form for group ponds,
			// or the mode picker with the current lock state.
			if (pool.tail != application.getAccountCode()) {
				new AddFishDialog(this, 0).show();
			} else {
				// 如果是群鱼塘，则显示另一种popup菜单样式
				if (pool.timestamp != 0 && isGroupMode)
					new AddForgameDialog(this, pool.timestamp, 1).show();
				else {
					AddFishModeDialog popup = new AddFishModeDialog(YutangVisitorActivity.this, isLocked);
					popup.setModeListener(new VisitorPopupSelectListener(YutangVisitorActivity.this, popup));
					popup.show();
				}
			}
		}
	}

	/**
	 * Stores the request for OP_FETCH_SIX. A quantity of exactly 10086 runs the fish-count query
	 * instead of adding.
	 */
	public final void onJoinRequest(int quantity, int incomeDistribution, long groupCode, int modeCode) {
		pendingType = quantity;
		pendingAction = incomeDistribution;
		pendingGroupCode = groupCode;
		pendingLevel = modeCode;
		if (quantity == 10086) {
			startNetaOperation(1, Integer.valueOf(OP_FETCH_TEN));
		} else {
			// Refused when a non-zero group code differs from the pond's own code while the value
			// under key 144 is 1; the popup names the pond's current group.
			if (pool.timestamp != groupCode && 1 == SettingsStore.getLastTime(application, 144L) && groupCode != 0) {
				String s = "您已在<font color=\"#46abdd\">" + QuanGroupDao.getGroupSubType(application, pool.timestamp) + "</font>开启了活动，暂时无法在其它群开启活动";
				new FishPopupDialog(this, s, 0).show();
			} else {
				startNetaOperation(1, Integer.valueOf(OP_FETCH_SIX));
			}
		}
	}

	public final boolean isOwner() {
		return application.getAccountCode() == pool.tail;
	}

	/**
	 * true syncs the current account's records, and false syncs the pond owner's records. Calls
	 * made while a request is pending are ignored.
	 */
	public final void refreshLatest(boolean refresh) {
		if (!requesting) {
			requesting = true;
			// 如果是自己
			if (refresh) {
				startNetaOperation(0, Integer.valueOf(OP_FETCH_ONE));
			} else {
				startNetaOperation(0, Integer.valueOf(OP_FETCH_ZERO));
			}
		}
	}
	
}
