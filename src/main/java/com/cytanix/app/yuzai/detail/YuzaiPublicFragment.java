/*
 * Shows the detail page of a public pet, using YuzaiDetailFragment's views and feed flow.
 * onCreateView sets the group button from bottom and the action icons from height and the counts
 * left and width. onClick routes taps to feeding, walking, renaming, growth, product and order
 * pages, and the group flow. On the group button, the first tap shows a guide and records that it
 * was shown; later taps act on the drawable id in the button's tag. The deposit is saved with the
 * last feed time in showOperateDialog, or in onDestroyView while pendingFlag is still set.
 */
package com.cytanix.app.yuzai.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.guide.YuzaiQunGuider;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.app.yuzai.widget.GifViewListener;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.app.yuzai.widget.dialog.IconDialog;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 公共鱼崽页
 */
public class YuzaiPublicFragment extends YuzaiDetailFragment implements GifViewListener {
	
	/**
	 * Created on the first tap of the join icon, with PublicFeedClickListener as its confirm
	 * action.
	 */
	PromptDialog confirmDialog;
	
	private IconDialog nurturerDialog;

	private ImageView qunImage;
	
	@Override
	protected final void bindContent() {
		if (gifView != null) {
			// Runs only after the view exists, and starts operation 13 only when the parent
			// reports no orders.
			if (!getYuzaiFragment().hasOrders()) {
				startNetaOperation(0, 13);
			}
		}
	}

	@Override
	public final void showOperateDialog() {
		pendingFlag = false;
		// The time stored under key 34 is saved as the feed time along with left. pendingFlag is
		// cleared so that onDestroyView does not write again.
		int lastTime = SettingsStore.getLastTime(application, 34L);
		GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, lastTime);
		feeding = false;
	}

	@Override
	protected final void loadData() {
		startNet(2, new PublicFeedCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pet:
			confirmOneKeyGrow();
			return;
		case R.id.view_walk: // 安抚按钮
			onActionClick(v, false);
			return;
		case R.id.view_feed:
			onButtonClick(v);
			return;
		case R.id.tv_pet: // 设置名字
			showRenameDialog();
			return;
		case R.id.iv_product: // 打开产品详情
			openOrderDetail();
			return;
		case R.id.view_qun:
			// When the parent has orders, a tap on the group button does nothing.
			if (!((YuzaiFragment) getParentFragment()).hasOrders()) {
				// -1 in the application-wide group id means it has not been read yet, so it is
				// loaded from setting 70 and cached. A value of 0 means the guide has not yet been
				// shown.
				int guided = CytanixApplication.getGroupId();
				if (guided == -1) {
					guided = SettingsStore.getLastTime(activity.application, 70L);
					CytanixApplication.setGroupId(guided);
				}
				if (guided == 0) {
					// 首次点击先显示加群引导
					new YuzaiQunGuider().show(activity, R.layout.guide_yuzai_qun, qunImage);
					// Writing 1 to both the setting and the cache makes the guide appear only
					// once. Later taps fall through to the tag handling.
					SettingsStore.saveLastTime((Context) activity.application, 70, 1);
					CytanixApplication.setGroupId(1);
				} else {
					// The tag is read as a drawable id. The join icon asks for confirmation, the
					// joined icon opens the group chat and the wait icon only shows a toast.
					Object tag = v.getTag();
					if (tag != null && tag instanceof Integer) {
						int resid = (Integer) tag;
						switch (resid) {
						case R.drawable.yuzai_bt_qun_before:
							if (confirmDialog == null) {
								confirmDialog = new PromptDialog(activity, 1);
								confirmDialog.setScaledContentText("确定加入该产品的鱼崽群吗？");
								confirmDialog.setConfirmListener(new PublicFeedClickListener(this));
							} else if (!confirmDialog.isShowing()) {
								confirmDialog.show();
							}
							break;
						case R.drawable.yuzai_bt_qun:
							openGroupChat(true);
							break;
						case R.drawable.yuzai_bg_qun_wait: // 已申请过
							activity.toastNow("申请已提交，如未成功请下拉刷新，并重试");
							break;
						}
					}
				}
			}
			return;
		case R.id.view_refresh:
			openOrderInfo();
			return;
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
		qunImage = (ImageView) rootView.findViewById(R.id.view_qun);

		titleView.setText(fishInfo.label);
		// bottom == 0 shows join, and any bit within mask 0xfff0000 shows wait. Otherwise the group
		// icon shows. For example, bottom = 0x10000 shows wait.
		if (fishInfo.bottom == 0) {
			setStatusImage(qunImage, R.drawable.yuzai_bt_qun_before, false);
		} else {
			if ((fishInfo.bottom & 0xfff0000) > 0) {
				setStatusImage(qunImage, R.drawable.yuzai_bg_qun_wait, true);
			} else {
				setStatusImage(qunImage, R.drawable.yuzai_bt_qun, false);
			}
		}
		switch (fishInfo.height) {
		case 1:
			byte finishedType = BlockInfo.extractType(fishInfo.subTag);
			switch (finishedType) {
			case 2: // 申请送货
				// On this page every ended state disables the walk button, except type 3, which
				// offers harvest.
				showDeliveryStatus(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable);
				break;
			case 3: // 扫码领取
				showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bt_harvest);
				break;
			case 4: // 直接删除
			case 5:
				showDeliveryStatus(R.drawable.yuzai_bt_delete, R.drawable.yuzai_bg_feed_unable);
				break;
			default:
				// 扫码领取
				showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bg_feed_unable);
			}
			break;
		case 2:
			// Heights 2, 3 and 4 each show the die icon with their own message and disable the
			// walk button.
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
			// With width <= 0 the feed state is reset. Otherwise left is clamped to width and stored, so left =
			// 12 with width = 10 becomes 10/10.
			if (fishInfo.width <= 0) {
				resetFeedState(R.drawable.yuzai_bg_feed_unable);
			} else {
				if (fishInfo.left > fishInfo.width) {
					fishInfo.left = fishInfo.width;
					GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
				}
				// At left == width the feed button becomes delivery and the walk button is disabled.
				if (fishInfo.left == fishInfo.width) {
					showDetailInfo(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_feed_unable,
							fishInfo.left, fishInfo.left + "/" + fishInfo.width);
				} else {
					showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_walk, fishInfo.left,
							fishInfo.left + "/" + fishInfo.width);
				}
			}
			refreshLifeBar();
			break;
		}

		// When loadProductImage returns false, operation 15 is started to obtain the product
		// image.
		if (!loadProductImage()) {
			startNetaOperation(0, 15);
		}

		// Unlike the private page, the pet tap here needs no kind check.
		if (fishInfo.height == 0 && fishInfo.width != fishInfo.left) {
			gifView.setOnClickListener(this);
			titleView.setOnClickListener(this);
		}

		// These are set regardless of height, so the buttons, group icon and refresh stay tappable
		// on ended pets.
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		qunImage.setOnClickListener(this);
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		
		// A long press on the walk button is handled separately by PublicLongClickListener.
		rightIconView.setOnLongClickListener(new PublicLongClickListener(this));
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A pending result that showOperateDialog never handled is saved here with the same
		// deposit and feed time.
		if (pendingFlag) {
			int lastTime = SettingsStore.getLastTime(application, 34L);
			GiftDao.setDepositAndFeedTime(application, fishInfo.code, fishInfo.left, lastTime);
		}
	}

	public final void showNurturerDialog() {
		// Co-nurturing is offered only while height == 0.
		if (fishInfo.height != 0) {
			toast("现阶段的鱼崽不能再进行合养");
			return;
		}
		// Built once with ReceiverSelectListener and the background image ids. Later calls only
		// show it again when it is hidden.
		if (nurturerDialog == null) {
			nurturerDialog = new IconDialog(activity, new ReceiverSelectListener(this), YuyouResources.bgImageIds);
			nurturerDialog.show();
		} else if (!nurturerDialog.isShowing()) {
			nurturerDialog.show();
		}
	}
}
