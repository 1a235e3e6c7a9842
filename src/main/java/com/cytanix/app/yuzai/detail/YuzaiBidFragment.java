/*
 * Shows one fishInfo record in the bid-style yuzai detail screen and reacts to taps on it.
 * onCreateView picks icons and texts from fishInfo's bottom, height, width, left and subTag
 * fields, clamps and saves the deposit, and wires click handlers. Most actions go to
 * YuzaiDetailFragment methods. Depending on the image tag, the group button opens a selection
 * screen, opens the group chat or reports a pending request, unless a first-time guide is due.
 * Deposit and feed time are written once: in showOperateDialog, or else in onDestroyView while
 * pendingFlag is still set.
 */
package com.cytanix.app.yuzai.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facebid.FacebidChatActivity;
import com.cytanix.app.guide.YuzaiQunGuider;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.app.yuzai.group.YuzaiBidSelectActivity;
import com.cytanix.app.yuzai.widget.GifViewListener;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.gift.BlockInfo;

/**
 * 养殖区域UI显示和逻辑
 *
 */
public class YuzaiBidFragment extends YuzaiDetailFragment implements GifViewListener {

	private ImageView qunView;
	
	@Override
	protected final void loadData() {
		startNet(2, new BidFeedCallback(this));
	}
	
	/**
	 * The group id is built from the fish code and bottom. A delete flag of 1 opens the chat
	 * directly. Otherwise a detail request is sent only when open is true, and nothing happens
	 * when it is false.
	 */
	@Override
	protected final void openGroupChat(boolean open) {
		// The same id serves the delete-flag lookup, the chat title and requestDetail.
		long lGroup = BitFields.withField19(fishInfo.code, fishInfo.bottom);
		int deleteFlag = QuanGroupDao.getGroupDeleteFlag(application, lGroup);
		if (deleteFlag == 1) {
			
			ChatParams params = new ChatParams();
			params.lSenderCode = application.getAccountCode();
			params.lGroup = lGroup;
			params.strTile = QuanGroupDao.getGroupDisplayTitle(application, lGroup);
			params.sSession = 20;
			Intent intent = new Intent(activity, FacebidChatActivity.class);
			intent.putExtra("ChatParams", params);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			
		} else if (open) {
			requestDetail(lGroup);
		}
	}
	
	@Override
	public final void showOperateDialog() {
		// Clearing pendingFlag first stops onDestroyView from writing the same deposit and time
		// again.
		pendingFlag = false;
		// Server time is read from the settings store under key 34, the same key onDestroyView
		// uses.
		int svrTime = SettingsStore.getLastTime(application, 34L);
		GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, svrTime);
		feeding = false;
	}

	@Override
	protected final void bindContent() {
		// gifView is set only in onCreateView, so nothing starts before the view exists or while
		// the parent fragment has orders.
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
			// While the parent fragment has orders, a tap on the group button does nothing.
			if (!((YuzaiFragment) getParentFragment()).hasOrders()) {
				boolean toastGuide = false;
				// A value of -1 falls back to the stored value under key 70; when the chosen value
				// is 0 the guide is shown.
				int guideFlag = CytanixApplication.getGroupId();
				if ((guideFlag == -1 ? SettingsStore.getLastTime(activity, 70L) : guideFlag) == 0) {
					toastGuide = true; // 第一次进入鱼宝群，弹出新手指南
				}
				if (toastGuide) {
					new YuzaiQunGuider().show(activity, R.layout.guide_yuzai_qun, qunView);
					// Stores 1 under key 70, so later taps that fall back to that key skip the
					// guide and reach the tag switch.
					SettingsStore.saveLastTime(activity, 70, 1);
				} else {
					// The tag is matched against the three status drawables; a missing or
					// non-Integer tag ends the click.
					Object obj = v.getTag();
					if (obj == null || !(obj instanceof Integer))
						return;
					switch ((Integer) obj) {
					case R.drawable.yuzai_bt_qun_before:
						Intent intent = new Intent(activity, YuzaiBidSelectActivity.class);
						intent.putExtra("code", fishInfo.code);
						intent.putExtra("type", (byte) 37);
						activity.startActivity(intent);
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
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuzai_fragment_public, container, false);
		gifView = (YuzaiGifView) rootView.findViewById(R.id.iv_pet);
		gifView.setGifViewListener(this);
		refreshProductImage();
		titleView = (TextView) rootView.findViewById(R.id.tv_pet);
		weightView = (TextView) rootView.findViewById(R.id.tv_product_fishnum);
		leftIconView = (ImageView) rootView.findViewById(R.id.view_feed);
		rightIconView = (ImageView) rootView.findViewById(R.id.view_walk);
		qunView = (ImageView) rootView.findViewById(R.id.view_qun);
		
		titleView.setText(fishInfo.label);

		// bottom 0 means no group yet. Any bit set within 0xFFF0000 (bits 16–27) means a
		// request is pending. Anything else means a joined group.
		if (fishInfo.bottom == 0) {
			setStatusImage(qunView, R.drawable.yuzai_bt_qun_before, false);
		} else if ((fishInfo.bottom & 0xFFF0000) > 0) {
			setStatusImage(qunView, R.drawable.yuzai_bg_qun_wait, true);
		} else {
			setStatusImage(qunView, R.drawable.yuzai_bt_qun, false);
		}
		
		// height 0 or any unlisted value takes the default feeding branch; 1 picks a delivery
		// state by subTag type, and 2 to 4 show a fixed message.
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
				// Example: left 12 with width 10 is clamped to 10 and saved, then falls into the
				// equal case and shows "10/10" with the delivery icon.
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
		
		// A false result from loadProductImage starts operation 15, once per view creation.
		if (!loadProductImage()) { // 尝试加载一次图片
			startNetaOperation(0, Integer.valueOf(15));
		}
		
		
		// The pet image and title accept taps only in the default height-0 state and only while
		// left has not reached width.
		if (fishInfo.height == 0 && fishInfo.width != fishInfo.left) {
			gifView.setOnClickListener(this);
			titleView.setOnClickListener(this);
		}
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		qunView.setOnClickListener(this);
		
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		rightIconView.setOnLongClickListener(new BidLongClickListener(this));
		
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
}
