/*
 * Shows one fishInfo record in the dream-style yuzai detail screen. When subTag's type is 1, 2 or
 * 3, onCreateView hides the bottom bar and shows an inflated panel with a fixed text, with both
 * action icons set to the unable image and a full life bar. In those cases the pet image and title
 * get no click handlers. Other types follow the same status, delivery and feeding logic as the bid
 * fragment. Joining a group goes through a confirm dialog whose confirm action
 * DreamFeedClickListener handles. Deposit and feed time are saved once, in showOperateDialog or in
 * onDestroyView.
 */
package com.cytanix.app.yuzai.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuzai.widget.GifViewListener;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 养殖区域UI显示和逻辑
 *
 */
public class YuzaiDreamFragment extends YuzaiDetailFragment implements GifViewListener {

	private ImageView qunView;
	private TextView dreamText;
	
	@Override
	protected final void loadData() {
		startNet(2, new DreamFeedTask(this));
	}
	
	@Override
	public final void showOperateDialog() {
		// Clearing pendingFlag first stops onDestroyView from saving the same values again.
		pendingFlag = false;
		int svrTime = SettingsStore.getLastTime(application, 34L);
		GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, svrTime);
		feeding = false;
	}

	@Override
	protected final void bindContent() {
		// gifView is null until onCreateView runs, and nothing starts while the parent fragment
		// has orders.
		if (gifView != null && !getYuzaiFragment().hasOrders()) {
			startNetaOperation(0, Integer.valueOf(13));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_product:
			openOrderDetail();
			break;
		case R.id.iv_pet:
			confirmOneKeyGrow();
			break;
		case R.id.tv_pet:
			showRenameDialog();
			break;
		case R.id.view_feed:
			onButtonClick(v);
			break;
		case R.id.view_walk:
			onActionClick(v, false);
			break;
		case R.id.view_refresh:
			getYuzaiFragment().updatePublicDetail();
			break;
		case R.id.view_qun:
			// Unlike the bid fragment there is no orders check and no first-time guide; a missing
			// or non-Integer tag ends the click.
			Object obj = v.getTag();
			if (obj == null || !(obj instanceof Integer))
				return;
			switch ((Integer) obj) {
			case R.drawable.yuzai_bt_qun_before:
				// The dialog is created once and kept in qunConfirmDialog; later taps show it
				// again if it is not already showing.
				if (qunConfirmDialog == null) {
					qunConfirmDialog = new PromptDialog(activity, 1);
					qunConfirmDialog.setScaledContentText("确定加入该产品的鱼崽群吗？");
					qunConfirmDialog.setConfirmListener(new DreamFeedClickListener(this));
					break;
				}
				if (!qunConfirmDialog.isShowing())
					qunConfirmDialog.show();
				break;
			case R.drawable.yuzai_bt_qun:
				openGroupChat(true);
				break;
			case R.drawable.yuzai_bg_qun_wait:
				activity.toastNow("申请已提交，如未成功请下拉刷新，并重试");
				break;
			}
		}
	}
	
	/**
	 * Hides the bottom bar and inflates the stub before looking up tv_dream; dreamText stays null
	 * until this runs, so callers set its text only afterwards.
	 */
	private void setupDreamView() {
		rootView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
		((ViewStub) rootView.findViewById(R.id.view_pro)).inflate();
		dreamText = (TextView) rootView.findViewById(R.id.tv_dream);
		
		showDetailInfo(R.drawable.yuzai_bg_feed_unable, R.drawable.yuzai_bg_feed_unable,
				fishInfo.left, fishInfo.left + "/" + fishInfo.width);
		// The life scale and the bar are fixed at 10 rather than taken from fishInfo.
		lifeScaleView.setText("10/10");
		showLifeBar(10);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuzai_fragment_dream, container, false);
		gifView = (YuzaiGifView) rootView.findViewById(R.id.iv_pet);
		gifView.setGifViewListener(this);
		refreshProductImage();
		titleView = (TextView) rootView.findViewById(R.id.tv_pet);
		weightView = (TextView) rootView.findViewById(R.id.tv_product_fishnum);
		leftIconView = (ImageView) rootView.findViewById(R.id.view_feed);
		rightIconView = (ImageView) rootView.findViewById(R.id.view_walk);
		qunView = (ImageView) rootView.findViewById(R.id.view_qun);
		
		titleView.setText(fishInfo.label);

		// Types 1 to 3 get only the dream panel; the group button gets no status image in those
		// states.
		switch (BlockInfo.extractType(fishInfo.subTag)) {
		case 1:
			setupDreamView();
			dreamText.setText(R.string.yuzai_dream_pro);
			break;
		case 2:
			setupDreamView();
			dreamText.setText(R.string.yuzai_dream_vote);
			break;
		case 3:
			setupDreamView();
			dreamText.setText(R.string.yuzai_dream_fail);
			break;
		default:
			if (fishInfo.bottom == 0) {
				setStatusImage(qunView, R.drawable.yuzai_bt_qun_before, false);
			} else if ((fishInfo.bottom & 0xFFF0000) > 0) {
				setStatusImage(qunView, R.drawable.yuzai_bg_qun_wait, true);
			} else {
				setStatusImage(qunView, R.drawable.yuzai_bt_qun, false);
			}
			
			switch (fishInfo.height) {
			case 1:
				switch (BlockInfo.extractType(fishInfo.subTag)) {
				case 2:
					showDeliveryStatus(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable);
					break;
				case 3:
					showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bt_harvest);
					break;
				case 4:
				case 5:
					showDeliveryStatus(R.drawable.yuzai_bt_delete, R.drawable.yuzai_bg_feed_unable);
					break;
				default:
					showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bg_feed_unable);
					break;
				}
				break;
			case 2:
				showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable,
						"领养虽易，抚养不易，且埋且珍惜。");
				break;
			case 3:
				showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable,
						"鱼崽的离开，不是它执意要走，而是被商户下架无法挽留。");
				break;
			case 4:
				showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable,
						"苹果会过期，肉罐头会过期，连鱼崽都会过期，事已至此，鱼崽只能离去。");
				break;
			default:
				if (fishInfo.width <= 0) {
					resetFeedState(R.drawable.yuzai_bg_feed_unable);
				} else {
					// Example: left 7 with width 5 is clamped to 5 and saved with setDeposit, then
					// shows "5/5" with the delivery icon.
					if (fishInfo.left > fishInfo.width) {
						fishInfo.left = fishInfo.width;
						GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
					}
					if (fishInfo.left == fishInfo.width) {
						showDetailInfo(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable, 
								fishInfo.left, fishInfo.left + "/" + fishInfo.width);
					} else {
						showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_walk, 
								fishInfo.left, fishInfo.left + "/" + fishInfo.width);
					}
				}
				// Runs for every default branch, including width <= 0.
				refreshLifeBar();
			}
			break;
		}
		
		if (!loadProductImage()) { // 尝试加载一次图片
			startNetaOperation(0, Integer.valueOf(15));
		}
		
		// Types 1 to 3 keep the pet image and title inert; other types make them tappable only at
		// height 0 while left differs from width.
		switch (BlockInfo.extractType(fishInfo.subTag)) {
		case 1:
		case 2:
		case 3:
			break;
		default:
			if (fishInfo.height == 0 && fishInfo.width != fishInfo.left) {
				gifView.setOnClickListener(this);
				titleView.setOnClickListener(this);
			}
			break;
		}
		
		
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		qunView.setOnClickListener(this);
		
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		rightIconView.setOnLongClickListener(new DreamLongClickListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saves only while pendingFlag is still set, that is, when showOperateDialog has not
		// cleared it.
		if (pendingFlag) {
			int svrTime = SettingsStore.getLastTime(application, 34L);
			GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, svrTime);
		}
	}

	/**
	 * Created on the first tap on the join-status button and reused after that.
	 */
	PromptDialog qunConfirmDialog;

}
