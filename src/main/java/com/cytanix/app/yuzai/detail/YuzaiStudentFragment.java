/*
 * Student variant of the fish detail screen. onCreateView picks the button and status images from
 * fishInfo.height, and for height 1 also from the type in subTag. It caps and saves growth, and
 * wires clicks only where feeding is possible. Feeding runs through StudentFeedCallback. The
 * growth and feed time are saved to GiftDao either in showOperateDialog or, if pendingFlag is
 * still set, when the view is destroyed.
 */
package com.cytanix.app.yuzai.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.yuzai.widget.GifViewListener;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.gift.BlockInfo;

public class YuzaiStudentFragment extends YuzaiDetailFragment implements GifViewListener {
	
	@Override
	protected final void bindContent() {
		// Operation 13 starts only when gifView exists and stage one fails to load.
		if (gifView != null && !loadFeedStageOne()) {
			startNetaOperation(0, Integer.valueOf(13));
		}
	}

	@Override
	protected final void openGroupChat(boolean create) {
		// A width of 0 means no group chat is opened and no detail request is sent.
		if (fishInfo.width != 0) {
			// The group id is built from code and bottom.
			long lGroup = BitFields.withField19(fishInfo.code, fishInfo.bottom);
			// Only flag 1 opens the chat. Any other value sends a detail request when create is
			// true, and does nothing otherwise.
			if (QuanGroupDao.getGroupDeleteFlag(application, lGroup) == 1) {
				ChatParams params = new ChatParams();
				params.lSenderCode = application.getUserCode();
				params.lGroup = lGroup;
				params.strTile = QuanGroupDao.getGroupDisplayTitle(application, lGroup);
				params.sSession = 17;
				
				Intent intent = new Intent();
				intent.putExtra("ChatParams", params);
				intent.setClass(activity, FacestudentChatActivity.class);
				// The result returns to the activity under request code 913.
				activity.startActivityForResult(intent, 913);
			} else if (create) {
				requestDetail(lGroup);
			}
		}
	}
	
	@Override
	public final void showOperateDialog() {
		// pendingFlag is cleared first so that onDestroyView does not save the same growth a
		// second time. feeding is reset last so that the next feed is allowed.
		pendingFlag = false;
		int timeLength = SettingsStore.getLastTime(application, 34L);
		GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, timeLength);
		feeding = false;
	}

	@Override
	protected final void loadData() {
		// Feed loading is handed to StudentFeedCallback through startNet with 2 as the first
		// argument.
		startNet(2, new StudentFeedCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		// iv_pet and tv_pet reach this listener only when onCreateView registered them, which it
		// does for height 0 with left not equal to width.
		switch (v.getId()) {
		case R.id.iv_product:
			openOrderDetail();
			break;
		case R.id.iv_pet:
			confirmOneKeyGrow();
			break;
		case R.id.view_feed:
			onButtonClick(v);
			break;
		case R.id.tv_pet:
			showRenameDialog();
			break;
		case R.id.view_qun:
			openGroupChat(true);
			break;
		case R.id.view_refresh:
			openOrderInfo();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuzai_fragment_student, container, false);
		gifView = (YuzaiGifView) rootView.findViewById(R.id.iv_pet);
		gifView.setGifViewListener(this);
		
		refreshProductImage();
		titleView = (TextView) rootView.findViewById(R.id.tv_pet);
		weightView = (TextView) rootView.findViewById(R.id.tv_product_fishnum);
		leftIconView = (ImageView) rootView.findViewById(R.id.view_feed);
		
		titleView.setText(fishInfo.label);
		switch (fishInfo.height) {
		case 1:
			// Subtype 2 shows delivery, 3 shows scan with harvest, 4 and 5 show delete, and any
			// other value shows scan. Every subtype except 3 uses the feed-unable image.
			int fishType = BlockInfo.extractType(fishInfo.subTag);
			switch (fishType) {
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
			showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable, "领养虽易，抚养不易，且埋且珍惜。");
			break;
		case 3:
			showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable, "鱼崽的离开，不是它执意要走，而是被商户下架无法挽留。");
			break;
		case 4:
			showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_feed_unable, "苹果会过期，肉罐头会过期，连鱼崽都会过期，事已至此，鱼崽只能离去。");
			break;
		default:
			// A non-positive width disables feeding, and growth is not shown.
			if (fishInfo.width <= 0) {
				resetFeedState(R.drawable.yuzai_bg_feed_unable);
			} else {
				// Cap the stored growth at the maximum and persist the corrected value
				if (fishInfo.left > fishInfo.width) {
					fishInfo.left = fishInfo.width;
					GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
				}
				// For example, left 120 with width 100 is first capped and saved as 100, then
				// shows the delivery button and "100/100". Left 40 shows the feed button and
				// "40/100".
				if (fishInfo.left == fishInfo.width) {
					showDetailInfo(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bt_walk, fishInfo.left, 
							fishInfo.left + "/" + fishInfo.width);
				} else {
					showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_walk, fishInfo.left, 
							fishInfo.left + "/" + fishInfo.width);
				}
			}
			// Runs for every height outside 1 to 4, including when width is 0 or negative.
			refreshLifeBar();
			break;
		}
		
		// Operation 15 starts only when loadProductImage returns false.
		if (!loadProductImage()) {
			startNetaOperation(0, Integer.valueOf(15));
		}
		
		// With full growth, for example 100/100, the pet and title stay unclickable. The feed icon
		// and the group and refresh views are wired in every state.
		if (fishInfo.height == 0 && 
				fishInfo.width != fishInfo.left) {
			gifView.setOnClickListener(this);
			titleView.setOnClickListener(this);
		}
		leftIconView.setOnClickListener(this);
		rootView.findViewById(R.id.view_qun).setOnClickListener(this);
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// A feed that succeeded without reaching showOperateDialog leaves pendingFlag set, so its
		// growth is saved here.
		if (pendingFlag) {
			int timeLength = SettingsStore.getLastTime(application, 34L);
			GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, timeLength);
		}
	}
}
