/*
 * Shows a swipeable pager of pond pages and drives the bottom fish, friend, pack and more buttons
 * for whichever page is current. Pages live in itemList, where each Point's balance is the page's
 * code and currency picks where its details are kept: 1 means a Session in playerMap, 0 means a
 * RoomData in nestMap. On a normal entry, netaOperation builds the lists for opInit and runs the
 * pod refresh for opUpdate, and netaOperationRet then attaches the adapter through setupPager.
 * When the intent carries a group and sender code, onCreate builds a single page locally instead.
 * A reload fills the pending lists, which applyPendingData swaps in while keeping the same page
 * selected.
 */
package com.cytanix.app.yutang;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guide.MoreGuider;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.AddShellDialog;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.YutangActionListener;
import com.cytanix.app.yutang.helper.YutangDialogListener;
import com.cytanix.app.yutang.helper.YutangMoreMenu;
import com.cytanix.app.yutang.helper.YutangMorePopup;
import com.cytanix.app.yuyou.widget.YuzaiPullView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Fish.PlayerPool;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.IntCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 鱼塘主页面
 * 负责框架
 * 提供方法：页面进入跳转，数据显示，PagerAdapter装载数据
 */
public class YutangMainActivtiy extends CytanixActivity implements YutangDialogListener, YutangActionListener {
	
	/**
	 * Param values for startNetaOperation, switched on in netaOperation. opPrepare is also used as
	 * the op id for the startNet send tasks, and requestRefresh passes its raw value 4.
	 */
	final private int opInit = 1;
	final private int opUpdate = 2;
	final private int opReload = 3;
	final private int opPrepare = 4;

	private YuzaiPullView mPullView;
	ViewPager viewPager;
	ItemPagerAdapter pagerAdapter;

	/**
	 * Entity pages come first and friend nest pages follow, as appended in netaOperation. The
	 * pager index maps straight to this list's index.
	 */
	ArrayList<Point> itemList;
	/**
	 * The pending list and maps are filled by opPrepare, so the live list the adapter is reading
	 * is left untouched until applyPendingData replaces all three together.
	 */
	ArrayList<Point> pendingItemList;
	HashMap<Long, RoomData> nestMap;
	HashMap<Long, RoomData> pendingNestMap;
	HashMap<Long, Session> playerMap;
	HashMap<Long, Session> pendingPlayerMap;

	private MainBroadcastReceiver poolReceiver;
	
	ImageView moreImage;
	
	ImageView fishImage;
	View fishLayout, buyLayout;
	private View moreLayout, backLayout, packView;
	private ImageView friendImage;
	YutangMorePopup morePopup;
	YutangMoreMenu morePopupSelf;
	private YuyouViewLoader headLoader;
	
	private long messageCode, groupCode, yuqanCode;
	private int nestType;
	int fromYuqan;
	private float nameSizeLarge;
	private float nameSizeSmall;
	
	/**
	 * These static fields outlive the activity instance. lastFromCode records fromCode when an
	 * update returns 0 while fromType is 1.
	 */
	public static boolean sInitialized = false;
	public static long lastFromCode = 0L;
	
	/**
	 * Holds -1 when there are no entity pages, and otherwise the entity count, which is the index
	 * of the first nest page. For example, 3 entities and 5 nests give 3. setupPager uses it only
	 * when fromType is not 1.
	 */
	private int initialPosition = -1;
	int fromType = 0;
	long fromCode = 0;
	long myCode;
	long currentItemCode;
	
	/**
	 * Set at the start of opUpdate and cleared in netaOperationRet. While it is set, the fish
	 * button only shows a busy toast.
	 */
	boolean busy = false;
	private boolean packOpened = false;
	private boolean isLoaded = false;
	/**
	 * Becomes true when loadPodRecords returns nonzero or throws. While true, the fish button
	 * opens the popup instead of releasing the current page.
	 */
	boolean canFish = false;
	
	long senderCode;
	
	/**
	 * As a field initializer, this binds the handler to the looper of the thread that constructs
	 * the activity.
	 */
	Handler uiHandler = new MainHandler(Looper.myLooper(), this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_main_activity);
		myCode = application.getUserCode();
		fromType = getIntent().getIntExtra("From", 0);
		fromCode = getIntent().getLongExtra("fromcode", 0);
		YuxinListHelper.clearWaitRead(this, "16&0", 0L, 0L, (short) 16);
		
		// ---------------------几个view的默认状态-------------------------------
		friendImage = (ImageView) findViewById(R.id.iv_friend);
		moreImage = (ImageView) findViewById(R.id.iv_more);
		moreImage.setOnClickListener(this);
		findViewById(R.id.iv_friend).setOnClickListener(this);
		findViewById(R.id.iv_buy).setOnClickListener(this);
		findViewById(R.id.iv_back_my).setOnClickListener(this);
		fishLayout = findViewById(R.id.rlyt_fish);
		buyLayout = findViewById(R.id.rlyt_buy);
		fishLayout.setVisibility(View.GONE);
		buyLayout.setVisibility(View.VISIBLE);
		moreLayout = findViewById(R.id.rlyt_more);
		backLayout = findViewById(R.id.rlyt_back_my);
		packView = findViewById(R.id.iv_pack);
		packView.setOnClickListener(this);
		fishImage = (ImageView) findViewById(R.id.iv_fish);
		fishImage.setOnClickListener(this);
		
		mPullView = (YuzaiPullView) findViewById(R.id.vp_yt);
		viewPager = (ViewPager) mPullView.getRefreshableView();
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		mPullView.setOnRefreshListener(new MainRefreshListener(this));
		
		itemList = new ArrayList<Point>();
		nestMap = new HashMap<Long, RoomData>();
		playerMap = new HashMap<Long, Session>();
		nameSizeLarge = getResources().getDimensionPixelSize(R.dimen.facenest_tv_nam);
		nameSizeSmall = getResources().getDimensionPixelSize(R.dimen.facenest_item_name);
		
		// --------------逻辑开始-----------------------------
		fromYuqan = getIntent().getIntExtra("isFromYuqan", 0);
		// A yuqan entry with a nonzero yqCode is turned into fromType 1, so setupPager selects the
		// page whose balance equals that code. Both codes are also saved through FishDataAccess.
		if (fromYuqan == 1) {
			yuqanCode = getIntent().getLongExtra("yqCode", 0);
			messageCode = getIntent().getLongExtra("messageCode", 0);
			if (yuqanCode != 0) {
				fromType = 1;
				fromCode = yuqanCode;
				FishDataAccess.saveToCode(application, yuqanCode);
				FishDataAccess.saveMsgCode(application, messageCode);
			}
		}
		
		// --------------每次进入鱼塘都要重置一下更新时间-------------------------
		ContentValues cv = new ContentValues();
		cv.put("iUpdateTime", 0);
		application.getContentResolver().update(PlayerPool.CONTENT_URI, cv, null, null);
		
		groupCode = getIntent().getLongExtra("Group", 0);
		senderCode = getIntent().getLongExtra("SenderCode", 0);
		// -----------------------------------------------------------------------------------------
		if (groupCode != 0 && senderCode != 0) {
			if (senderCode != application.getUserCode()) {
				startNet(0, new PutInfoTask(this));
			}
			// -----如果有senderCode，说明是群鱼塘和好友鱼塘，需要现模拟itemList和nestMap，然后在请求状态信息------------
			Point p;
			RoomData nest;
			// A value of 2 from getBits58 marks a player page: a Session with phase 1, currency 1
			// and viewMode 1, with the more button disabled. Any other value makes a nest page
			// keyed by senderCode.
			if (BitFields.getBits58(senderCode) ==2) {
				Session s = new Session();
				s.expireAt = senderCode;
				s.phase = 1;
				playerMap.put(senderCode, s);
				p = new Point();
				p.balance = senderCode;
				p.currency = 1;
				itemList.add(p);
				viewMode = 1;
				moreImage.setImageResource(R.drawable.iv_yt_more_unavailable);
				findViewById(R.id.iv_more).setOnClickListener(null);
			} else {
				nest = new RoomData();
				nest.tail = senderCode;
				nestMap.put(senderCode, nest);
				p = new Point();
				p.balance = senderCode;
				p.currency = 0;
				itemList.add(p);
			}
			setupPager();
			// -------在群鱼塘和好友鱼塘，不允许加好友-----------
			friendImage.setImageResource(R.drawable.iv_yt_friend_grey);
			friendImage.setOnClickListener(null);
			// --------------------------------------------------------------------------------------
			fishLayout.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.GONE);
			// ----根据状态改变底部鱼按钮----------
			if (FishDataAccess.countIdlePods((Context) application, application.getUserCode()) == 0) {
				startNet(1, new RefreshStateTask(this));
			} else {
				if (senderCode == application.getUserCode()) {
					fishLayout.setVisibility(View.GONE);
					buyLayout.setVisibility(View.VISIBLE);
				} else {
					long pod =FishDataAccess.findLinkedPodCode(application, senderCode);
					if (pod > 0) {
						fishImage.setImageResource(R.drawable.yt_btn_upfish);
					} else {
						fishImage.setImageResource(R.drawable.yt_btn_fish);
					}
				}
			}
		} else {
			// The full path runs opInit as op 0 and opUpdate as op 1.
			startNetaOperation(0, opInit);
			startNetaOperation(1, opUpdate);
		}
		
		poolReceiver = new MainBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("PoolAck");
		filter.addAction("PoolAck_Pack");
		filter.addAction("SuperPoolPack");
		filter.addAction("Pool_Friend");
		filter.addAction("PoolEntity");
		registerReceiver(poolReceiver, filter);
		
		headLoader = new YuyouViewLoader(application, new MainRefreshCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		// 清空图片缓存
		FacenestImageHelper.getInstance(application).clearCaches();

		itemList.clear();
		nestMap.clear();
		// An exception from unregistering is caught and ignored, so the remaining cleanup still
		// runs.
		try {
			unregisterReceiver(poolReceiver);
		} catch (Exception e) {
			e.toString();
		}
		if (pagerAdapter != null) {
			pagerAdapter.clearItems();
		}
		if (headLoader != null) {
			headLoader.release();
		}
		if (morePopup != null) {
			morePopup.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception thrown while the base class restores state is swallowed.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		/**
		 * 跳进对应的打包界面之后的返回处理
		 */
		if (packOpened) {
			packOpened = false;
		}
		super.onResume();
	}
	
	/** 列表不为空时在主线程处理鱼塘事件 */
	void postPoolEvent(PackedHeader event) {
		// Events that arrive while no pages are loaded are dropped rather than queued.
		if (itemList != null && itemList.size() != 0) {
			uiHandler.post(new LinkMessageRunnable(this, event));
		}
	}
	
	private void setupPager() {
		pagerAdapter = new ItemPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// For fromType 1, a linear search looks for fromCode. If it matches a player page, the
		// fish bar is shown and the more button is disabled. If nothing matches, the page is not
		// changed.
		if (fromType == 1) {
			int n = itemList.size();
			for (int i = 0; i < n; i++) {
				if (fromCode == itemList.get(i).balance) {
					viewPager.setCurrentItem(i, false);
					if (itemList.get(i).currency == 1) {
						fishLayout.setVisibility(View.VISIBLE);
						buyLayout.setVisibility(View.GONE);
						moreImage.setImageResource(R.drawable.iv_yt_more_unavailable);
						findViewById(R.id.iv_more).setOnClickListener(null);
					}
					break;
				}
			}
		} else {
			viewPager.setCurrentItem(initialPosition, false);
		}
		updateFishButton();
	}
	
	/** 用重新加载的列表替换当前列表，并回到之前所在的页面 */
	void applyPendingData() {
		// The swap happens only when a non-empty pending list exists. currentItemCode, captured in
		// opPrepare, is searched for so the pager returns to the same pond. The fish button is
		// refreshed whether or not a swap happened.
		if (pagerAdapter != null && pendingItemList != null && pendingItemList.size() > 0) {
			itemList = pendingItemList;
			nestMap = pendingNestMap;
			playerMap = pendingPlayerMap;
			pagerAdapter.notifyDataSetChanged();
			int n = itemList.size();
			for (int i = 0; i < n; i++) {
				if (currentItemCode == itemList.get(i).balance) {
					viewPager.setCurrentItem(i, false);
					break;
				}
			}
		}
		updateFishButton();
	}
	
	/** 重置PullView的状态信息 */
	public final void resetPullView() {
		if (mPullView.isRefreshing()) {// 说明是通过下拉刷新进来的
			mPullView.onRefreshComplete();
		}
	}
	
	@Override
	public final void onOptionSelected(int type) {
		// Types 0 and 1 open AddShellDialog in mode 0 or 1. Any other value does nothing.
		switch (type) {
		case 0:
			AddShellDialog friendDialog = new AddShellDialog(this, 0);
			friendDialog.show();
			break;
		case 1:
			AddShellDialog moatDialog = new AddShellDialog(this, 1);
			moatDialog.show();
			break;
		}
	}

	/** Ad picture of an entity pond page; it stays empty until the image arrives. */
	public final void loadAdImage(ImageView view, long code) {
		headLoader.loadPlaceholderImage(view, code);
	}
	
	public final void loadHeadImage(ImageView view, long code) {
		headLoader.loadTypedImage(view, code, R.drawable.yuchao_head_bg);
	}
	
	/**
	 * The type argument is not used.
	 */
	public final void loadNameAndHead(ImageView view, TextView textView, long code, int type) {
		headLoader.loadTextAndImage(textView, 0.6f, view, code);
	}
	
	public final void loadNameText(TextView textView, long code) {
		headLoader.loadText(textView, 0.6f, code);
	}
	
	public final void loadNestText(TextView textView, long code, long jobCode, IntCallback callback) {
		headLoader.loadTextByPair(textView, code, jobCode, callback);
	}
	
	/**
	 * Nothing is sent for empty text or when no current code is at least 1. Type 1 sends by name
	 * and any other type sends by type, both with op opPrepare.
	 */
	public final void sendText(String text, int type) {
		long todoCode = getCurrentCode();
		if (!TextUtils.isEmpty(text) && todoCode >= 1) {
			if (type == 1) {
				startNet(opPrepare, new ReceiveFishByNameTask(this, todoCode, text));
			} else {
				startNet(opPrepare, new ReceiveFishByTypeTask(this, todoCode, text));
			}
		}
	}
	
	public final void sendStyledText(String text, int shellCode, int shellExpire) {
		long currentCode = getCurrentCode();
		if (!TextUtils.isEmpty(text) && currentCode >= 1) {
			startNet(opPrepare, new ReceiveFishTask(this, currentCode, shellCode, shellExpire, text));
		}
	}
	
	/**
	 * Sets capacity so that getRemainingTime equals an offset plus the seconds since this call.
	 * Trace: capacity = size + now0 - kind - 240, so remaining = size - capacity + now - kind =
	 * 240 + (now - now0). Without the test server the offset is 1740.
	 */
	public final void adjustNestTime() {
		if (nestMap.get(myCode) != null) {
			RoomData nest = nestMap.get(myCode);
			if (application.isTestServer()) {
				nest.capacity = nest.size + (int) (System.currentTimeMillis() / 1000) - nest.kind - 240;
			} else {
				nest.capacity = nest.size + (int) (System.currentTimeMillis() / 1000) - nest.kind - 1740;
			}
		}
	}
	
	/**
	 * Returns -1 when nestMap has no entry for your own code.
	 */
	public final int getRemainingTime() {
		if (nestMap.get(myCode) != null) {
			RoomData nest = nestMap.get(myCode);
			return nest.size - nest.capacity + (int) (System.currentTimeMillis() / 1000) - nest.kind;
		} else {
			return -1;
		}
	}
	
	@Override
	public final void onActionSelected(int type) {
		switch (type) {
		case 0:
			Intent settingIntent = new Intent(this, YutangTimeSettingActivity.class);
			RoomData mSelfNest = nestMap.get(application.getUserCode());
			settingIntent.putExtra("RecordPlayerPool", mSelfNest);
			startActivityForResult(settingIntent, 95);
			break;
		case 1:
			Intent freezeIntent = new Intent(this, YutangFreezeActivity.class);
			startActivity(freezeIntent);
			break;
		}
	}
	
	public final void loadNameSized(ImageView view, TextView textView, long code, int nameSize) {
		// nameSize 0 picks the large pixel size and any other value picks the small one. Both
		// branches then make the same load call.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (nameSize == 0) ? nameSizeLarge : nameSizeSmall);
		if (nameSize == 0) {
			headLoader.loadTextAndImage(textView, 0.6f, view, code);
		} else {
			headLoader.loadTextAndImage(textView, 0.6f, view, code);
		}
	}
	
	/** 更新底部布局鱼按钮的显示 */
	public final void updateFishButton() {
		int currentIndex = viewPager.getCurrentItem();
		if (itemList != null && itemList.size() > 0 && currentIndex < itemList.size()) {
			try {
				long currentPod = 0;
				if (itemList.get(currentIndex).currency == 1) {
					// A player page maps Session phase 1 to query phase 2 and any other phase to
					// 1. If playerMap has no entry, the unboxing throws and the catch leaves the
					// icon unchanged.
					int phase = playerMap.get(itemList.get(currentIndex).balance).phase == 1 ? 2 : 1;
					currentPod = FishDataAccess.findPodCodeOnLink(application, itemList.get(currentIndex).balance, phase);
				} else {
					currentPod = FishDataAccess.findLinkedPodCode(application, itemList.get(currentIndex).balance);
				}
				if (currentPod > 0) {
					fishImage.setImageResource(R.drawable.yt_btn_upfish);
				} else {
					fishImage.setImageResource(R.drawable.yt_btn_fish);
				}
			} catch (Exception e) {
				e.getStackTrace().toString();
			}
		}
	}

	/** 后台重新加载鱼塘列表 */
	public final void requestRefresh() {
		// A value of 4 equals opPrepare, so this rebuilds the pending lists, and its completion
		// sends message 2 to uiHandler.
		startNetaOperation(0, Integer.valueOf(4));
	}

	/** 重新请求名单 */
	public final void requestNestList() {
		startNet(0, new SyncInfoTask(this));
	}
	
	/**
	 * Returns 0 when there is no adapter data, or when the current index is outside itemList,
	 * because that exception is swallowed.
	 */
	public final long getCurrentCode() {
		long todoCode = 0;
		if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() != 0) {
			try {
				todoCode = itemList.get(viewPager.getCurrentItem()).balance;
			} catch (Exception e) {
			}
		}
		return todoCode;
	}
	
	public final long getGroupCode() {
		return groupCode;
	}
	
	public final long getYqCode() {
		return yuqanCode;
	}
	
	public final boolean isFromYuqan() {
		return fromYuqan == 1 ? true : false;
	}
	
	public final int getNestType() {
		return nestType;
	}
	
	@Override
	protected Object netaOperation(Object param) {
		int ret = 0;
		switch ((Integer) param) {
		// Your own nest is seeded into nestMap before loadFriendList fills it. loadEntityList
		// fills playerMap. Entities are appended before nests, which is what initialPosition
		// relies on.
		case opInit:
			RoomData selfNest = new RoomData();
			selfNest.tail = myCode;
			selfNest.state = 3;
			nestMap.put(myCode, selfNest);

			ArrayList<Point> nestList = FriendDataHelper.loadFriendList(application, nestMap, myCode);
			ArrayList<Point> entityList = EntityDao.loadEntityList(application, playerMap);
			initialPosition = entityList.size() == 0 ? -1 : entityList.size();

			itemList.addAll(entityList);
			itemList.addAll(nestList);

			ret = 0;
			break;
		case opUpdate:
			// If loadPodRecords throws, ret stays 0 but canFish is forced true.
			busy = true;
			if (fromYuqan == 1) {
				new PoolSync(application).loadPlayerStatus(new LunchInfo());
			}
			PoolSync update = new PoolSync(application);
			try {
				ret = update.loadPodRecords();
				canFish = (ret == 0) ? false : true;
			} catch (Exception e) {
				canFish = true;
				String errString = "Exception:" + e;
			}
			break;
		case opReload:
			ret = 0;
			break;
		case opPrepare:
			// The current page's code is saved first, so applyPendingData can reselect that pond
			// after the swap.
			currentItemCode = itemList.get(viewPager.getCurrentItem()).balance;

			pendingItemList = new ArrayList<Point>();
			pendingNestMap = new HashMap<Long, RoomData>();
			pendingPlayerMap = new HashMap<Long, Session>();

			RoomData referenceNest = new RoomData();
			referenceNest.tail = application.getUserCode();
			referenceNest.state = 3;
			pendingNestMap.put(myCode, referenceNest);

			ArrayList<Point> reloadNestList = FriendDataHelper.loadFriendList(application, pendingNestMap, myCode);
			ArrayList<Point> reloadEntityList = EntityDao.loadEntityList(application, pendingPlayerMap);
			initialPosition = reloadEntityList.size() == 0 ? -1 : reloadEntityList.size();

			pendingItemList.addAll(reloadEntityList);
			pendingItemList.addAll(reloadNestList);

			ret = 0;
			break;
		default:
			break;
		}
		return ret;
	}
	
	@Override
	protected void netaOperationRet(int op, Object param, Object result) {
		// Any op numbered 1 arrives here, including the opUpdate that onCreate starts as op 1. If
		// the list is still empty, it is loaded again here and the pager is set up. For an
		// opUpdate param, canFish is set true whatever the result was.
		if (op == opInit) {
			if (itemList == null || itemList.size() <= 0) {
				RoomData selfNest = new RoomData();
				selfNest.tail = myCode;
				selfNest.state = 3;
				nestMap.put(myCode, selfNest);
				
				ArrayList<Point> netPoints = FriendDataHelper.loadFriendList(application, nestMap, myCode);
				ArrayList<Point> localPoints = EntityDao.loadEntityList(application, playerMap);
				itemList.addAll(localPoints);
				itemList.addAll(netPoints);

				setupPager();
			}
			if (param != null && (Integer) param == opUpdate) {
				canFish = true;
			}
		} else {
			// Only op 0 with a non-null result and param is dispatched. Everything else just
			// clears busy.
			if (op == 0 && result != null && param != null) {
				switch ((Integer) param) {
				case opInit:
					setupPager();
					// Setting key 86 makes MainLoadRunnable post at most once, and only when
					// temporary records exist.
					if (SettingsStore.getLastTime(this, 86L) == 0 && FriendDataHelper.getRecordTempCount(this, application.getUserCode()) != 0) {
						packView.post(new MainLoadRunnable(this));
						SettingsStore.saveLastTime(this, 86, 1);
					}
					break;
				case opUpdate:
					// A zero result refreshes pages and clears busy. A nonzero result also
					// refreshes, then builds a PromptDialog with send and exit listeners and shows
					// a failure toast.
					if ((Integer) result == 0) {
						if (fromType == 1) {
							lastFromCode = fromCode;
						}
						if (pagerAdapter != null) {
							pagerAdapter.notifyDataSetChanged();
						}
						busy = false;
					} else {
						if (pagerAdapter != null) {
							pagerAdapter.notifyDataSetChanged();
						}
						PromptDialog dialog = new PromptDialog(this, 1);
						dialog.setScaledContentText(getString(R.string.facenest_pod_get_fail1));
						dialog.setConfirmListener(new DismissAndSendListener(this, dialog));
						dialog.setCancelListener(new DismissAndExitListener(this, dialog));
						toast(R.string.facenest_pod_get_fail);
						busy = false;
					}
					break;
				case opPrepare:
					uiHandler.sendEmptyMessage(2);
					break;
				}
			} else {
				busy = false;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result codes 95 to 99 are handled. Any other code leaves state untouched.
		if (resultCode == 99
				|| resultCode == 98
				|| resultCode == 97
				|| resultCode == 96
				|| resultCode == 95) {
			if (resultCode == 99) {
				if (intent != null) {
					long nestCode = intent.getLongExtra("RecordPlayerNest", 0);
					boolean isRefresh = intent.getBooleanExtra("IsRefresh", false);
					boolean isReSet = intent.getBooleanExtra("isReSet", false);//重新加载
					int iChange = intent.getIntExtra("iChange", 0);
					// Jumps to the page whose balance matches the returned code, and shows a toast
					// if none matches.
					if (nestCode != 0) {
						boolean result = false;
						int n = itemList.size();
						for (int i = 0; i < n; i++) {
							if (nestCode == itemList.get(i).balance) {
								viewPager.setCurrentItem(i, false);
								result = true;
								break;
							}
						}
						if (!result) {
							toastNow("未能及时获取数据，请重新进入鱼塘");
						}
					}
					if (isRefresh) {
						pagerAdapter.refreshNearby(viewPager.getCurrentItem(), 0);
					}
					if (isReSet) {
						pagerAdapter.refreshItem(viewPager.getCurrentItem(), 0, 0, true);
					}
					if (iChange == 1) {
						requestNestList();
					}
				}
			} else if (resultCode == 97) {
				int margin = intent.getIntExtra("RecordPlayerNest", 0);
				Point item = itemList.get(viewPager.getCurrentItem());
				RoomData nest = nestMap.get(item.balance);
				// The new value must exceed margin plus stamp. For example, margin 10 and stamp 5
				// give 15, so 20 passes. It is written to margin for your own nest and to stamp
				// for others.
				if (margin > nest.stateInfo.margin + nest.stateInfo.stamp) {
					if (nest.tail == application.getUserCode()) {
						nest.stateInfo.margin = margin;
					} else {
						nest.stateInfo.stamp = margin;
					}
				}
				boolean isReSet = intent.getBooleanExtra("isReSet", false);
				if (isReSet) {
					pagerAdapter.refreshItem(viewPager.getCurrentItem(), 0, 0, true);
				}
			} else if (resultCode == 96) {
				FlagWord flagWord = (FlagWord) intent.getSerializableExtra("RecordPlayerNest");
				Point item = itemList.get(viewPager.getCurrentItem());
				RoomData nest = nestMap.get(item.balance);
				// limit and total are each raised independently, and only when the returned value
				// is larger.
				if (flagWord.limit > nest.stateInfo.limit) {
					nest.stateInfo.limit = flagWord.limit;
				}
				if (flagWord.total > nest.stateInfo.total) {
					nest.stateInfo.total = flagWord.total;
				}
			} else if (resultCode == 95) {
				boolean isReSet = intent.getBooleanExtra("isReSet", false);
				if (isReSet) {
					pagerAdapter.refreshItem(viewPager.getCurrentItem(), 0, 0, true);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks that isDoubleClick reports are ignored entirely.
		if (!DateUtils.isDoubleClick()) {
			Intent intent = null;
			switch (view.getId()) {
			case R.id.iv_fish:
				if (canFish) {
					FishPopupDialog dialog = new FishPopupDialog(this, 8, 0);
					dialog.setSelectListener(new MainItemCallback(this));
					dialog.show();
				} else {
					int currentItem = viewPager.getCurrentItem();
					if (busy) {
						toast(R.string.facenest_busying);
					} else {
						// On your own page there is nothing to release, so a toast is shown. On
						// any other valid page, releaseItem is called for the current index.
						if (itemList != null && itemList.size() > 0 && currentItem < itemList.size() && itemList.get(currentItem) != null) {
							if (itemList.get(currentItem).balance == myCode) {
								toast(R.string.facenest_cannt_pod);
							} else {
								pagerAdapter.releaseItem(currentItem);
							}
						} else {
							toast("数据出错请重新进入");
						}
					}
				}
				break;
			case R.id.iv_friend:
				intent = new Intent(application, YutangEntityFriendActivity.class);
				// iselect 1 is passed only when the current page is a nest page (currency 0).
				if (viewPager.getCurrentItem() < itemList.size() && itemList.get(viewPager.getCurrentItem()) != null && itemList.get(viewPager.getCurrentItem()).currency == 0) {
					intent.putExtra("iselect", 1);
				}
				startActivityForResult(intent, 99);
				break;
			case R.id.iv_buy:
				startActivity(new Intent(application, YutangShopActivity.class));
				break;
			case R.id.iv_back_my:
				finish();
				break;
			case R.id.iv_pack:
				if (itemList != null && itemList.size() > 0) {
					packOpened = true;
					intent = new Intent(application, YutangPackActivity.class);
					// Group ponds pass From 2, and other ponds pass your own nest. Request 99
					// sends the result to the resultCode 99 branch.
					if (groupCode != 0) {
						intent.putExtra("From", 2);
					} else {
						intent.putExtra("nest", nestMap.get(myCode));
					}
					startActivityForResult(intent, 99);
				} else {
					toast("数据出错请重新进入");
				}
				break;
			case R.id.iv_more:
				if(itemList!=null && itemList.size() != 0) {
					// Your own page uses guide key 152 and YutangMoreMenu, while other pages use
					// key 120 and YutangMorePopup. The guide shows once, and later clicks reuse
					// the cached menu.
					if (itemList.get(viewPager.getCurrentItem()).balance == application.getUserCode()) {
						if (SettingsStore.getLastTime(this, 152L) == 0) {
							new MoreGuider(this, findViewById(R.id.iv_more), 1).show();
							SettingsStore.saveLastTime(this, 152, 1);
						} else {
							if (morePopupSelf != null) {
								morePopupSelf.show();
							} else {
								morePopupSelf = new YutangMoreMenu(this, findViewById(R.id.iv_more), this);
								morePopupSelf.show();
							}
						}
					} else {
						if (SettingsStore.getLastTime(this, 120L) == 0) {
							new MoreGuider(this, findViewById(R.id.iv_more)).show();
							SettingsStore.saveLastTime(this, 120, 1);
						} else {
							if (morePopup != null) {
								morePopup.show();
							} else {
								morePopup = new YutangMorePopup(application, findViewById(R.id.iv_more), this);
								morePopup.show();
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * This initializer runs during construction, before onCreate can set viewMode to 1 for a
	 * player page.
	 */
	private int viewMode = 0;
	
}
