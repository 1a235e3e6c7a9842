/*
 * Shows the player's pack on three swipeable pages: rods read from the local rod table through a
 * CursorLoader, a friend list fed by PackItemAdapter, and an item grid with an add button. The
 * tabs, the pager and a popup menu switch between them. Rod actions start from onPodClick, which
 * picks a network task from the rod's state fields; replies come back through onPodResult and
 * handleNestInfo, and both are gated by resultState. Numbered operations run in netaOperation, and
 * their Integer codes are handled again in netaOperationRet. The nest extra supplies the
 * server/local time pair that getItemCount uses to estimate server time.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guide.FacenestGuider;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.AnimSelectDialog;
import com.cytanix.app.yutang.helper.ExchangeDialog2;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.HeadBinder;
import com.cytanix.app.yutang.helper.ItemCountProvider;
import com.cytanix.app.yutang.helper.SelectModeDialog;
import com.cytanix.app.yutang.helper.TransferListener;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.app.yutang.helper.YutangListener;
import com.cytanix.app.yuyou.detail.PopupMenu;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.struct.a.Slot;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;

public class YutangPackActivity extends CytanixActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, HeadBinder, ItemCountProvider, YutangListener, TransferListener {

	private final int constA = 17;// 设置装备头像
	private final int constB = 7;
	private final int constC = 16;// 更新鱼塘中鱼竿信息
	private final int constD = 4;// 获取玩家群里状态

	private ListView podList;
	private ListView friendList;
	private MyViewPager viewPager;
	ArrayList<View> pages;

	private YutangPackAdapter podAdapter;
	PackItemAdapter friendAdapter;
	ChinesePackAdapter itemAdapter;

	private PoolReceiver podReceiver;
	PopupMenu popupMenu;

	/**
	 * Replaced with a fresh PackedHeader before each rod operation and before the head and
	 * rod-reload operations in netaOperation.
	 */
	PackedHeader operateResult;
	/**
	 * Set by onPodClick, even when the rod's serialNo is 0. onPodResult ignores any reply whose
	 * timestamp does not match this rod's serialNo.
	 */
	private Grade currentPod;

	TextView pod1Tab;
	TextView pod2Tab;
	TextView pod3Tab;
	View pod1Indicator;
	View pod2Indicator;
	View pod3Indicator;

	// 没有鱼竿视图
	private View noPodView;
	RoomData nest;

	GridView chineseGrid;
	private TextView numberText;
	TextView totalWeightText;

	TextView picText;

	// 去商店购买
	private Button goButton;

	private LoaderManager loaderManager;
	// 唯一的加载Loader的ID
	private int loaderId = 0;

	// 更新鱼竿头像
	private MyImageviewAutoSize headImage;

	// 缓存头像id
	int headIconId = 0;

	// 操作的状态
	int resultState = 0;

	// 服务器基准时间与其对应的本地时间（秒）
	int baseTime;
	/**
	 * Both baseTime and refTime stay 0 when no nest extra arrives, so getItemCount then returns
	 * plain local seconds, while getBaseTime and getRefTime substitute the current time.
	 */
	int refTime;
	int totalWeight;

	private Handler handler;
	/**
	 * Posted once, 500 ms after onCreate finishes its setup.
	 */
	Runnable delayedTask = new PackLoadRunnable(this);

	private boolean headChanged = false;

	LunchInfo podInfo;

	private View rootView;
	private View chineseView;
	View noMsgView;

	/**
	 * Read from the "From" extra. The value 1 makes back navigation open YutangMainActivtiy. The
	 * value 2 makes jumpToPond do nothing.
	 */
	public int fromType = 0;

	public int state = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = getLayoutInflater().inflate(R.layout.yutang_pack_activity, null);
		setContentView(rootView);

		Intent recIntent = getIntent();

		// A missing intent ends the screen before any view, receiver or loader is set up.
		// onDestroy still runs and calls loaderManager.destroyLoader while loaderManager is null.
		if (recIntent == null) {
			toast("数据错误");
			finish();
		} else {
			String anyAccount = null;
			if (application.getHomeClass() != null) {
				anyAccount = application.getHomeClass().getName();
			}
			//保存上次进入的Activity
			AppStateManager.saveActivityAndGroup(getApplicationContext(), this.getClass()
					.getName(), anyAccount, 1, 1);

			fromType = recIntent.getIntExtra("From", 0);
			state = recIntent.getIntExtra("state", 0);
			nest = recIntent.getSerializableExtra("nest") == null ? null : (RoomData) recIntent
					.getSerializableExtra("nest");

			// nest.size becomes the server base time and nest.kind its local reference; the total
			// weight is shown in grams further down.
			if (nest != null) {
				baseTime = nest.size;
				refTime = nest.kind;
				totalWeight = nest.stateInfo.weight;
			}

			// ViewPager使用的视图
			pages = new ArrayList<View>();

			chineseView = getLayoutInflater().inflate(R.layout.yutang_pack_chinese, null);

			pod1Tab = (TextView) findViewById(R.id.tv_pod1);
			pod2Tab = (TextView) findViewById(R.id.tv_pod2);
			pod3Tab = (TextView) findViewById(R.id.tv_pod3);

			pod1Tab.setOnClickListener(this);
			pod2Tab.setOnClickListener(this);
			pod3Tab.setOnClickListener(this);

			pod1Indicator = findViewById(R.id.v_pod1);
			pod2Indicator = findViewById(R.id.v_pod2);
			pod3Indicator = findViewById(R.id.v_pod3);

			findViewById(R.id.app_iv_search).setOnClickListener(this);

			((ImageView) findViewById(R.id.app_iv_search))
					.setImageResource(R.drawable.yuyou_bg_pop);

			// 没有鱼竿状态
			noPodView = findViewById(R.id.v_no_pod);
			goButton = (Button) findViewById(R.id.btn_go);
			goButton.setOnClickListener(this);
			//鱼竿数目的判断
			if (FishDataAccess.countPods(application) > 0) {
				// Initial visibility comes from the local rod count. onLoadFinished can only hide
				// this view, never show it again.
				noPodView.setVisibility(View.GONE);
			} else {
				noPodView.setVisibility(View.VISIBLE);
			}

			// 实例化List
			podList = (ListView) LayoutInflater.from(application).inflate(
					R.layout.yutang_pack_list, null);

			friendList = (ListView) LayoutInflater.from(application).inflate(
					R.layout.yutang_pack_list, null);

			// 获取道具列表控件
			chineseGrid = (GridView) chineseView.findViewById(R.id.gv_chinese);
			chineseGrid.setOnItemClickListener(this);
			noMsgView = chineseView.findViewById(R.id.rlyt_no_msg);
			chineseView.findViewById(R.id.btn_add).setOnClickListener(this);
			
			
			// 鱼竿的显示
			podAdapter = new YutangPackAdapter(this, podList);
			// Starts with no data; the player-status replies in netaOperationRet and a successful
			// rod result fill it.
			friendAdapter = new PackItemAdapter(this, null);

			podList.setAdapter(podAdapter);
			friendList.setAdapter(friendAdapter);

			// Page order 0 rods, 1 friends, 2 items must match the indexes that the tv_pod1..3
			// tabs pass to setCurrentItem.
			pages.add(podList);
			pages.add(friendList);
			pages.add(chineseView);

			viewPager = (MyViewPager) findViewById(R.id.vp_pack);
			viewPager.setPagingEnable(true);
			viewPager.setAdapter(new ViewPagerAdapter());

			// 页面切换监听
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

			findViewById(R.id.app_iv_back).setOnClickListener(this);

			((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(
					R.string.facenest_pack_title));

			// 显示头像
			headImage = (MyImageviewAutoSize) findViewById(R.id.iv_head);
			headImage.setOnClickListener(this);
			FacenestImageHelper.getInstance(application).setRodImageAuto(headImage,
					SettingsStore.getLastTime(application, 119L));


			numberText = (TextView) findViewById(R.id.tv_number);

			picText = (TextView) findViewById(R.id.tv_pic);

			totalWeightText = (TextView) findViewById(R.id.tv_total_weight);
			totalWeightText.setText(totalWeight + "克");

			// 广播接收器
			podReceiver = new PoolReceiver(this);
			IntentFilter iFilter = new IntentFilter();
			// Broadcasts with these four actions reach PoolReceiver until onDestroy unregisters
			// it.
			iFilter.addAction("PoolAck");
			iFilter.addAction("updateDeviceAck");
			iFilter.addAction("Pool_Friend");
			iFilter.addAction("PoolEntity");

			registerReceiver(podReceiver, iFilter);

			loaderManager = getSupportLoaderManager();

			// 检查这个Id是否被使用了
			while (loaderManager.getLoader(loaderId) != null) {
				// Steps past loader ids already held by the LoaderManager, so initLoader never
				// reuses a loader owned by someone else. onDestroy destroys the id picked here.
				loaderId++;
			}

			loaderManager.initLoader(loaderId, null, this);

			handler = new Handler();
			handler.postDelayed(delayedTask, 500);
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The sort puts higher iStatus first, then higher iLevel, then earlier iPodTime.
		// onLoadFinished keeps the first row for each lCode, so this order decides which duplicate
		// survives.
		return new CursorLoader(application, Fish.RecordPod.CONTENT_URI, null, null, null,
				"iStatus desc, iLevel desc, iPodTime");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Builds one Grade per cursor row, mapping table columns onto Grade fields. An empty or
		// null cursor yields an empty list and a count of zero.
		ArrayList<Grade> list = new ArrayList<Grade>();

		int twenty = 0;

		if(cursor != null  && cursor.getCount()>0){

			ArrayList<Long> linkCodes = new ArrayList<Long>();
			cursor.moveToFirst();
			do {
				Grade temp = new Grade();
				// 获取编码
				temp.serialNo = cursor.getLong(cursor
						.getColumnIndex("lCode"));
				// ctrl
				temp.level = cursor.getInt(cursor
						.getColumnIndex("iCTRL"));
				// 鱼竿游标
				temp.tierCode = cursor.getInt(cursor
						.getColumnIndex("iCursor"));
				// 鱼竿的ctrl2
				temp.count = cursor.getInt(cursor
						.getColumnIndex("iCtrl2"));
				// 鱼竿重量
				temp.score = cursor.getInt(cursor
						.getColumnIndex("iWeight"));
				// 鱼竿寿命
				temp.streak = cursor.getInt(cursor
						.getColumnIndex("iLife"));
				temp.rank = cursor.getInt(cursor
						.getColumnIndex("iFishTime"));
				// 设置入塘时间
				temp.bonus = cursor.getInt(cursor
						.getColumnIndex("iPodTime"));
				// 获取盗贼代码
				temp.expire = cursor.getLong(cursor
						.getColumnIndex("lRobber"));
				// 获取链接
				temp.seed = cursor.getLong(cursor
						.getColumnIndex("lLink"));
				// 鱼竿状态
				temp.lossCount = cursor.getInt(cursor
						.getColumnIndex("iStatus"));
				// 接收
				temp.drawCount = cursor.getInt(cursor
						.getColumnIndex("iReceive"));
				// 等级
				temp.assistCount = cursor.getInt(cursor
						.getColumnIndex("iLevel"));
				// 编号
				temp.gradeCode = cursor.getInt(cursor
						.getColumnIndex("iNumber"));
				// 偷取
				temp.killCount = cursor.getInt(cursor
						.getColumnIndex("iRob"));
				//维修日期
				temp.hitCount = cursor.getInt(cursor
						.getColumnIndex("iRepairTime"));
				// ctrl3
				temp.winCount = cursor.getInt(cursor
						.getColumnIndex("iCtrl3"));

				// Level-20 rods are only counted, not listed; the adapter gets their count
				// separately. For example, rows at levels 20, 20 and 5 give a list of one rod and
				// twenty = 2.
				if (temp.assistCount == 20) {
					twenty++;
				} else {
					// Duplicate lCode values are dropped; only the first row in sort order is
					// kept. The boxed Long values compare by value in contains.
					if (!linkCodes.contains(temp.serialNo)) {
						list.add(temp);
						linkCodes.add(temp.serialNo);
					}
				}

			} while (cursor.moveToNext());

			linkCodes.clear();
		}


		// The displayed count includes the level-20 rods left out of the list.
		numberText.setText(list.size()+twenty+"支");

		// 显示
		podAdapter.setData(list, twenty);

		if (list.size() > 0 || twenty > 0) {
			noPodView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Clears the adapter once the cursor is no longer valid.
		podAdapter.setData((ArrayList<Grade>) null, 0);
	}

	/**
	 * Falls back to the current epoch seconds when no base time was received.
	 */
	public final int getBaseTime() {
		return baseTime == 0 ? (int) (System.currentTimeMillis() / 1000) : baseTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result 99 comes from the friend pack (request 99) and carries the target pond. It is
		// passed straight to this screen's caller, and the screen finishes.
		if (resultCode == 99 && data != null) {
			setResult(resultCode, data);
			finish();
		}
	}

	public final int getRefTime() {
		return refTime == 0 ? (int) (System.currentTimeMillis() / 1000) : refTime;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Slot slotMsg = (Slot) itemAdapter.getItem(position);

		// Empty slots (key 0) and slots with no length left open no dialog.
		if (slotMsg.key == 0 || slotMsg.length == 0) {
			return;
		}

		ExchangeDialog2 dialog = new ExchangeDialog2(this);
		dialog.setExchangeCallback(new ActionSelectCallback(this, slotMsg));
		dialog.show();

	}

	@Override
	protected void onDestroy() {
		// 停止接收
		if (podReceiver != null) {
			unregisterReceiver(podReceiver);
		}

		// Uses the same id that onCreate reserved by skipping occupied ids.
		loaderManager.destroyLoader(loaderId);

		if (itemAdapter != null) {
			itemAdapter.clearCache();
		}

		if (application != null) {
			// 保存最后的Activity
			String anyAccount = null;
			if (application.getHomeClass() != null) {
				anyAccount = application.getHomeClass().getName();
			}
			// Clears the saved activity (null name, zeros) that onCreate recorded on entry.
			AppStateManager.saveActivityAndGroup(getApplicationContext(), null, anyAccount, 0, 0);
		}

		super.onDestroy();

	}

	/**
	 * Estimated server time in seconds: server base plus the local time elapsed since the
	 * reference. With baseTime 1000, refTime 900 and a local time of 950, it returns 1050.
	 */
	@Override
	public final int getItemCount() {
		return baseTime + (int) (System.currentTimeMillis() / 1000) - refTime;
	}

	/**
	 * resultState acts as a one-shot gate. Only the first reply after refreshPodDelayed resets it
	 * to 0 is handled; the reply then sets it to 100, so later replies only hide the loading view.
	 * hideLoading runs before the gate, so the loading view is always cleared.
	 */
	public final void onPodResult(PackedHeader packedHeader) {
		hideLoading();

		// 如果已经在操作了，不需要更新
		if (resultState >= 10) {
			return;
		} else {
			resultState = 100;
		}

		// Replies for a rod other than the one last clicked are dropped.
		if (currentPod == null || currentPod.serialNo != packedHeader.timestamp) {
			return;
		}

		// Level 0 means success. On success, a rod whose deathCount is 1 gets bonus set to the
		// estimated server time, its link and time saved, its status set to 1, and podInfo stored
		// and shown.
		if (PackedHeader.getLevel(packedHeader.kind) == 0) {
			if (currentPod.deathCount == 1) {
				// 操作成功
				currentPod.bonus = getItemCount();
				FishDataAccess.updatePodLink(application, currentPod.serialNo,
						currentPod.seed, currentPod.bonus);
				FishDataAccess
						.setPodStatus(application, currentPod.serialNo, 1);
				toast(R.string.facenest_pod_success);

				// 保存数据到本地
				FishDataAccess.saveYtMsgValues(application, podInfo);
				friendAdapter.setData(podInfo);
			}
		} else {

			if (currentPod.deathCount == 1) {
				// Failure levels 2, 13 and 14 have their own messages; any other nonzero level
				// gets the generic failure toast.
				if (PackedHeader.getLevel(packedHeader.kind) == 2) {
					toast(R.string.facenest_Poded);
				} else if (PackedHeader.getLevel(packedHeader.kind) == 13) {
					toast(R.string.yutang_limit_notice);
				} else if (PackedHeader.getLevel(packedHeader.kind) == 14) {
					toast(R.string.yutang_stop_notice);
				} else {
					toast(R.string.facenest_pod_fail);
				}
			}
		}
	}

	/**
	 * Dispatches on deathCount. A value of 1 opens the mode dialog, 4 deletes the rod, and 2 and 6
	 * go on to the action chosen from winCount bits 8-10. Any other value does nothing.
	 */
	public final void onPodClick(Grade pod) {

		int count;

		currentPod = pod;

		// A rod with serialNo 0 still becomes currentPod but starts nothing.
		if (pod.serialNo == 0) {
			return;
		}

		switch (pod.deathCount) {
		case 1:
			operateResult = new PackedHeader();
			SelectModeDialog dialog = new SelectModeDialog(this);
			dialog.setSelectListener(new PodLoadCallback(this, pod));
			dialog.show();
			return;
		case 2:

			// 保护时长（秒）
			count = 20;
			// Bits 22-23 of gradeCode choose the protection time: 0 gives 10 s, 2 gives 30 s, and
			// 1 or 3 keep 20 s.
			switch ((pod.gradeCode >> 22) & 0x03) {
			case 0:
				count = 10;
				break;
			case 2:
				count = 30;
				break;
			default:
				break;
			}

			// Mode 1 in winCount bits 8-10 removes protection. The check below measures elapsed
			// server time since pod.bonus. With base 1000, ref 900, a local time of 950 and bonus
			// 1040, it gives 1000-1040+950-900 = 10, so a 20 s protection still blocks.
			if (((currentPod.winCount >> 8) & 0x07) == 1) {
				count = 0;
			}

			// 保护
			if (getBaseTime() - pod.bonus + (int) (System.currentTimeMillis() / 1000)
					- getRefTime() < count) {
				toast("鱼在挣扎中请稍后操作");
				return;
			}



			break;
		// Deletion sends the player-status code with a PodDeleteTask and skips the action switch
		// below.
		case 4: {// 删除
			long poolCode = pod.serialNo;
			startNet(constD, new PodDeleteTask(this, poolCode));
			return;
		}

		// State 6 skips the protection check and goes straight to the action switch.
		case 6:
			break;
		default:
			return;
		}



		operateResult = new PackedHeader();

		// Bits 8-10 of winCount pick the action. Mode 0 sends a pack task with type 0 and tick 0,
		// mode 1 raises the rod with a loading indicator, and mode 2 pulls the rod up. Other
		// values do nothing.
		switch ((currentPod.winCount >> 8) & 0x07) {
		case 0:
			startPodNet(pod.seed, pod.serialNo, 0, 0);
			break;
		case 1:
			showLoading();
			startNet(0, new RaiseRodTask(this, pod.seed, pod.serialNo));

			break;
		case 2:
			// 拔杆
			startNet(constD, new PodUpTask(this, pod.seed, pod.serialNo));
			break;
		default:
			break;
		}

	}

	public final void updatePod(Grade pod, int type) {
		startNet(constD, new SetPodTask(this, pod, type));
	}

	public final void updatePodState(long code, int value) {
		startNet(constD, new RepairTask(this, code, value));
	}

	/**
	 * The Grade carries only the serial number; its other fields keep their defaults.
	 */
	public final void queryPod(long code, int type) {
		Grade pod = new Grade();
		pod.serialNo = code;
		startNet(0, new PodStartTask(this, pod, type));
	}

	/**
	 * Request code 99 lets onActivityResult pass the friend pack's pond choice back up.
	 */
	public final void openFriendPack() {
		Intent intent = new Intent(this, YutangPackFriendActivity.class);
		intent.putExtra("From", fromType);
		intent.putExtra("nest", nest);
		startActivityForResult(intent, 99);
	}

	private void startPodNet(final long nest, final long poolCode, final int type, final int tick) {
		startNet(constD, new PackTask(this, nest, poolCode, type, tick));
	}

	void startPodAction(long code, int type, int value) {
		showLoading();
		startNet(constD, new ExchangeTask(this, code, type, value));
	}

	/**
	 * Passes a fresh, empty list to the task.
	 */
	void loadPackItems() {
		ArrayList list = new ArrayList();
		startNet(0, new PackListTask(this, list));
	}

	// 首次使用时显示一次引导
	void showFirstUseGuide() {
		// Settings key 88 records whether the guide was shown; it is set to 1 after the first
		// display, so the guide appears once.
		if (SettingsStore.getLastTime(application, 88L) == 0) {
			new FacenestGuider(this).show();
			SettingsStore.saveLastTime(application, 88, 1);
		}
	}

	/**
	 * Status changes and cancellations both reload the same pool from the server.
	 */
	@Override
	public void onStatusChanged(long poolCode, int status) {
		refreshPod(poolCode);
	}

	@Override
	public void onCancelled(long poolCode) {
		refreshPod(poolCode);
	}

	@Override
	public void onItemAdded(long actionCode, ExtendedRecord item, int count) {
		startNet(constD, new FishFreeTask(this, actionCode, item, count));
	}

	@Override
	public void onItemRemoved(long amount) {
		startNet(constD, new DropItemTask(this, amount));
	}

	@Override
	public void onItemUpdated(long updateType, ExtendedRecord item, int amoutModfiy,
			int totalAmount) {
		// updateType is passed as the nest argument and item.serial as the pool code, with type 1
		// and totalAmount as tick.
		startPodNet(updateType, item.serial, 1, totalAmount);
	}

	/**
	 * 从鱼塘刷新当前渔场
	 */
	public final void refreshPod(long lastCode) {
		// Unlike most rod tasks, this one runs with code 0 rather than the player-status code.
		startNet(0, new PoolLoadTask(this, lastCode));
	}

	/**
	 * 本地查询鱼塘
	 */
	public final void refreshPodDelayed(long poolCode, int stairsDelay) {
		// Reopens the result gate, then starts polling after 1 s on a new Handler, separate from
		// the activity's own.
		resultState = 0;
		Handler handler = new Handler();
		handler.postDelayed(new PollRunnable(this, handler, stairsDelay, poolCode), 1000);
	}

	public final void updatePodInfo(long code, long link) {
		startNet(0, new LowerRodTask(this, code, link));
	}

	public final void handleNestInfo(ItemInfo result) {
		// A null result or a zero value returns before hideLoading, so the loading view stays up.
		if (result == null || result.value == 0) {
			return;
		}
		hideLoading();

		// Shares the one-shot gate with onPodResult.
		if (resultState >= 10) {
			return;
		} else {
			resultState = 100;
		}

		// Only position 1 with a detail present is handed to YutangHelper.
		if (result.position == 1 && result.detail != null) {
			YutangHelper.handleFishCard(this, result, this);
		}
	}

	@Override
	public void onItemSelected(ExtendedRecord memoryPod) {
		showLoading();
		startNet(0, new ShareTask2(this, memoryPod));
	}

	@Override
	public void onTransfer(long podCode, long money, long targetCode) {
		showLoading();
		startNet(0, new GrabTask(this, podCode, money, targetCode));
	}

	/**
	 * Stores the code as the text view's tag, then has the pod adapter load both the head image
	 * and the name. Nothing happens before podAdapter exists.
	 */
	@Override
	public void bindHead(ImageView imageView, TextView textView, long code) {
		if (podAdapter != null) {
			textView.setTag(code);
			podAdapter.loadHead(imageView, code, 0);
			podAdapter.loadName(textView, code);
		}
	}

	/**
	 * Runs the work for an Integer operation code and returns the server result as an Integer, or
	 * -1 for unknown codes and when the rod reload throws. The same code reaches netaOperationRet
	 * as object.
	 */
	@Override
	protected Object netaOperation(Object object) {
		Integer netCode = (Integer) object;
		int result = -1;
		switch (netCode) {



		// Sends the cached headIconId; netaOperationRet applies it locally only on success.
		case constA:
			operateResult = new PackedHeader();
			result = new PoolSync(application).setBaitLevel(headIconId);
			break;

		case constC:// 装备数据

			operateResult = new PackedHeader();
			// Local rods are deleted before the server reload, so a failed reload leaves the table
			// empty.
			FishDataAccess.deleteAllPods(application);
			PoolSync poolSync = new PoolSync(application);
			try {
				result = poolSync.loadPodRecords();
			} catch (Exception e) {
				String text = "Exception:" + e;
			}

			break;

		case constD:

			PoolSync statusSync = new PoolSync(application);
			// Creates an empty nest so loadPlayerStatus always gets a header, even when the screen
			// opened without one.
			if (nest == null) {
				nest = new RoomData();
			}

			result = statusSync.loadPlayerStatus(nest.header);
			break;
		default:
			break;
		}
		return Integer.valueOf(result);
	}

	/**
	 * Serves the three fixed page views. Each page object is the view itself, so isViewFromObject
	 * compares references.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

	}

	@Override
	protected void netaOperationRet(int identity, Object object, Object result) {
		// Only identity 0 with both values present goes on. Every other case just hides the
		// loading view.
		if (identity != 0 || result == null || object == null) {
			hideLoading();
			return;
		}

		int netResult = ((Integer) result).intValue();

		switch ((Integer) object) {

		case constD:// 获取群里状态

			// On success the local values load into nest.header only while the screen is still
			// active. On failure they load anyway, and then a failure toast is shown.
			if (netResult == 0) {
				if (!isFinishing()) {
					FishDataAccess.loadYtMsgValues(application, nest.header);
					friendAdapter.setData(nest.header);
				}

			} else {

				if (nest == null) {
					nest = new RoomData();
				}

				FishDataAccess.loadYtMsgValues(application, nest.header);
				friendAdapter.setData(nest.header);

				toast("更新装备失败");
			}

			break;

		case constA:// 设置装备头像
			if (netResult == 0) {
				// 设置装备头像成功
				FacenestImageHelper.getInstance(application).setRodImageAuto(headImage, headIconId);
				// Key 119 is the same setting that onCreate reads to draw the head image.
				SettingsStore.saveLastTime(application, 119, headIconId);
				headChanged = true;
				toast(R.string.facenest_set_head_success);
			} else {
				// 设置装备头像失败
				toast(R.string.facenest_set_head_fail);
			}
			break;

		// A failed reload toasts and returns; a successful one only tells the adapter to refresh.
		case constC:
			if (netResult == 0) {
				// 获取鱼竿成功，降序显示鱼竿

				podAdapter.notifyDataSetChanged();
			} else {
				// 获取鱼竿失败
				toast(R.string.facenest_pod_get_fail);
				return;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Back leaves by the same two paths as the back icon: main screen for fromType 1, result 95
	 * with isReSet otherwise. The key is then still passed to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (fromType == 1) {
				startActivity(new Intent(YutangPackActivity.this, YutangMainActivtiy.class));
				finish();
			} else {
				Intent i = new Intent();
				i.putExtra("isReSet", true);
				setResult(95, i);
				finish();
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * fromType 1 opens the main screen aimed at the pool. fromType 2 does nothing. Otherwise the
	 * pool is returned as result 99, unless it has no temp records and BitFields.getBits58 is not
	 * 2.
	 */
	public final void jumpToPond(long pool) {

		if (fromType == 1) {
			Intent i = new Intent(application, YutangMainActivtiy.class);
			i.putExtra("From", fromType);
			i.putExtra("fromcode", pool);
			startActivity(i);
			finish();
		} else if (fromType == 2) {

		} else {
			if (FriendDataHelper.getRecordTempCount(application, pool) == 0
					&& (BitFields.getBits58(pool) != 2)) {
				// 对方不是您的好友
				toast("对方不是您的好友无法跳到该鱼塘");
			} else {
				Intent intent = new Intent();
				intent.putExtra("RecordPlayerNest", pool);
				setResult(99, intent);
				finish();
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_head:

			AnimSelectDialog animSelectDialog = new AnimSelectDialog(this,
					new TabSelectCallback(this));
			animSelectDialog.show();

			break;

		case R.id.app_iv_back:// 返回
			if (fromType == 1) {
				Intent i = new Intent(YutangPackActivity.this, YutangMainActivtiy.class);
				startActivity(i);
				finish();
			} else {
				Intent i = new Intent();
				i.putExtra("isReSet", true);
				setResult(95, i);

				finish();
			}

			break;

		case R.id.app_iv_search:// 菜单
			// A double click is ignored. The popup is built once with the root height minus the
			// icon height and is reused after that; each click toggles it.
			if (DateUtils.isDoubleClick()) {
				break;
			}

			if (popupMenu == null) {

				int[] icons = new int[] { R.drawable.ic_yt_pack_shop,
						R.drawable.ic_yt_pack_help };
				popupMenu = new com.cytanix.app.yuyou.detail.PopupMenu(getLayoutInflater(),
						rootView.getHeight() - v.getHeight(), icons,
						new MenuItemClickListener(this));

				String[] labels = { "商店", "帮助" };
				popupMenu.setLabels(labels);

			}
			if (popupMenu.getPopupWindow().isShowing()) {
				popupMenu.getPopupWindow().dismiss();
			} else {
				popupMenu.getPopupWindow().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}

			break;
		case R.id.btn_go:
			
			// Opens the shop from the empty-rods view with FROM set to 2 and request code 101.
			Intent intent = new Intent(this, YutangShopActivity.class);
			intent.putExtra("FROM", 2);
			startActivityForResult(intent, 101);
			
			break;
			
		case R.id.btn_add:
			// Passes the current nest, which may be null, to the visitor screen.
			Intent visitor = new Intent(application, YutangVisitorActivity.class);
			visitor.putExtra("RecordPlayerPool", nest);
			startActivity(visitor);
			
			break;
		// Each tab highlights itself, shows only its own indicator and selects the page with the
		// matching index.
		case R.id.tv_pod1:
			
			pod1Tab.setTextColor(getResources().getColor(R.color.facenest_pack_press));
			pod2Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod3Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			
			
			pod1Indicator.setVisibility(View.VISIBLE);
			pod2Indicator.setVisibility(View.GONE);
			pod3Indicator.setVisibility(View.GONE);
			
			viewPager.setCurrentItem(0);
			
			break;
			
		case R.id.tv_pod2:
			
			pod2Tab.setTextColor(getResources().getColor(R.color.facenest_pack_press));
			pod1Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod3Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			
			pod2Indicator.setVisibility(View.VISIBLE);
			pod3Indicator.setVisibility(View.GONE);
			pod1Indicator.setVisibility(View.GONE);
		
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_pod3:
			
			pod2Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod1Tab.setTextColor(getResources().getColor(R.color.facenest_pack_nor));
			pod3Tab.setTextColor(getResources().getColor(R.color.facenest_pack_press));
			
			pod2Indicator.setVisibility(View.GONE);
			pod3Indicator.setVisibility(View.VISIBLE);
			pod1Indicator.setVisibility(View.GONE);
			
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

}
