/*
 * Shows the detail page of a private pet. onCreateView inflates the layout, fills the views
 * inherited from YuzaiDetailFragment, and picks the two action-button icons from height, kind and
 * the feed counts left and width. onClick routes taps to feeding, the expression panel, renaming,
 * one-key growth, product and order pages, the co-nurturer dialog and a person chat. The
 * expression panel is inflated from a ViewStub on first use. Choosing an item sets feeding and
 * starts a feed task, and further choices are refused until feeding is cleared again, as
 * showOperateDialog does. pendingFlag, shared with the base class, decides in onDestroyView
 * whether the deposit is saved or the parent's loading is paused.
 */
package com.cytanix.app.yuzai.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.app.yuzai.widget.GifViewListener;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.app.yuzai.widget.YuzaiNoMoveGridView;
import com.cytanix.app.yuzai.widget.dialog.IconDialog;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 私有状态的宠物
 */
public class YuzaiPrivateFragment extends YuzaiDetailFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, GifViewListener {
	
	/**
	 * Set in onCreateView and shown as the co-nurturer's name, or as the add-friend prompt when
	 * stamp is 0.
	 */
	private TextView friendName;
	private ImageView friendIcon;

	/**
	 * Created on the first friend tap with stamp 0 and reused afterwards, so there is at most one
	 * instance per fragment.
	 */
	private IconDialog nurturerDialog;
	
	/**
	 * progressLayout and expressionLayout stay null until the expression stub is inflated. Code
	 * that touches them checks for null first, and onClick uses a null progressLayout as the sign
	 * that the stub is not yet inflated.
	 */
	private View progressLayout;
	private View expressionLayout;

	@Override
	protected final void bindContent() {
		if (gifView != null) {
			// gifView is null until onCreateView runs, so nothing is bound before the view exists.
			// The bounds check keeps an out-of-range tag from throwing; in that case the background
			// stays as it is.
			if (fishInfo.tag >= 0 && fishInfo.tag < YuyouResources.bgDefaultRawIds.length) {
				playRawAnimation(YuyouResources.bgDefaultRawIds[fishInfo.tag]);
			}
		}
	}
	
	@Override
	public final void showOperateDialog() {
		// Kind 2 with no co-nurturer stores the current left locally; any other case pauses the
		// parent's loading. Both paths clear pendingFlag so that onDestroyView does not repeat the
		// work.
		if (fishInfo.kind == 2 && fishInfo.stamp == 0) {
			pendingFlag = false;
			GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
		} else {
			pendingFlag = false;
			((YuzaiFragment) getParentFragment()).pauseLoading();
		}
		feeding = false;
	}

	@Override
	protected final void loadData() {
		startNet(2, new PrivateFeedCallback(this));
	}
	
	@Override
	protected final void showFeedInput() {
		super.showFeedInput();
		
		// After the base input is shown, an open expression panel is swapped back to the progress
		// panel. Nothing happens if the stub was never inflated.
		if (expressionLayout != null && expressionLayout.isShown() && progressLayout != null) {
			expressionLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_feed: // 喂食按钮
			onButtonClick(v);
			return;
		case R.id.view_walk: // 安抚按钮
			// The walk button's tag is read as a drawable id. The harvest id confirms receipt, the
			// expression id toggles the panel, and a missing tag or any other id does nothing.
			Object tag = v.getTag();
			if (tag == null || !(tag instanceof Integer)) {
				return;
			}
			int resId = ((Integer) tag).intValue();
			if (resId == R.drawable.yuzai_bt_harvest) { // 领取
				confirmReceipt();
				return;
			}
			if (resId != R.drawable.yuzai_bt_expression) {
				return;
			}
			// 表情按钮
			if (feeding) {
				activity.toastNow("请稍等，本次喂养未结束");
				return;
			}
			// The first opening inflates the stub and wires the grid to this fragment for item
			// taps and long-press previews, so this block runs only once.
			if (progressLayout == null) {
				((ViewStub) rootView.findViewById(R.id.view_detail_biaoqing)).inflate();
				expressionLayout = rootView.findViewById(R.id.llyt_expression);
				progressLayout = rootView.findViewById(R.id.rlyt_progress);
				YuzaiNoMoveGridView gvImgs = (YuzaiNoMoveGridView) rootView.findViewById(R.id.gridview_bq);
				
				gvImgs.setAdapter(new GridImageAdapter(activity));
				gvImgs.setOnItemClickListener(this);
				gvImgs.setOnItemLongClickListener(this);
			}
			// Opening the panel also switches a visible before-feed view to the after-feed view
			// and clears the input text. Closing the panel shows the progress panel again.
			if (!expressionLayout.isShown()) {
				progressLayout.setVisibility(View.GONE);
				expressionLayout.setVisibility(View.VISIBLE);
				if (beforeFeedView != null && beforeFeedView.isShown() && afterFeedView != null
						&& feedInput != null) {
					beforeFeedView.setVisibility(View.GONE);
					afterFeedView.setVisibility(View.VISIBLE);
					feedInput.setText("");
				}
			} else {
				expressionLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
			}
			return;
			
		case R.id.tv_pet: // 设置名字
			showRenameDialog();
			return;
		case R.id.iv_pet:
			confirmOneKeyGrow();
			return;
		case R.id.iv_product: // 打开产品详情
			openOrderDetail();
			return;
		case R.id.iv_friend:
			long senderCode = fishInfo.stamp;
			// A non-zero stamp opens that friend's detail. With 0, the add dialog is offered only
			// while height is none of 1 to 4.
			if (senderCode != 0) { // 看朋友信息
				YuyouNavigator.startYuyouDetail(activity, senderCode);
			} else {
				if (fishInfo.height != 2 && fishInfo.height != 1
						&& fishInfo.height != 3 && fishInfo.height != 4) { // 添加朋友
					// The dialog is built once with PrivateReceiverCallback and the background
					// image ids. Later taps only show it again when it is hidden.
					if (nurturerDialog == null) {
						nurturerDialog = new IconDialog(activity, new PrivateReceiverCallback(this), YuyouResources.bgImageIds);
						nurturerDialog.show();
					} else if (!nurturerDialog.isShowing()) {
						nurturerDialog.show();
					}
				} else {
					activity.toastNow("现阶段的鱼崽不能再添加合养者");
				}
			}
			return;
		case R.id.view_qun:
			// The chat button needs a co-nurturer, so stamp 0 stops here with a prompt.
			if (fishInfo.stamp == 0) {
				toast("请先添加一位合养人");
				return;
			}
			// Chat opens only when local friend data holds a record for stamp.
			if (FriendDataHelper.getRecordTempCount((Context) activity.application, fishInfo.stamp) == 0) {
				toast("未在你的好友列表中发现该合养者");
				return;
			}
			// Opens a session of type 1 with stamp as the peer and group 0, titled with the
			// friend's name. The chat activity is started for a result with request code 915.
			ChatParams params = new ChatParams();
			params.sSession = 1;
			params.lSenderCode = fishInfo.stamp;
			params.lGroup = 0;
			params.strTile = FriendDataHelper.getFriendName(activity.application, fishInfo.stamp);
			Intent chatIntent = new Intent(activity, PersonChatActivity.class);
			chatIntent.putExtra("ChatParams", params);
			activity.startActivityForResult(chatIntent, 915);
			return;
		case R.id.view_refresh:
			openOrderInfo();
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuzai_fragment_private, container, false);

		gifView = (YuzaiGifView) rootView.findViewById(R.id.iv_pet);
		gifView.setGifViewListener(this);

		// tag indexes the background image array only when it is in range. Otherwise no detail
		// image is set here.
		if (fishInfo.tag >= 0 && fishInfo.tag < YuyouResources.bgImageIds.length)
			showDetailImage(YuyouResources.bgImageIds[fishInfo.tag]);
		titleView = (TextView) rootView.findViewById(R.id.tv_pet);
		weightView = (TextView) rootView.findViewById(R.id.tv_product_fishnum);
		friendName = (TextView) rootView.findViewById(R.id.tv_friend);
		friendIcon = (ImageView) rootView.findViewById(R.id.iv_friend);
		leftIconView = (ImageView) rootView.findViewById(R.id.view_feed);
		rightIconView = (ImageView) rootView.findViewById(R.id.view_walk);

		titleView.setText(fishInfo.label);
		// The kind == 2 branch and the else branch handle the same height cases. They differ only in which
		// button icons are active.
		if (fishInfo.kind == 2) {
			switch (fishInfo.height) {

			case 1:
				// For height 1, the finished type taken from subTag picks the icons. Type 3 is the
				// only case whose right icon is yuzai_bt_harvest, which onClick turns into
				// confirmReceipt.
				byte finishedType = BlockInfo.extractType(fishInfo.subTag);

				switch (finishedType) {
				case 2: // 申请送货
					showDeliveryStatus(R.drawable.yuzai_bt_delivery, R.drawable.yuzai_bg_expression_unable);
					break;
				case 3: // 扫码领取
					showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bt_harvest);
					break;
				case 4: // 直接删除
				case 5:
					showDeliveryStatus(R.drawable.yuzai_bt_delete, R.drawable.yuzai_bg_expression_unable);
					break;
				default:
					// 扫码领取
					showDeliveryStatus(R.drawable.yuzai_bt_scan, R.drawable.yuzai_bg_expression_unable);
				}
				break;
			case 2:
				// Heights 2, 3 and 4 each show the die icon and their own message, with the
				// expression button disabled.
				showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_expression_unable,
						"领养虽易，抚养不易，且埋且珍惜。");
				break;
			case 3:
				showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_expression_unable,
						"鱼崽的离开，不是它执意要走，而是被商户下架无法挽留。");
				break;
			case 4:
				showDieInfo(R.drawable.yuzai_bt_die, R.drawable.yuzai_bg_expression_unable,
						"苹果会过期，肉罐头会过期，连鱼崽都会过期，事已至此，鱼崽只能离去。");
				break;

			default:
				// With width <= 0 there is nothing to measure left against, so the feed state is reset
				// instead.
				if (fishInfo.width <= 0) {
					resetFeedState(R.drawable.yuzai_bg_expression_unable);
				} else {
					// left is clamped to width and the clamped value is stored. For example, left = 12 with
					// width = 10 shows and saves 10/10.
					if (fishInfo.left > fishInfo.width) {
						fishInfo.left = fishInfo.width;
						GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
					}
					// Once left reaches width, the feed button becomes delivery and the expression button
					// is disabled.
					if (fishInfo.left == fishInfo.width) {
						showDetailInfo(R.drawable.yuzai_bt_delivery,
								R.drawable.yuzai_bg_expression_unable, fishInfo.left,
								fishInfo.left + "/" + fishInfo.width);
					} else {
						showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_expression,
								fishInfo.left, fishInfo.left + "/" + fishInfo.width);
					}
				}
				// The life bar is refreshed in this branch whether or not width was valid.
				refreshLifeBar();
				break;
			}
		} else {
			switch (fishInfo.height) {
			case 1:
				// Without kind 2, types 2 and 4 disable both buttons, type 5 offers delete and any
				// other type offers scan. No harvest icon is set, so the receipt branch of onClick
				// cannot be reached here.
				byte finishedType = BlockInfo.extractType(fishInfo.subTag);
				switch (finishedType) {
				case 2:
				case 4:
					showDeliveryStatus(R.drawable.yuzai_bg_feed_unable,
							R.drawable.yuzai_bg_expression_unable);
					break;
				case 5:
					showDeliveryStatus(R.drawable.yuzai_bt_delete,
							R.drawable.yuzai_bg_expression_unable);
					break;
				default:
					showDeliveryStatus(R.drawable.yuzai_bt_scan,
							R.drawable.yuzai_bg_expression_unable);
					break;
				}
				break;
			case 2:
				// The same messages as for kind 2, but the feed icon is disabled instead of
				// showing the die icon.
				showDieInfo(R.drawable.yuzai_bg_feed_unable, R.drawable.yuzai_bg_expression_unable,
						"领养虽易，抚养不易，且埋且珍惜。");
				break;
			case 3:
				showDieInfo(R.drawable.yuzai_bg_feed_unable, R.drawable.yuzai_bg_expression_unable,
						"鱼崽的离开，不是它执意要走，而是被商户下架无法挽留。");
				break;
			case 4:
				showDieInfo(R.drawable.yuzai_bg_feed_unable, R.drawable.yuzai_bg_expression_unable,
						"苹果会过期，肉罐头会过期，连鱼崽都会过期，事已至此，鱼崽只能离去。");
				break;
			default:
				if (fishInfo.width <= 0) {
					resetFeedState(R.drawable.yuzai_bg_expression_unable);
				} else {
					if (fishInfo.left > fishInfo.width) { 
						fishInfo.left = fishInfo.width;
						GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
					}
					// At left == width, both buttons are disabled here, whereas kind 2 offers
					// delivery.
					if (fishInfo.left == fishInfo.width) {
						showDetailInfo(R.drawable.yuzai_bg_feed_unable,
								R.drawable.yuzai_bg_expression_unable, fishInfo.left,
								fishInfo.left + "/" + fishInfo.width);
					} else {
						showDetailInfo(R.drawable.yuzai_bt_feed, R.drawable.yuzai_bt_expression,
								fishInfo.left, fishInfo.left + "/" + fishInfo.width);
					}
				}
				refreshLifeBar();
				break;
			}
		}

		if (fishInfo.stamp != 0) { // 已有合养人
			String name = FriendDataHelper.getFriendName(application, fishInfo.stamp);
			// A blank name clears the label; otherwise the name is rendered with expression spans
			// at a 0.8 scale of the product name size.
			if (StringHelper.isBlank(name)) {
				friendName.setText("");
			} else {
				ExpressionSpanHelper.setExpressionText(friendName, name, 0.8f,
						activity.getResources().getDimension(R.dimen.yuzai_gongzai_productname_size), true);
			}
			// The default icon shows until loadSecondaryImage replaces it.
			friendIcon.setImageDrawable(loadDrawable(R.drawable.yuzai_ic_default));
			((YuzaiFragment) getParentFragment()).getHelper().loadSecondaryImage(friendIcon, fishInfo.stamp);
		} else {
			friendName.setText("添加好友合养");
			friendIcon.setImageResource(R.drawable.bg_yuzai_sizai_addhaoyou); 
		}

		// Your own avatar is decoded from the account's base path and cropped to a rounded square.
		// If decoding or cropping returns null, iv_self keeps its layout image.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(application, application.getAccountCode()));
		if (bitmap != null) {
			bitmap = BitmapUtil.cropSquareRounded(bitmap);
			if (bitmap != null) {
				((ImageView) rootView.findViewById(R.id.iv_self)).setImageBitmap(bitmap);
			}
		}
		// When loadProductImage returns false, operation 15 is started to obtain the product
		// image.
		if (!loadProductImage()) {
			startNetaOperation(0, 15);
		}

		// The pet tap and renaming are enabled only while height == 0 and left has not reached width. On this
		// page the pet tap also needs kind == 2.
		if (fishInfo.height == 0 && fishInfo.width != fishInfo.left) {
			if (fishInfo.kind == 2) {
				gifView.setOnClickListener(this);
			}
			titleView.setOnClickListener(this);
		}
		// These listeners are set regardless of height, so the friend icon, both buttons, refresh
		// and chat stay tappable on ended pets.
		friendIcon.setOnClickListener(this);
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		rootView.findViewById(R.id.view_refresh).setOnClickListener(this);
		rootView.findViewById(R.id.view_qun).setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		friendName.setText(null);
		// A pending result that showOperateDialog never handled is handled here by the same kind
		// and stamp rule.
		if (pendingFlag) {
			if (fishInfo.kind == 2 && fishInfo.stamp == 0) {
				GiftDao.setDeposit(application, fishInfo.code, fishInfo.left);
			} else {
				((YuzaiFragment) getParentFragment()).pauseLoading();
			}
		}
	}
	
	/**
	 * Grid position of the last chosen expression, stored as a byte before the feed task starts.
	 */
	byte expressionIndex;

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		if (feeding) {
			activity.toastNow("请稍等，本次喂养未结束");
			return;
		}
		// feeding is set before the task starts, so repeated item taps and the expression button
		// are refused until it is cleared.
		feeding = true;
		expressionIndex = (byte) position;
		// If the stub was not inflated through onClick, initProgressViews sets up the panels
		// first. The progress panel is then brought forward over the expressions.
		if (progressLayout == null) {
			initProgressViews();
		}

		if (!progressLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
		}

		startNet(2, new PrivateFeedTask(this));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		((YuzaiNoMoveGridView) parent).showPreview(view, YuyouResources.fishEmojiNames[position]);
		return true;
	}
}
