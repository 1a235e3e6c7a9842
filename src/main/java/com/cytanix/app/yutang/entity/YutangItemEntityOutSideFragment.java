/*
 * Shows one entity, held as a Session in nestRecord, and drives its rob, pod and group actions.
 * newInstance stores the record as an argument, onCreateView binds the views, and refresh starts a
 * network load whenever the page is visible; updateView then renders nestRecord by phase and sub
 * status. Rob requests go through onRobClick and startRob, which check network, busy state, linked
 * pods, notices, remaining time and idle pods before opening a dialog or starting a task. Pod
 * events come back through onEntityEvent, and results through onRobResult, which depends on
 * retryCount being armed by delayRefresh.
 */
package com.cytanix.app.yutang.entity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yubao.menu.YubaoInfoActivity;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.TransferListener;
import com.cytanix.app.yutang.helper.RodPopupDialog;
import com.cytanix.app.yutang.helper.TreatDialog;
import com.cytanix.app.yutang.helper.WaterDialog;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.MyOnMesureGridView;
import com.cytanix.util.webinfo.PageInfo;

public class YutangItemEntityOutSideFragment extends CytanixFragment implements TransferListener {

	TextView todayView;
	TextView leaveView;
	
	private TextView headNameView;
	private ImageView headImage;
	ImageView adImage;
	ImageView robImage, setImage, visitImage;
	private MyOnMesureGridView entityGrid;
	TextView yubaoView;
	View activeStartLayout;
	TextView startTimeView;
	TextView startCountView;
	TextView startRatioView;
	TextView startSlotView;
	View activeEndLayout;
	TextView endCountView;
	TextView endWeightView;
	TextView endRatioView;
	TextView endSlotView;
	TextView rewardView1;
	TextView rewardView2;
	TextView rewardView3;
	FaceNestAdapter entityAdapter;
	TextView robTimeView;
	ProgressBar loadingBar;
	
	private long yubaoCode;
	
	/**
	 * 100 means no pending operation. delayRefresh sets it to 0, and onRobResult only handles a
	 * result while it is below 10, then puts it back to 100.
	 */
	int retryCount = 100;
	
	boolean inGroup;
	boolean hasNetwork;
	/**
	 * While set, onRobClick only shows the busy toast; onRobResult clears it when it handles a
	 * result.
	 */
	boolean busy;
	private boolean userVisible;
	/**
	 * Guards refresh so only one refresh request runs at a time.
	 */
	boolean refreshing = false;
	
	Session nestRecord;
	
	private View rootView;
	
	TreatDialog robDialog;
	FishPopupDialog alertDialog;
	RodPopupDialog visitDialog;
	FishPopupDialog confirmDialog;
	WaterDialog entitySetDialog;
	YutangMainActivtiy mainActivity;
	
	CountdownTimer countDownTimer;
	
	/**
	 * Pod serial passed to PodStartCallback by events 2 and 6 on entities that are not phase 1.
	 */
	private long lastEntityCode;

	/**
	 * The "RecordPlayerNest" key is the same one onCreateView reads and the set and visit intents
	 * in onClick use.
	 */
	public static YutangItemEntityOutSideFragment newInstance(Session record) {
		
		YutangItemEntityOutSideFragment fragment = new YutangItemEntityOutSideFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("RecordPlayerNest", record);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The host activity must be a YutangMainActivtiy, or this cast throws ClassCastException.
		mainActivity = (YutangMainActivtiy) getActivity();
		
		// A missing record falls back to an empty Session, so later reads of nestRecord fields
		// never hit null.
		nestRecord = getArguments().getSerializable("RecordPlayerNest") == null ? new Session() : 
			(Session) getArguments().getSerializable("RecordPlayerNest");
		
		rootView = inflater.inflate(R.layout.yutang_entity_outside_fragment, null);
		
		todayView = (TextView) rootView.findViewById(R.id.tv_today);
		leaveView = (TextView) rootView.findViewById(R.id.tv_leave);
		// Phase 1 uses the inside layout: the message row is hidden, the leave row is shown, the
		// top background is swapped with 10 dp of top padding, and the today text is hidden.
		if (nestRecord.phase == 1) {
			rootView.findViewById(R.id.llyt_msg).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.rlyt_leave).setVisibility(View.VISIBLE);
			View top = rootView.findViewById(R.id.rlyt_top);
			top.setBackgroundResource(R.drawable.iv_yt_entity_topbg_in);
			top.setPadding(top.getPaddingLeft(), DateUtils.dp2px(mainActivity.application, 10.0F), top.getPaddingRight(), top.getPaddingBottom());
			todayView.setVisibility(View.INVISIBLE);
		}
		
		yubaoView = (TextView) rootView.findViewById(R.id.tv_yubao);
		
		activeStartLayout = rootView.findViewById(R.id.llyt_act_start);
		activeEndLayout = rootView.findViewById(R.id.llyt_act_end);
		startCountView = (TextView) rootView.findViewById(R.id.tv_snum1);
		startTimeView = (TextView) rootView.findViewById(R.id.tv_snum2);
		startRatioView = (TextView) rootView.findViewById(R.id.tv_snum3);
		startSlotView = (TextView) rootView.findViewById(R.id.tv_snum4);
		endCountView= (TextView) rootView.findViewById(R.id.tv_enum1);
		endWeightView = (TextView) rootView.findViewById(R.id.tv_enum2);
		endRatioView = (TextView) rootView.findViewById(R.id.tv_enum3);
		endSlotView = (TextView) rootView.findViewById(R.id.tv_enum4);
		rewardView1 = (TextView) rootView.findViewById(R.id.tv_en2);
		rewardView2 = (TextView) rootView.findViewById(R.id.tv_en3);
		rewardView3 = (TextView) rootView.findViewById(R.id.tv_en4);
		
		robTimeView = (TextView) rootView.findViewById(R.id.tv_rob_time);
		
		headNameView = (TextView) rootView.findViewById(R.id.tv_head);
		headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
		
		headImage.setOnClickListener(this);
		adImage.setOnClickListener(this);
		yubaoView.setOnClickListener(this);
		
		robImage = (ImageView) rootView.findViewById(R.id.iv_rob);
		setImage = (ImageView) rootView.findViewById(R.id.iv_entity_set);
		visitImage = (ImageView) rootView.findViewById(R.id.iv_entity_visit);
		
		setImage.setVisibility(View.GONE);
		visitImage.setVisibility(View.GONE);
		
		setImage.setOnClickListener(this);
		visitImage.setOnClickListener(this);
		
		FacenestImageHelper.getInstance(activity.getApplicationContext())
		.setFlatBackground((ImageView) rootView.findViewById(R.id.iv_flat3), R.drawable.facenest_flat_bg);
		
		loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
		loadingBar.setVisibility(View.GONE);
		
        headNameView.setTag(nestRecord.expireAt);
		mainActivity.loadNameAndHead(headImage, headNameView, nestRecord.expireAt, 0);
		
		entityGrid = (MyOnMesureGridView) rootView.findViewById(R.id.gv_entity);
		entityGrid.setTouchDisabled(false);
		entityAdapter = new FaceNestAdapter(this, entityGrid, nestRecord.events);
		entityGrid.setAdapter(entityAdapter);
		
		// A code of 0 means the entity has no paper, so the view is hidden; onClick checks the
		// same value before opening a page.
		yubaoCode = EntityDao.getPaperCode(mainActivity.application, nestRecord.expireAt);
		
		if(yubaoCode == 0){
			yubaoView.setVisibility(View.GONE);
		}else{
			yubaoView.setVisibility(View.VISIBLE);
			mainActivity.loadNestText(yubaoView, yubaoCode, nestRecord.expireAt, new ItemEntityDismissListener(this));
		}
		
		// setUserVisibleHint may already have run refresh before these views existed, leaving
		// refreshing set. Clearing it lets this refresh run now that the views are bound.
		if (userVisible) {
			refreshing = false;
			this.refresh();
		}
		
		return rootView;
	}
	
	/**
	 * Resets the activity's pull view, then reloads; refresh still returns early if the page is
	 * not visible.
	 */
	public final void onRestart() {
		mainActivity.resetPullView();
		this.refresh();
	}
	
	@Override
	public void onDestroyView() {
		// Stops the countdown started by updateView when the view is torn down.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			userVisible = true;
			refresh();
		} else {
			userVisible = false;
		}
	}
	
	/**
	 * Checks run in a fixed order: connectivity, busy, hasNetwork, a pod already linked to this
	 * entity, the notice dialog, and only then startRob. Each check that opens a toast or dialog
	 * ends the click.
	 */
	public final void onRobClick() {
		if (!NetworkUtils.isNetworkAvailable(mainActivity)) {
			toast("没有网络连接!");
			return;
		}
		
		if (busy) {
			toast(R.string.facenest_busying);
			return;
		}

		// With hasNetwork set, the only action is the confirm dialog (type 12) with a
		// ResetCallback.
		if (this.hasNetwork) {
			
			// A dialog that is already showing is not stacked with a second one; the same guard is
			// used for the other dialogs.
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				
				confirmDialog = new FishPopupDialog(mainActivity, 12, 0);
	    		confirmDialog.setSelectListener(new ResetCallback(this));
	    		confirmDialog.show();
	    		
			}
			
    		return;
		}
		
		// The link type is 2 for a phase 1 entity and 1 for every other phase.
		int nestType = 1; 
		if (nestRecord.phase == 1) {
			nestType = 2;
		}
		
		long podCode = FishDataAccess.findPodCodeOnLink(
				activity.application, nestRecord.expireAt, nestType);
		
		// A positive code means a pod is already linked to this entity, so the click deals with
		// that pod instead of robbing.
		if (podCode > 0) {
			int wStatus = FishDataAccess.getPodStatus(mainActivity.application, podCode);
			// A pod in status 3, or any pod on a phase 0 entity, is handled at once. Event 2
			// routes it to the harvest/start branch of onEntityEvent.
			if (wStatus == 3 || nestRecord.phase == 0) {
				
				Grade pod = new Grade();
				pod.serialNo = podCode;
				FishDataAccess.loadPod(mainActivity.application, pod);
				
				pod.deathCount = 2;
	    		this.onEntityEvent(pod);
			} else {
				// Other pods get the type 5 dialog, whose SubmitStructCallback carries the pod
				// code.
				if (alertDialog == null || !alertDialog.isShowing())  {
					alertDialog = new FishPopupDialog(mainActivity, 5, 0);
		    		alertDialog.setSelectListener(new SubmitStructCallback(this, podCode));
		    		alertDialog.show();
				}
			}
			
			return;
		}
		
		// Until the notice is cancelled, the WaterDialog stands in for the rob: confirm goes to
		// OnRefreshCallback and cancel to NoopCallback.
		if (!FishDataAccess.isNoticeCancelled(mainActivity.application)) {
			if (entitySetDialog == null || !entitySetDialog.isShowing()) {
				entitySetDialog = new WaterDialog(mainActivity);
	    		entitySetDialog.setConfirmListener(new OnRefreshCallback(this));
	    		entitySetDialog.setCancelListener(new NoopCallback(this));
	        	entitySetDialog.show();
			}			
			return;
		}
		
		startRob();
	}

	final void startRob() {
		
		// A value of -1 skips the time check entirely.
		int remainSeconds = mainActivity.getRemainingTime();
		boolean showTreat = false;
		// The treat dialog appears when 300 s or less remain on the test server, and 1800 s or
		// less otherwise. For example, 1200 s left shows it on the normal server but not on the
		// test server.
		if (remainSeconds != -1) {
			
			if (mainActivity.application.isTestServer()) {
				if (remainSeconds <= 300) showTreat = true;
			} else {
				if (remainSeconds <= 1800) showTreat = true;
			}
		}
		
		if (showTreat) {
			if (robDialog == null || !robDialog.isShowing()) {
				robDialog = new TreatDialog(mainActivity, remainSeconds);
				robDialog.setTreatCallback(new OnDismissCallback(this));
				robDialog.show();
			}
			return;
		}
		
		// A phase 1 entity can be robbed only when its sub status is 2; otherwise a "not started"
		// dialog is shown.
		if(nestRecord.phase == 1 && Session.getSubStatus(nestRecord.state) != 2){
			FishPopupDialog notStartedDialog = new FishPopupDialog(mainActivity, "该商户的活动未开始", 0);
    		notStartedDialog.show();
    		return;
		}
		
		int canUseCount = FishDataAccess.countIdlePods((Context) activity.application, nestRecord.expireAt);
		// With no idle pods for this entity, the type 4 dialog offers OpenShopCallback instead.
		if(canUseCount == 0){
			FishPopupDialog alertDialog = new FishPopupDialog(mainActivity, 4, 0);
    		alertDialog.setSelectListener(new OpenShopCallback(this));
    		alertDialog.show();
    		return;
		}
		
		if (visitDialog == null || !visitDialog.isShowing()) {

			// Phase 1 lets the user pick a pod in the visit dialog. Other phases start
			// ItemEntityLoadTask, which carries the entity code in Point.balance.
			if (nestRecord.phase == 1) {
				showVisitDialog();
			} else {
				Point point = new Point();
				point.balance = nestRecord.expireAt;
				startNet(4, new ItemEntityLoadTask(this, point));
			}

		}
		
	}

	final void showVisitDialog() {
		// doublePod holds when the activity has a nonzero group code, or when it came from yuqan
		// and its yq code equals this entity. For example, group 0, from yuqan and a matching code
		// gives true.
		boolean doublePod = mainActivity.getGroupCode() != 0 ||
				(mainActivity.isFromYuqan() && mainActivity.getYqCode() == nestRecord.expireAt);
		
		boolean fromYutang = mainActivity.getYqCode() == nestRecord.expireAt;
		
		visitDialog = new RodPopupDialog(mainActivity, nestRecord.expireAt,
				doublePod, fromYutang, mainActivity.getGroupCode() != 0, 0);
		visitDialog.hideSetting(View.GONE);
		visitDialog.setSelectListener(new ItemEntityCallback(this));
		visitDialog.show();
	}

	/**
	 * Results for another entity, or arriving while another entity is current or this page is
	 * hidden, only trigger a refresh.
	 */
	public final void onRobResult(ItemInfo item) {
		
		if (item.value != nestRecord.expireAt || mainActivity.getCurrentCode() != nestRecord.expireAt
				|| !userVisible) {
			refresh();
			return;
		}
		
		mainActivity.hideLoading();
		
		// A result is applied only if delayRefresh armed retryCount since the last result.
		// Applying it disarms retryCount and clears busy.
		if (retryCount < 10) {
			retryCount = 100;
			busy = false;
			
			// Position 1 with a detail payload is handed to YutangHelper as a fish card, and
			// nothing else is done with it.
			if (item.position == 1 && item.detail != null) {
				YutangHelper.handleFishCard(mainActivity, item, this);
				return;
			}
			
			int category = ItemInfo.getLowByte(item.category);
			int mode = ItemInfo.getRarity(item.flags);
			
			// Only category 4 is handled. Rarity 0 means the pod was placed, 3 means the activity
			// has ended, and any other value is a failure.
			if (category == 4) {
				
				// On success the pod is marked status 1, linked to this entity with
				// getRemainSeconds, and given ctrl value 2 before the view reloads.
				if (mode == 0) {
					FishDataAccess.setPodStatus(activity.application,
							item.itemId, 1);
					
					FishDataAccess.updatePodLink(activity.application,
							item.itemId, nestRecord.expireAt, getRemainSeconds());
					
					FishDataAccess.setPodCtrl3(mainActivity.application,
							item.itemId, 2);
					
					toast(R.string.facenest_pod_success);
					refresh();
				} else if (mode == 3) {
					toast("活动已结束！无法下竿");
				} else {
					toast(R.string.facenest_pod_fail);
				}
			}
		}
		
	}

	public final void requestInfo(long entityCode) {
		startNet(4, new FeedFishCallback(this, entityCode));
	}
	
	@Override
	public final void onCancelled(long entityCode) {
		refresh();
	}
	
	/**
	 * A serial number of 0 means there is no pod and is ignored. Events (deathCount) other than 1, 2 and 6 are
	 * ignored too.
	 */
	public final void onEntityEvent(Grade item) {
		if (item.serialNo == 0) return;

		long serialNo = item.serialNo;

		switch (item.deathCount) {
		// Event 1 drops the pod on a phase 1 entity and plants it otherwise. Both paths show the
		// loading overlay.
		case 1:
			if (nestRecord.phase == 1) {
				mainActivity.showLoading();
				startNet(0, new PodDropCallback(this,
						serialNo, nestRecord.expireAt));
			} else {
				mainActivity.showLoading();
				startNet(0, new PodPlantCallback(this,
						serialNo, nestRecord.expireAt));
			}
			break;
		// Events 2 and 6 harvest on phase 1 without the overlay. Otherwise the pod is started and
		// its code is kept in lastEntityCode.
		case 2:
		case 6:
			if (nestRecord.phase == 1) {
				startNet(4, new HarvestCallback(this,
						nestRecord.expireAt, serialNo));
			} else {
				mainActivity.showLoading();
				lastEntityCode = serialNo;
				startNet(0, new PodStartCallback(this,
						nestRecord.expireAt, lastEntityCode));
			}
			break;
		}
	}
	
	/**
	 * Setting retryCount to 0 arms onRobResult. The poller runs after 1000 ms and receives the
	 * handler; new Handler() binds to the calling thread's Looper, so this must be called on a
	 * thread that has one.
	 */
	public final void delayRefresh(long entityCode, int opType) {
		retryCount = 0;
		Handler handler = new Handler();
		handler.postDelayed(new LoadingPoller(this, handler, opType, entityCode), 1000L);
	}

	/**
	 * Computes slotIndex + current epoch seconds - lane. For example, slotIndex 600, lane 1000 and
	 * now 1300 give 900.
	 */
	public final int getRemainSeconds() {
		return nestRecord.slotIndex + (int) (System.currentTimeMillis() / 1000) - nestRecord.lane;
	}
	
	public final int getSlotCount() {
		return nestRecord.slotIndex;
	}
	
	public final int getStartTime() {
		return nestRecord.lane;
	}
	
	public final long getEntityCode() {
		return nestRecord.expireAt;
	}
	
	public final int getActState() {
		return nestRecord.phase;
	}
	
	public final void requestRob(long podCode, int robType) {
		// The pod is passed to FacenestPodTask as a Grade carrying only its serial number.
		Grade temp = new Grade();
		temp.serialNo = podCode;
		startNet(0, new FacenestPodTask(this, temp, robType));
	}
	
	
	/**
	 * 重新刷新
	 */
	public final void refresh() {
		// refreshing stays true until something else clears it, so calls made in the meantime do
		// nothing.
		if (refreshing || !userVisible) return;
		
		refreshing = true;
		showProgress();
		this.startNet(0, new ItemRefreshCallback(this));
	}
	
	final void showProgress() {
		// loadingBar is null until onCreateView, and refresh can run earlier from
		// setUserVisibleHint.
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideProgress() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the views from nestRecord.
	 */
	final void updateView() {
		// The ad image loads only for a nonzero ad code; otherwise it keeps its current image.
		if (nestRecord.adCode != 0) {
			mainActivity.loadAdImage(adImage, nestRecord.adCode);
		}
		// Only phase 0 is rendered by sub status: 0 is before or after the activity, 1 and 2 are
		// while it runs, and other values leave the status views alone.
		if (nestRecord.phase == 0) {
			int robState = Session.getFlagBit(nestRecord.state);
			switch (Session.getSubStatus(nestRecord.state)) {
			case 0:
				// Sub status 0 never allows robbing, so the click listener is removed.
				robImage.setOnClickListener(null);
				// A zero turn shows the start layout with the "no activity" text, then stops.
				if (nestRecord.turn == 0) {
					activeStartLayout.setVisibility(View.VISIBLE);
					activeEndLayout.setVisibility(View.GONE);
					robTimeView.setVisibility(View.GONE);
					startCountView.setText("" + nestRecord.mp);
					if (nestRecord.turn == 0) {
						startTimeView.setText("暂无活动");
					} else {
						startTimeView.setText(DateUtils.formatShortDateTime(nestRecord.turn));
					}
					startRatioView.setText(nestRecord.def + "/" + nestRecord.atk);
					startSlotView.setText(nestRecord.luck + "/" + nestRecord.spd);
					break;
				}
				// A nonzero turn shows the end layout with weights in grams, and loads each reward
				// name only when its code is nonzero.
				activeStartLayout.setVisibility(View.GONE);
				activeEndLayout.setVisibility(View.VISIBLE);
				robTimeView.setVisibility(View.GONE);
				robImage.setImageResource(R.drawable.ic_yt_entity_unrob);
				if (nestRecord.turn == 0) {
					endCountView.setText("未知");
				} else {
					endCountView.setText(DateUtils.formatShortDateTime(nestRecord.turn));
				}
				endWeightView.setText(nestRecord.level + "g");
				endRatioView.setText(nestRecord.exp + "g");
				endSlotView.setText(nestRecord.rounds + "g");
				if (nestRecord.seed != 0) {
					mainActivity.loadNameText(rewardView1, nestRecord.seed);
				}
				if (nestRecord.bonusSeed != 0) {
					mainActivity.loadNameText(rewardView2, nestRecord.bonusSeed);
				}
				if (nestRecord.counter != 0) {
					mainActivity.loadNameText(rewardView3, nestRecord.counter);
				}
				break;
			case 1:
			case 2:
				// When the group for startTime exists locally, the rob button opens the group chat
				// (see onClick) and any countdown is stopped.
				if (QuanGroupDao.isGroupExists(mainActivity.application, nestRecord.startTime)) {
					inGroup = true;
					robImage.setOnClickListener(this);
					robImage.setImageResource(R.drawable.bg_yutang_entity_goto_group);
					robTimeView.setVisibility(View.GONE);
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
				} else {
					inGroup = false;
					// Robbing is off when luck + def equals spd + atk, the sums of the two pairs
					// shown in the start views. For example, luck 3, def 2, spd 4 and atk 1 give 5
					// = 5.
					if (nestRecord.luck + nestRecord.def == nestRecord.spd + nestRecord.atk) {
						robTimeView.setVisibility(View.GONE);
						robImage.setOnClickListener(null);
						robImage.setImageResource(R.drawable.ic_yt_entity_unrob);
					} else if (robState == 0) {
						// seconds left until 10800 s before turn
						int waitSeconds = nestRecord.turn - getRemainSeconds() - 10800;
						// Example: turn 20000 and getRemainSeconds 5000 give 4200 s, so the
						// timer runs 4,200,000 ms with 1 s ticks.
						if (waitSeconds > 0) {
							// Any earlier timer is cancelled first, so only one countdown runs.
							if (countDownTimer != null) {
								countDownTimer.cancel();
								countDownTimer = null;
							}
							countDownTimer = new CountdownTimer(this, waitSeconds * 1000L, 1000L);
							countDownTimer.start();
						} else {
							robTimeView.setVisibility(View.GONE);
						}
					} else {
						// A nonzero flag bit makes the rob button active straight away.
						robImage.setOnClickListener(this);
						robImage.setImageResource(R.drawable.bg_yutang_entity_rob);
						robTimeView.setVisibility(View.GONE);
					}
				}
				activeStartLayout.setVisibility(View.VISIBLE);
				activeEndLayout.setVisibility(View.GONE);
				startCountView.setText("" + nestRecord.mp);
				if (nestRecord.turn == 0) {
					startTimeView.setText("暂无活动");
				} else {
					startTimeView.setText(DateUtils.formatShortDateTime(nestRecord.turn));
				}
				startRatioView.setText(nestRecord.def + "/" + nestRecord.atk);
				startSlotView.setText(nestRecord.luck + "/" + nestRecord.spd);
				break;
			default:
				break;
			}
			if (nestRecord.phase == 0) {
				todayView.setText(Html.fromHtml("历史加鱼总数：<font color=\"#e3654d\">"
						+ nestRecord.hp + "</font>g"));
			}
		} else {
			// Phases other than 0 update only the leave count.
			leaveView.setText("" + nestRecord.leaveCount);
		}
		// The set and visit buttons are shown only when the current user created the group stored
		// in startTime.
		if (QuanGroupDao.getGroupCreator((Context) mainActivity.application, nestRecord.startTime) == mainActivity.application.getUserCode()) {
			setImage.setVisibility(View.VISIBLE);
			visitImage.setVisibility(View.VISIBLE);
		} else {
			setImage.setVisibility(View.GONE);
			visitImage.setVisibility(View.GONE);
		}
		mainActivity.resetPullView();
		entityAdapter.setItems(nestRecord.events);
	}

	@Override
	public final void onTransfer(long itemCode, long entityCode, long toCode) {
		mainActivity.showLoading();
		this.startNet(0, new FishRobTask(this, itemCode, entityCode, toCode));
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.tv_yubao:
		case R.id.iv_ad:
			// A page opens only with a nonzero paper code and a non-empty URL; the title comes
			// from the paper view's current text.
			if(yubaoCode != 0){
				long paperCode = yubaoCode;
				long entityCode = nestRecord.expireAt;
				String url = FishUtil.getPreFishTideUrl(mainActivity.application, paperCode, entityCode);
				if (!TextUtils.isEmpty(url)) {
					PageInfo info = new PageInfo();
					info.title = yubaoView.getText().toString();
					info.description = "";
					info.url = url;
					info.picUrl = "";
					info.code = paperCode;
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(mainActivity, YubaoInfoActivity.class);
						intent.putExtra("url", info);
						intent.putExtra("sender", 0);
						intent.putExtra("group", 0);
						intent.putExtra("implt", ChatNetOperator.class.getName());
						intent.putExtra("entityCode", entityCode);
						mainActivity.startActivity(intent);
					}
				}
			}
		
			break;
		case R.id.iv_rob:
			// With inGroup set, a nonzero startTime whose group still exists opens its chat, using
			// session 26. Otherwise the click starts ItemEntityGrabTask.
			if (inGroup) {
				if (QuanGroupDao.isGroupExists(mainActivity.application, nestRecord.startTime) && nestRecord.startTime != 0) {
					ChatParams params = new ChatParams();
	            	
	        		params.lSenderCode = mainActivity.application.getUserCode();
	        		params.lGroup = nestRecord.startTime;
	        		params.strTile = QuanGroupDao.getGroupName(mainActivity.application, nestRecord.startTime);
	        		params.sSession = 26;
	        		
	        		Intent intent = new Intent();
					intent.putExtra("ChatParams", params);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					
					// Active groups open through LoadingChatMsgActivity, and all others through
					// GroupChatsActivity.
					if (QuanGroupDao.isGroupActive((Context) mainActivity.application, nestRecord.startTime)) {
						intent.setClass(mainActivity, LoadingChatMsgActivity.class);
					} else {
						intent.setClass(mainActivity, GroupChatsActivity.class);
					}
					startActivity(intent);
				}
			} else {
				startNet(2, new ItemEntityGrabTask(this));
			}
			break;
		case R.id.iv_entity_set:
			Intent entitySetIntent = new Intent(mainActivity, YutangEntitySetActivity.class);
			entitySetIntent.putExtra("RecordPlayerNest", nestRecord);
			// The settings screen receives the whole record and is started for a result with
			// request code 95.
			startActivityForResult(entitySetIntent, 95);
			break;
		case R.id.iv_entity_visit:
			Intent entityVisitIntent = new Intent(mainActivity, YutangEntityVisitActivity.class);
			entityVisitIntent.putExtra("RecordPlayerNest", nestRecord);
			startActivity(entityVisitIntent);
			break;
		case R.id.iv_head:
			YuyouNavigator.startYuyouDetail(mainActivity, nestRecord.expireAt);
			break;
		}
	}
}
