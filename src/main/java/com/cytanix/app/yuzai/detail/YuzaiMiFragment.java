/*
 * Builds the detail screen for a fishInfo record whose growth is split into two parts: depth, and
 * the remainder left minus depth, each capped at width/2. onCreateView clamps these two parts,
 * saves any change through GiftDao, shows the remainder as the count, and calls showDetailInfo,
 * which also fills the scale label and progress bar. bindContent plays a raw animation chosen by
 * fishInfo.tag, and resetAppState posts a one-time guide. The group-join and one-key-grow prompts
 * are cached in fields and reused on later taps, and pending deposit saves follow the same
 * pendingFlag handoff between showOperateDialog and onDestroyView.
 */
package com.cytanix.app.yuzai.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuzai.widget.GifViewListener;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.widget.utils.PromptDialog;

public class YuzaiMiFragment extends YuzaiDetailFragment implements GifViewListener {
	
	private ImageView qunView;
	private TextView scaleText;
	/**
	 * Looked up lazily by whichever of showDetailInfo or resetFeedState runs first. resetAppState
	 * skips the guide while this field is still null.
	 */
	ProgressBar scaleProgress;
	/**
	 * Created on the first tap on the not-yet-joined group button, then reused.
	 */
	PromptDialog qunDialog;
	
	@Override
	protected final void bindContent() {
		if(gifView != null) {
			// A tag outside 0 to 11 leaves resId at 0, so no animation is played.
			int resId = 0;
			switch (fishInfo.tag) {
			case 0:
				resId = R.raw.yuzai_bg_mi1_default;
				break;
			case 1:
				resId = R.raw.yuzai_bg_mi2_default;
				break;
			case 2:
				resId = R.raw.yuzai_bg_mi3_default;
				break;
			case 3:
				resId = R.raw.yuzai_bg_mi4_default;
				break;
			case 4:
				resId = R.raw.yuzai_bg_mi5_default;
				break;
			case 5:
				resId = R.raw.yuzai_bg_mi6_default;
				break;
			case 6:
				resId = R.raw.yuzai_bg_mi7_default;
				break;
			case 7:
				resId = R.raw.yuzai_bg_mi8_default;
				break;
			case 8:
				resId = R.raw.yuzai_bg_mi9_default;
				break;
			case 9:
				resId = R.raw.yuzai_bg_mi10_default;
				break;
			case 10:
				resId = R.raw.yuzai_bg_mi11_default;
				break;
			case 11:
				resId = R.raw.yuzai_bg_mi12_default;
				break;
			}

			if(resId != 0) {
				playRawAnimation(resId);
			}
		}
	}

	@Override
	public final void resetAppState() {
		// -1 means the application holds no cached value, so the stored setting 69 is read. The
		// guide is posted and 1 is saved only when height is 0; for other heights nothing is
		// saved, so the guide can still appear on a later call.
		int userLoc = CytanixApplication.getUserId3();
		if (userLoc == -1) {
			userLoc = SettingsStore.getLastTime(activity.application, 69L);
		}
		if (userLoc == 0 && scaleProgress != null) {
			if (fishInfo.height == 0) { 
				// 长大之前
				scaleProgress.post(new MiGuideRunnable(this));
				SettingsStore.saveLastTime((Context) activity.application, 69, 1);
			}
		}
	}
	
	@Override
	protected final void showDetailInfo(int left, int right, int total, String hint) {
		super.showDetailInfo(left, right, total, hint);
		
		if(scaleText == null) {
			scaleText = (TextView) rootView.findViewById(R.id.tv_scale_friend);
			scaleProgress = (ProgressBar) rootView.findViewById(R.id.pb_scale_friend);
		}
		
		// The label shows depth and the bar's maximum is width; setting the progress value is left
		// to MiProgressRunnable, posted to the bar's queue.
		scaleText.setText(fishInfo.depth + "");
		scaleProgress.setMax(fishInfo.width);
		scaleProgress.post(new MiProgressRunnable(this));
	}

	@Override
	protected final void confirmOneKeyGrow() {
		// This is the amount that brings left minus depth up to width/2. For example, width 100,
		// left 60 and depth 30 give 50 - 30 = 20, so the balance must be at least 20.
		int needNum = (fishInfo.width/2) - (fishInfo.left - fishInfo.depth);
		long nations = FriendDataHelper.getLeaveBankWithNew(activity.application);
		if(nations - needNum < 0) {
			new PromptDialog(activity, 0)
				.setScaledContentText("鱼数不足，无法一键喂满谜崽成长值的一半");
			return;
		}
		// The first call builds the dialog, which shows itself; later calls show it again.
		// The listener is refreshed with the current needNum on each call.
		if(growDialog == null) {
			growDialog = new PromptDialog(activity, 1);
			growDialog.setScaledContentText("确定一键喂满谜崽成长值的一半吗？");
		}
		// Replacing the listener on every call means a reused dialog never confirms an outdated
		// needNum.
		growDialog.setConfirmListener(new MiOneKeyClickListener(this, needNum));
		if(!growDialog.isShowing()) {
			growDialog.show();
		}
	}

	@Override
	public final void showOperateDialog() {
		// pendingFlag is cleared first so that onDestroyView does not store the same deposit and
		// feed time again.
		pendingFlag = false;
		int actorLevel = SettingsStore.getLastTime(application, 34L);
		int longLevel = fishInfo.left;
		GiftDao.setDepositAndFeedTime(application, fishInfo.code, longLevel, actorLevel);
		feeding = false;
	}

	@Override
	protected final void loadData() {
		// Runs MiFeedTask, which holds this fragment, in network slot 2.
		startNet(2, new MiFeedTask(this));
	}

	@Override
	protected final void resetFeedState(int bgResId) {
		super.resetFeedState(bgResId);
		
		if(scaleText == null) {
			scaleText = (TextView) rootView.findViewById(R.id.tv_scale_friend);
			scaleProgress = (ProgressBar) rootView.findViewById(R.id.pb_scale_friend);
		}
		// The label is blanked and the bar emptied, because there is no growth value to show.
		scaleText.setText("");
		scaleProgress.setProgress(0);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_pet:
			showRenameDialog();
			break;
		case R.id.iv_pet:
			confirmOneKeyGrow();
			break;
		case R.id.view_feed:
			onButtonClick(v);
			break;
		case R.id.view_walk:
			onActionClick(v, false);
			break;
		case R.id.iv_product:
			openOrderDetail();
			break;
		case R.id.view_qun:
			// Unlike the other detail fragment, there is no parent-orders check and no guide here.
			// Joining first asks for confirmation through MiFeedClickListener.
			Object object = v.getTag();
			if(object != null && object instanceof Integer) {
				switch ((Integer) object) {
				case R.drawable.yuzai_bt_qun_before:
					// The first tap builds the dialog, which shows itself; later taps show it again.
					if(qunDialog == null) {
						qunDialog = new PromptDialog(activity, 1);
						qunDialog.setScaledContentText("确定加入该产品的鱼崽群吗？");
						qunDialog.setConfirmListener(new MiFeedClickListener(this));
					} else {
						if(!qunDialog.isShowing()) {
							qunDialog.show();
						}
					}
					break;
				case R.drawable.yuzai_bt_qun://进群
					openGroupChat(true);
					break;
				case R.drawable.yuzai_bg_qun_wait://申请中
					activity.toastNow("申请已提交，如未成功请下拉刷新，并重试");
					break;
				}
			}
			break;
		case R.id.view_refresh:
			openOrderInfo();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.yuzai_fragment_mizai, container, false);
		gifView = (YuzaiGifView) rootView.findViewById(R.id.iv_pet);
		gifView.setGifViewListener(this);
		// A return of 0 means fishInfo.tag has no drawable, and no detail image is set.
		int resId = YuyouDrawables.getDrawableId(fishInfo.tag);
		if(resId != 0) {
			showDetailImage(resId);
		}

		titleView = (TextView) rootView.findViewById(R.id.tv_pet);
		weightView = (TextView) rootView.findViewById(R.id.tv_product_fishnum);
		leftIconView = (ImageView) rootView.findViewById(R.id.view_feed);
		rightIconView = (ImageView) rootView.findViewById(R.id.view_walk);
		qunView = (ImageView) rootView.findViewById(R.id.view_qun);

		titleView.setText(fishInfo.label);
		if(fishInfo.bottom == 0) {
			setStatusImage(qunView, R.drawable.yuzai_bt_qun_before, false);
		} else if((fishInfo.bottom & 0xfff0000) > 0) {
			setStatusImage(qunView, R.drawable.yuzai_bg_qun_wait, true);
		} else {
			setStatusImage(qunView, R.drawable.yuzai_bt_qun, false);
		}
		
		switch (fishInfo.height) {
		case 1:
			int workType = BlockInfo.extractType(fishInfo.subTag);
			switch (workType) {
			case 2:
				showDeliveryStatus(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable);
				break;
			case 4:
			case 5:
				showDeliveryStatus(R.drawable.yuzai_bt_delete, R.drawable.yuzai_bg_feed_unable);
				break;
			case 3:
				showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bt_harvest);
				break;
			default:
				showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bg_feed_unable);
				break;
			}
			break;
		case 2:
			showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable, "领养虽易，抚养不易，且埋且珍惜。");
			break;
		case 3:
			showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable, "鱼崽的离开，不是它执意要走，而是被商户下架无法挽留。");
			break;
		case 4:
			showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable, "苹果会过期，肉罐头会过期，连鱼崽都会过期，事已至此，鱼崽只能离去。");
			break;
		default:
			if(fishInfo.width > 0) {
				// While connected and fully fed, depth is raised to half of width and saved. For
				// example, width 100, left 100 and depth 20 become depth 50.
				if(application.isConnected() && fishInfo.left == fishInfo.width) {
					if(fishInfo.depth < fishInfo.width/2) {
						fishInfo.depth = fishInfo.width/2;
						GiftDao.setFriend(application, fishInfo.code, fishInfo.depth);
					}
				}
				// depth is capped at half, then left is lowered so that left minus depth is at
				// most half. For example, width 100, depth 30 and left 90 give 60 > 50, so left
				// becomes 80 and actor becomes 50.
				int half = fishInfo.width/2;
				if(fishInfo.depth > half) {
					fishInfo.depth = half;
					GiftDao.setFriend(application, fishInfo.code, fishInfo.depth);
				}
				int actor = fishInfo.left - fishInfo.depth;
				if(actor > half) {
					fishInfo.left = half + fishInfo.depth;
					GiftDao.setDeposit(application, fishInfo.code,  fishInfo.left);
					actor = fishInfo.left - fishInfo.depth;
				}
				
				// The hint is the bare count with no total, unlike the "x/y" form in the other
				// detail fragment.
				if(fishInfo.left == fishInfo.width) {
					showDetailInfo(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable, actor, actor + "");
				} else {
					showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_walk, actor, actor + "");
				}
			} else {
				resetFeedState(R.drawable.yuzai_bg_feed_unable);
			}
			refreshLifeBar();
			break;
		}
		
		// When no local product image can be loaded, operation (0, 15) is started to fetch it.
		if(!loadProductImage()) {
			startNetaOperation(0, 15);
		}
		
		// 长大不能改名
		if(fishInfo.height == 0 && fishInfo.left - fishInfo.depth < fishInfo.width/2) {
			gifView.setOnClickListener(this);
			titleView.setOnClickListener(this);
		}
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		qunView.setOnClickListener(this);
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// pendingFlag is still set only if showOperateDialog never ran, so the current left and
		// setting 34 are saved here instead.
		if(pendingFlag) {
			int actorLevel = SettingsStore.getLastTime(application, 34L);
			int longLevel = fishInfo.left;
			GiftDao.setDepositAndFeedTime(application, fishInfo.code, longLevel, actorLevel);
		}
	}
}
