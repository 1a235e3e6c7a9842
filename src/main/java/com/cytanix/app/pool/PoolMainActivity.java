/*
 * Runs a pool's main page. onCreate reads the pool code, navigation mode and action id from the
 * intent, then initViews wires the controls and starts loading pool detail, actions and collect
 * info through the CollectModel helper with callback objects. Taps on push, add-fish and speed are
 * not handled here: they are sent as data objects to the fragment on the pager's current page.
 * Pool broadcasts about this pool raise seat or result dialogs. One-time prompt popups are gated
 * by account flags keyed by class name plus a suffix, and onDestroy unregisters broadcasts before
 * releasing the helper, adapter and popups.
 */
package com.cytanix.app.pool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.FunctionPromptPop;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.pool.action.PoolActionListActivity;
import com.cytanix.app.pool.action.PoolCreateActionActivity;
import com.cytanix.app.pool.dialog.PoolResultDialog;
import com.cytanix.app.pool.dialog.PoolSeatDialog;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.pool.pack.PoolPackActivity;
import com.cytanix.app.pool.record.PoolRecordActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 池子主页面, 采蜜汇总页面
 */
public class PoolMainActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod{

	/**
	 * broadcastCallback ignores every broadcast while this is null, and casts the entry at the
	 * pager's current index to PoolActionFragment.
	 */
	ArrayList fragments;								// 子视图集合
	ViewpagerFragmentAdapter pagerAdapter;
	APagingViewPager viewPager;

	/**
	 * Created in onCreate before initViews, because initViews loads data through it; onDestroy
	 * releases it and sets it to null.
	 */
	private CollectModel poolHelper;								// 池子的业务逻辑类
	/**
	 * Stops a second layout listener within one activity instance; the persisted account flag is
	 * what covers later launches.
	 */
	private boolean startPromptShown;

	private ImageView headView;
	private TextView nameText;
	TextView descText;								// 简介
	private ImageView adView;								// 广告
	ImageView speedView;								// 加速图标
	private ImageView pushView; 						// 进入贴士
	PullToRefreshBase refreshLayout;          //刷新WEDGE

	LinearLayout indexLayout;                //指示点
	LinearLayout noActionLayout;   //没有时行时的蜂鸟

	View gotoCreateLayout;							// 没有时行时的前往创建控件
	/**
	 * Read from the "ungoto" extra; when it is 1 the friend and package icons get greyed images
	 * and no click listeners.
	 */
	private int gotoMode = 0;						// 为1时不能前往采蜜页面
	
	/**
	 * Read from the intent only when a nonzero pool code was passed.
	 */
	long actionId;									// 要显示的时行
	long poolCode;									// 池子编码, 要去采蜜的池子编码
	/**
	 * While 0, the action button opens the create page instead of the action list.
	 */
	int actionCount = 0;							// 时行数量
	boolean collected = false; 					// 本池是否收藏
	
	/**
	 * Holds a drawable resource id, not the raw state code; showPushPrompt compares it with
	 * btn_pool_push.
	 */
	private int pushState;		//当前Push图标状态

	/**
	 * Written together by setServerTime as a pair of second counts: server time and local time at
	 * that moment.
	 */
	private int serverTimeBase;
	private int localTimeBase;

	View gotoCreateTv;
	FunctionPromptPop promptPop;	// 启动页面提示
	FunctionPromptPop speedPromptPop;// 加速提示
	private FunctionPromptPop pushPromptPop;	// 进入贴士提示

	// 打开池子主页面
	public static void launch(Context context, long poolCode, long actionId, int type, int ungotoCollect){
		// Nonzero type and action id are also stored in settings; a zero value leaves whatever was
		// stored before untouched.
		Intent intent = new Intent(context, PoolMainActivity.class);
		intent.putExtra("code", poolCode);
		intent.putExtra("ungoto", ungotoCollect);
		intent.putExtra("type", type);
		intent.putExtra("ActionId", actionId);

		if (type != 0) {
			SettingSPUtil.putInt("poolType", type);
		}

		if (actionId != 0) {
			SettingSPUtil.putLong("poolActionId", actionId);
		}
		context.startActivity(intent);
	}

	/** 检查并提示第一次去创建页面提示语 */
	final void showGotoCreatePrompt() {
		// Waits for a global layout so the target view has its size and position before the prompt
		// is placed.
		if(!AccountSPUtil.getBoolean(getClass().getName() + "start") && !startPromptShown) {
			startPromptShown = true;
			gotoCreateTv = findViewById(R.id.goto_create_tv);
			gotoCreateTv.getViewTreeObserver().addOnGlobalLayoutListener(new GotoCreateLayoutListener(this));
		}
	}

	@SuppressWarnings("deprecation")
	private void showSpeedPrompt() {
		// updateSpeed calls this on every state from 0 to 2; the null check on speedPromptPop
		// keeps it from registering more listeners once a popup exists.
		if(!AccountSPUtil.getBoolean(getClass().getName() + "speed") && speedPromptPop == null) {
			speedView.getViewTreeObserver().addOnGlobalLayoutListener(new SpeedPromptLayoutListener(this));
		}
	}

	/** push提示 */
	@SuppressWarnings("deprecation")
	private void showPushPrompt() {
		// Shows only when the push icon is in its pushable state (states 0 or 3 in
		// updatePushIcon). onWindowFocusChanged can call this many times, and the null check keeps
		// a single popup.
		if(!AccountSPUtil.getBoolean(getClass().getName() + "push") 
				&& pushState == R.drawable.btn_pool_push && pushPromptPop == null) {
			pushPromptPop = new FunctionPromptPop(this, "push");
			pushPromptPop.addButton(0.5f, 0.5f);
			pushPromptPop.addPrompt(pushView, 0, null, 4, 16, R.drawable.ic_prompt_pool_push, -1, -100);
			pushPromptPop.show(noActionLayout);
		}
	}

	/** 初始化视图 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		noActionLayout = (LinearLayout) findViewById(R.id.no_action_llyt);
		indexLayout = (LinearLayout) findViewById(R.id.index_llyt);
		refreshLayout = (PullToRefreshBase) findViewById(R.id.main_pr);

		viewPager = (APagingViewPager) findViewById(R.id.pool_vp);
		viewPager.setPagingEnable(true);
		viewPager.setOnPageChangeListener(new PoolPageChangeListener(this)); 

		/**
		 * 没有时行的时候，要显示的前往创建控件
		 * */
		gotoCreateLayout = findViewById(R.id.goto_create_llyt);
		gotoCreateLayout.setOnClickListener(this);
		
		nameText = (TextView) findViewById(R.id.name_tv);
		headView = (ImageView) findViewById(R.id.head_iv);
		// Uses poolCode, so onCreate must set it before calling initViews.
		CytanixApp.getInfoLoader().setName(nameText, poolCode, 0.0f);
		CytanixApp.getInfoLoader().setIcon(headView, poolCode);
		headView.setOnClickListener(this);

		adView = (ImageView) findViewById(R.id.ad_iv);
		adView.setImageResource(R.drawable.bg_pool_temp);
		descText = (TextView) findViewById(R.id.desc_tv);

		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.addfish_iv).setOnClickListener(this);
		findViewById(R.id.action_iv).setOnClickListener(this);
		pushView = (ImageView) findViewById(R.id.push_iv);
		findViewById(R.id.push_iv).setOnClickListener(this);
		findViewById(R.id.record_iv).setOnClickListener(this);

		speedView = (ImageView) findViewById(R.id.speed_iv);
		speedView.setOnClickListener(this);

		// The pool counts as the user's own when the codes match, which includes the case where
		// the intent passed code 0.
		if(poolCode == mApplication.getAccountCode()){ // 我的池子, 隐藏, 显示某些东西
			findViewById(R.id.push_rlyt).setVisibility(View.GONE);
			findViewById(R.id.action_rlyt).setVisibility(View.VISIBLE);
			findViewById(R.id.addfish_rlyt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.action_rlyt).setVisibility(View.GONE);
			findViewById(R.id.addfish_rlyt).setVisibility(View.VISIBLE);
		}

		// 采蜜传来的不能前往采蜜页面
		if(gotoMode == 1){
			((ImageView) findViewById(R.id.friend_iv)).setImageResource(R.drawable.ic_pool_main_collect_unclick);
			((ImageView) findViewById(R.id.package_iv)).setImageResource(R.drawable.ic_pool_package_unclick);
		} else {
			findViewById(R.id.friend_iv).setOnClickListener(this);
			findViewById(R.id.package_iv).setOnClickListener(this);
		}

		// Both loads start before the refresh listener is attached.
		loadPoolInfo();
		loadPoolData();
		refreshLayout.setOnRefreshListener(new PoolRefreshListener(this));
	}

	/** 加载池子数据 */
	final void loadPoolData() {
		// Two independent requests, each with its own callback. They run again on pull-to-refresh
		// and whenever a child page returns with "fresh" set.
		poolHelper.loadPoolDetail(poolCode, new PoolDetailCallback(this));
		poolHelper.loadPoolActions(poolCode, 0, new PoolActionsCallback(this));
	}

	/** 加载收集到的池子信息 */
	private void loadPoolInfo() {
		poolHelper.loadCollectInfo(new CollectInfoCallback(this));
	}
	
	/**
	 * Adds the local seconds elapsed since setServerTime to the server base. Example:
	 * setServerTime(1000) while the local clock reads 900; at local 930 this returns 1000 + 930 −
	 * 900 = 1030. Before any server time arrives, or if it was exactly 0, it returns plain local
	 * seconds.
	 */
	public int getSystime() {
		return serverTimeBase == 0 ? (int) (System.currentTimeMillis() / 1000)
				: serverTimeBase + (int) (System.currentTimeMillis() / 1000) - localTimeBase;
	}
	
	public void setServerTime(int serverTimeBase) {
		this.serverTimeBase = serverTimeBase;
		this.localTimeBase = (int) (System.currentTimeMillis() / 1000);
	}

	/** 设置是否已收藏 */
	public void setCollected(boolean isCollected){
		this.collected = isCollected;
	}

	/** 更新Push图标与对应状态 */
	public void updatePushIcon(int state){
		// Maps 0 and 3 to push, 1 to pull, and 2, 4 and 5 to the unclickable image; any other
		// value leaves both the icon and pushState unchanged.
		switch (state) {
		case 0:
		case 3:
			pushView.setImageResource(R.drawable.btn_pool_push);
			pushState = R.drawable.btn_pool_push;
			break;

		case 1:
			pushView.setImageResource(R.drawable.btn_pool_pull);
			pushState = R.drawable.btn_pool_pull;
			break;

		case 2:
		case 4:
		case 5:
			pushView.setImageResource(R.drawable.bg_pool_bottompush_unclick);
			pushState = R.drawable.bg_pool_bottompush_unclick;
			break;

		default:
			break;
		}
	}

	/** 返回收集状态 */
	public boolean getCollected(){
		return this.collected;
	}

	@Override
	public void broadcastCallback(BroadcastAction action, Object broadcastObj) {
		// Drops broadcasts while finishing or before the fragment list exists.
		if(isFinishing() || null == fragments){
			return;
		}

		// Any exception inside, such as a failed cast of the bundle or fragment, ends handling
		// silently with no dialog.
		try {
			boolean isPoolMain=BroadCastConstants.gActionPoolMsg.isCurrentAction(action);
			if (isPoolMain) {
				if (null != broadcastObj) {
					Bundle bundle = (Bundle) broadcastObj;
					Object object = bundle.get("data");
					// The type travels as a long in the bundle and is narrowed to int.
					int type = (int) bundle.getLong("type");

					// For type 38 the raw value under key 2052 is compared with poolCode, while
					// the other branch compares only after CodeUtil.resetSubNumber. On a match the
					// pod code is forwarded to the visible fragment as PodBootData.
					if(type == 38 && object instanceof CytanixMap && ((CytanixMap) object).getLong(2052) == poolCode){
						if(pagerAdapter != null && object != null && object instanceof CytanixMap){
							long podCode = (int) ((CytanixMap) object).getLong(787);
							pagerAdapter.sendDataToFragment(viewPager.getCurrentItem(), new PodBootData(this, podCode));
						}
					} else if (object instanceof CytanixMap) {
						CytanixMap cytanixMap = (CytanixMap) object;
						// Reached by any other type, including type 38 for a different pool, as
						// long as the data is a CytanixMap.
						long farmCode = CodeUtil.resetSubNumber(cytanixMap.getLong(2052));
						long winnerCode = CodeUtil.resetSubNumber(cytanixMap.getLong(3076));
						long dogCode = CodeUtil.resetSubNumber(cytanixMap.getLong(3077));
						int podNumStart = (int) cytanixMap.getLong(3078);
						int podNumEnd = (int) cytanixMap.getLong(3079);
						long podCode = (int) cytanixMap.getLong(787);
						int NumStart = (int) cytanixMap.getLong(706);
						if (poolCode == farmCode) {

							// 关闭加载提示
							hideLoading();

							// hideLoading runs for any broadcast for this pool. A dialog follows
							// only when the visible fragment holds the pod: a seat dialog with
							// NumStart for type 33, otherwise a result dialog when the current
							// account is the winner.
							if (type == 33 && ((PoolActionFragment) fragments.get(viewPager.getCurrentItem())).findPodCode(podCode) == podCode) {
								PoolSeatDialog dialog = new PoolSeatDialog(this);
								dialog.setTitleText("占座成功");
								dialog.setContentText("占座成功,您获得了第" + NumStart + "个座位");
								dialog.show();
							} else if (winnerCode == mApplication.getAccountCode() && ((PoolActionFragment) fragments.get(viewPager.getCurrentItem())).findPodCode(podCode) == podCode) {
								PoolResultDialog dialog = new PoolResultDialog(this, type, winnerCode,
										dogCode, podNumStart, podNumEnd, NumStart);
								dialog.setListener(new ResultDialogListener(this));
								dialog.show();
							}
						}
					}

				}
			}
		} catch (Exception e) {

		}

	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object broadcastObj) {
		// Returns 0 for every action.
		return 0;
	}

	/** 获取PoolHelper */
	public CollectModel getPoolHelper() {
		// Recreates the helper on demand after onDestroy nulls it, unless the activity is
		// finishing, in which case it may return null.
		if (null == poolHelper && !isFinishing()) {
			poolHelper = new CollectModel(this);
		}
		return poolHelper;
	}

	/** 更新加速状态 */
	public void updateSpeed(int state) {
		// States 0 to 2 show the speed container with the matching icon and may raise the speed
		// prompt; any other value hides the container.
		switch (state) {
		case 0:
			findViewById(R.id.speed_rlyt).setVisibility(View.VISIBLE);
			speedView.setImageResource(R.drawable.btn_pool_speed_0);
			showSpeedPrompt();
			break;
		case 1:
			findViewById(R.id.speed_rlyt).setVisibility(View.VISIBLE);
			speedView.setImageResource(R.drawable.btn_pool_speed_1);
			showSpeedPrompt();
			break;
		case 2:
			findViewById(R.id.speed_rlyt).setVisibility(View.VISIBLE);
			speedView.setImageResource(R.drawable.btn_pool_speed_2);
			showSpeedPrompt();
			break;
		default:
			findViewById(R.id.speed_rlyt).setVisibility(View.GONE);
			break;
		}
	}

	/** 选择当前指示点 */
	public void selectIndicator(int index){
		// Expects every child to be an ImageView; an index outside 0 to count−1 leaves all dots
		// unselected.
		int count = indexLayout.getChildCount();

		for(int i=0; i<count; i++){
			ImageView iv = (ImageView) indexLayout.getChildAt(i);

			if(i == index){
				iv.setImageResource(R.drawable.ic_pool_action_select);
			} else {
				iv.setImageResource(R.drawable.ic_pool_action_unselect);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is shared by the create, action-list and package launches; resultCode is
		// ignored and only the "fresh" extra triggers a reload.
		switch (requestCode) {
		case 2:
			if(data != null && data.getBooleanExtra("fresh", false)) {
				loadPoolData();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_iv: 					// 近似于PC的主页
			CreditIconHelper.showDetail(this.poolCode);
			break;

			/**
			 * 返回键
			 */
		case R.id.back_iv:
			finish();
			break;

			/**
			 * 采蜜
			 */
		case R.id.friend_iv:
			startActivity(new Intent(mApplication, PoolCollectListActivity.class));
			break;

		case R.id.record_iv:	// 采蜜记录
			Intent intent = new Intent(mApplication, PoolRecordActivity.class);
			intent.putExtra("PoolCode", poolCode);
			startActivity(intent);
			break;

			/**
			 * Push图标
			 */
		case R.id.push_iv:
			// With no adapter yet, a tap on push does nothing.
			if(pagerAdapter != null){
				pagerAdapter.sendDataToFragment(viewPager.getCurrentItem(), new PushClickData(this));
			}
			break;
			
			/**
			 * 收藏池子
			 */
		case R.id.pool_collect_iv:
			if(!collected){
				poolHelper.collectPool(poolCode, new CollectPoolCallback(this));
			}
			break;

			/**
			 * 没时行时的前往创建
			 */
		case R.id.goto_create_llyt:
			startActivityForResult(new Intent(mApplication, PoolCreateActionActivity.class), 2);
			break;
			
			/**
			 * 撒鱼时行
			 */
		case R.id.addfish_iv:
			if(pagerAdapter != null){
				pagerAdapter.sendDataToFragment(viewPager.getCurrentItem(), new AddFishClickData(this));
			}
			break;
			
			/**
			 * 时行创建
			 * */
		case R.id.action_iv:
			// With no actions yet, the button opens creation directly.
			if(actionCount == 0){
				startActivityForResult(new Intent(mApplication, PoolCreateActionActivity.class), 2);
			} else {
				startActivityForResult(new Intent(mApplication, PoolActionListActivity.class), 2);
			}
			break;

		case R.id.speed_iv:
			if(pagerAdapter != null){
				pagerAdapter.sendDataToFragment(viewPager.getCurrentItem(), new SpeedClickData(this));
			}
			break;

		case R.id.package_iv:
			intent = new Intent(mApplication, PoolPackActivity.class);
			// Passes server-adjusted time from getSystime rather than raw device time.
			intent.putExtra("systime", getSystime());
			intent.putExtra("PoolCode", poolCode);
			startActivityForResult(intent, 2);
			break;

		case R.id.iv_icon:
			CreditIconHelper.showDetail(this.poolCode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool_main);

		/**
		 * 获取对应的池子编号
		 */
		poolHelper = new CollectModel(this);
		// Code 0 in the intent means the user's own pool, and the action id extra is then ignored.
		poolCode = getIntent().getLongExtra("code", 0);
		gotoMode = getIntent().getIntExtra("ungoto", gotoMode);
		if(poolCode == 0) {
			poolCode = mApplication.getAccountCode();
		} else {
			actionId = getIntent().getLongExtra("ActionId", actionId);
		}
		
		initViews();
		// Registers a manager under this activity's unique id with this as callback and method
		// handler, then subscribes it to the pool message action.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this,this);
		CytanixBroadCastManager.getInstance().getBroadCastManager(this, getUniqueId()).registerBroad(BroadCastConstants.gActionPoolMsg);

	}

	@Override
	protected void onDestroy() {
		// Unregistering first means no broadcast can reach broadcastCallback while the helper,
		// adapter and popups are being released.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		
		if (poolHelper != null) {
			poolHelper.release();
			poolHelper = null;
		}
		
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}
		
		if(promptPop != null){
			promptPop.destroy();
			promptPop = null;
		}
		
		if(speedPromptPop != null){
			speedPromptPop.destroy();
			speedPromptPop = null;
		}
		
		if(pushPromptPop != null) {
			pushPromptPop.destroy();
			pushPromptPop = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if(hasFocus){
			// Only for other users' pools, since initViews hides the push container on the user's
			// own pool.
			if(poolCode != mApplication.getAccountCode()) {
				showPushPrompt();
			}
		}
	}

}
