/*
 * Builds the detail screen for one fishInfo record and routes taps on its views to actions
 * inherited from YuzaiDetailFragment. onCreateView inflates the layout, stores the views in
 * inherited fields, and picks the group-button and action-button images from fishInfo.bottom,
 * height, subTag, width and left. onClick reads the group button's Integer tag and matches it
 * against the same drawable ids that were passed to setStatusImage. A pending deposit save is
 * written either by showOperateDialog, which clears pendingFlag, or by onDestroyView while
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
import com.cytanix.app.facefamous.FacefamousChatActivity;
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

public class YuzaiFamousFragment extends YuzaiDetailFragment implements GifViewListener {
	
	/**
	 * Kept as a field so the one-time group guide in onClick can anchor to the group button.
	 */
	private ImageView qunView;

	@Override
	protected final void bindContent() {
		// gifView stays null until onCreateView runs, and the parent fragment must have no orders,
		// so operation (0, 13) is not started in either of those cases.
		if(gifView != null && getYuzaiFragment().hasOrders() == false) {
			startNetaOperation(0, 13);
		}
	}

	@Override
	protected final void openGroupChat(boolean click) {
		// The same group id, packed from code and bottom, is used for the delete-flag lookup and
		// for the chat parameters.
		long lGroup = BitFields.withField19(fishInfo.code, fishInfo.bottom);
		int deleteFlag = QuanGroupDao.getGroupDeleteFlag(application, lGroup);
		// Only a flag of 1 opens the chat; any other flag requests the group detail, and only when
		// the call came from a click, so a call with click false does nothing.
		if(deleteFlag == 1) {
			ChatParams chatParams = new ChatParams();
			chatParams.lSenderCode = application.getAccountCode();
			chatParams.lGroup = lGroup;
			chatParams.strTile = QuanGroupDao.getGroupDisplayTitle(application, lGroup);
			chatParams.sSession = 21;
			Intent intent = new Intent();
			intent.putExtra("ChatParams", chatParams);
			intent.setClass(activity, FacefamousChatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if (click) {
			requestDetail(lGroup);
		}
	}

	@Override
	public final void showOperateDialog() {
		// pendingFlag is cleared first so that onDestroyView does not store the same deposit and
		// feed time a second time.
		pendingFlag = false;
		int actorLevel = SettingsStore.getLastTime(application, 34L);
		GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, actorLevel);
		feeding = false;
	}

	@Override
	protected final void loadData() {
		// Runs FamousFeedTask, which holds this fragment, in network slot 2.
		startNet(2, new FamousFeedTask(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_product:
			openOrderDetail();
			break;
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
		case R.id.view_qun: {
			// The parent fragment is cast to YuzaiFragment, and no group action runs while it has
			// orders.
			YuzaiFragment fragment = (YuzaiFragment) getParentFragment();
			if(!fragment.hasOrders()) {
				// -1 means the application holds no cached value, so the stored setting 70 is read
				// instead. A value of 0 shows the guide and saves 1, so the guide appears once;
				// that tap then breaks before the tag is handled.
				int typeId = CytanixApplication.getGroupId();
				if (typeId == -1) {
					typeId = SettingsStore.getLastTime(activity, 70L);
				}
				if(typeId == 0) {
					// 群引导
					new YuzaiQunGuider().show(activity, R.layout.guide_yuzai_qun, qunView);
					SettingsStore.saveLastTime(activity, 70, 1);
					break;
				}
	
				// The instanceof test also rejects null. A tag matching none of the three drawable
				// ids does nothing.
				Object object = v.getTag();
				if(object != null && object instanceof Integer) {
					switch ((Integer) object) {
					case R.drawable.yuzai_bt_qun_before:
						Intent intent = new Intent(activity, YuzaiBidSelectActivity.class);
						intent.putExtra("code", fishInfo.code);
						intent.putExtra("type", (byte) 38);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
						break;
					case R.drawable.yuzai_bt_qun://进群
						openGroupChat(true);
						break;
					case R.drawable.yuzai_bg_qun_wait://申请中
						activity.toastNow("申请已提交，如未成功请下拉刷新，并重试");
						break;
					}
				}
			}
		} break;
		case R.id.view_refresh:
			openOrderInfo();
			break;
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
		// bottom 0 means not yet joined. Any bit inside mask 0xfff0000 means an application is
		// waiting, for example 0x10000. Other values, for example 5, mean joined.
		if(fishInfo.bottom == 0) {
			setStatusImage(qunView, R.drawable.yuzai_bt_qun_before, false);
		} else if((fishInfo.bottom & 0xfff0000) > 0) {
			setStatusImage(qunView, R.drawable.yuzai_bg_qun_wait, true);
		} else {
			setStatusImage(qunView, R.drawable.yuzai_bt_qun, false);
		}
		
		// height 1 picks a delivery state from the type in subTag, heights 2 to 4 show a farewell
		// message, and any other height shows the normal feeding view.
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
			int total;
			// left is clamped to width and saved. For example, width 10 and left 12 becomes left
			// 10 and shows "10/10" with the delivery icon, while left 7 shows "7/10" with the feed
			// and walk icons.
			if(fishInfo.width > 0) {
				if(fishInfo.left > fishInfo.width) {
					fishInfo.left = fishInfo.width;
					GiftDao.setDeposit(application, fishInfo.code,  fishInfo.left);
				}
				int actor = fishInfo.left;
				total = fishInfo.width;
				if(actor == fishInfo.width) {
					showDetailInfo(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable, actor, actor + "/" + total);
				} else {
					showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_walk, actor, actor + "/" + total);
				}
			} else {
				// A width of zero or less has no growth target, so the feed controls are reset.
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
		if(fishInfo.height == 0 && fishInfo.width != fishInfo.left) {
			gifView.setOnClickListener(this);
			titleView.setOnClickListener(this);
		}
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		qunView.setOnClickListener(this);
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		// Only the right icon gets a long-click handler, FamousLongClickListener.
		rightIconView.setOnLongClickListener(new FamousLongClickListener(this));
		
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
