/*
 * Group chat screen for wood fish groups, built on the shared group chat activity: it stores and
 * finds messages through WoodFishDao, installs its own bottom panels, and turns keyword taps into
 * input dialogs or direct fish sends. checkPermission and onClick decide which of the exchange
 * view, the group-specific panel and the chat type panel are shown. Sound clips play through a
 * lazily created SoundPlayer whose icon stops them on tap, and onDestroy releases the player
 * together with the adapter.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.fishWood.dialog.ClockDialog;
import com.cytanix.app.fishWood.dialog.WoodDialog;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.chattype.GroupChatTypeView;
import com.cytanix.app.yuxin.facesale.FaceSaleHelper;
import com.cytanix.common.pageview.PagedView;
import com.cytanix.util.chat.face.ChatTypeView;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.WoodFishChatMessage;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.yuyou.StringHelper;

public class WoodFishChatActivity extends GroupChatsActivity {
	
	/**
	 * Last seen group sub type; it stays null until the first kind 6 request, and a later change
	 * rebuilds chatPanel.
	 */
	private Integer groupType;
	private ChatTypeView chatPanel;
	// 输入框
	private WoodDialog woodFishDialog;
	private WoodDialog incenseFishDialog;
	private ClockDialog bellFishDialog;
	// 音乐播放
	private SoundPlayer soundPlayer;
	private ImageView musicIcon;
	
	/** A panel not created yet is skipped, as setViewVisibility(View, int) skips a null view. */
	private static void setViewVisibility(PagedView panel, int visibility) {
		if (panel != null) {
			setViewVisibility(panel.getView(), visibility);
		}
	}

	private static boolean isViewVisible(PagedView panel) {
		return panel != null && panel.getView().getVisibility() == View.VISIBLE;
	}

	// 发给群主；未取到群主时提示稍后再试
	final void sendToGroupOwner(int kind, String content) {
		// A code of 0 means the owner is not stored locally yet, so the user is asked to retry
		// instead of a request being sent.
		long ownerCode = QuanGroupDao.getGroupCreator(application, chatParams.lGroup);
		if (ownerCode == 0L) {
			toastNow("暂未获取到群主信息，请稍后再试");
		} else {
			startNet(2, new ClockRequestTask(this, ownerCode, kind, content));
		}
	}
	
	// 直接发互动
	private FaceItem buildMessage(int kind) {
		// Fills a face item for the given fish kind from FishResources, with the user's stored
		// total for that kind as extra, for the sale helper's send dialog.
		FaceItem face = new FaceItem();
		face.context = application;
		face.text = FishResources.getFishName(kind);
		face.resourceName = FishResources.getFishTip(kind);
		face.path = FishResources.resolveFishImagePath(application, kind, face.text);
		face.resourceKind = kind;
		face.delIconRes = 0;
		face.code = 4;
		face.flashType = 68;
		face.flashSub = kind;
		face.extra = FishDataAccess.getFishNameTotalByType(application, 68, kind);
		return face;
	}
	
	final void hideMusic() {
		// Both fields may still be null if no clip has been played yet.
		if (soundPlayer != null) {
			soundPlayer.stop();
		}
		if (musicIcon != null) {
			musicIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected final int insertMessage(ChatMessage chatMessage) {
		// Wraps the generic message in the wood fish type so it is stored through WoodFishDao; the
		// DAO's result is returned as is.
		WoodFishChatMessage message = new WoodFishChatMessage(chatMessage);
		return WoodFishDao.insertChatMsg(application, message);
	}

	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 33);
	}

	@Override
	protected final void openReceiverSelection(long groupCode) {
		// Opens the group detail screen for the current chat in message mode; its result comes
		// back under request code 500.
		Intent intent = new Intent();
		intent.setClass(this, WoodFishChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		startActivityForResult(intent, 500);
	}

	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new WoodFishChatAdapter(context, this, chatParams);
	}

	@Override
	public final boolean checkPermission(int kind) {
		// Kind 5 cancels pending tasks and shows the exchange view; kind 6 shows the group panel;
		// kind 0 hides every panel but still returns false, as every other kind does.
		if (kind == 5) {
			cancelPendingTasks();
			setViewVisibility(exchangeView, View.VISIBLE);
			setViewVisibility(chatPanel, View.GONE);
			setViewVisibility(chatTypeView, View.GONE);
			setViewVisibility(textLayout, View.VISIBLE);
			setViewVisibility(voiceLayout, View.GONE);
			return true;
		} else if (kind == 6) {
			int subType = QuanGroupDao.getGroupSubType(application, chatParams.lGroup);
			if (groupType == null) {
				groupType = subType;
			} else {
				// A changed sub type drops the old panel from the layout so the right provider is
				// built below; chatPanel is not null here because it was created when groupType
				// was first set.
				if (groupType != subType) {
					groupType = subType;
					bottomPanelLayout.removeView(chatPanel.getView());
					chatPanel = null;
				}
			}
			if (chatPanel == null) {
				if (groupType == 2) {
					chatPanel = new CreatorChatTypeProvider(application, chatCallback, faceViewParams.height);
				} else {
					chatPanel = new MemberChatTypeProvider(application, chatCallback, faceViewParams.height);
				}
				bottomPanelLayout.addView(chatPanel.getView());
				// Added hidden, then shown by the visibility calls that follow.
				chatPanel.getView().setVisibility(View.GONE);
			}
			setViewVisibility(exchangeView, View.GONE);
			setViewVisibility(chatPanel, View.VISIBLE);
			setViewVisibility(chatTypeView, View.GONE);
			setViewVisibility(textLayout, View.VISIBLE);
			setViewVisibility(voiceLayout, View.GONE);
			return true;
			
		} else if (kind == 0) {
			setViewVisibility(exchangeView, View.GONE);
			setViewVisibility(chatPanel, View.GONE);
			setViewVisibility(chatTypeView, View.GONE);
			setViewVisibility(textLayout, View.VISIBLE);
			setViewVisibility(voiceLayout, View.GONE);
		}
		
		return false;
	}
	
	@Override
	protected final boolean onKeywordClick(String keyword) {
		if (!StringHelper.isBlank(keyword)) {
			if ("木鱼".equals(keyword)) {
				// Each dialog is built once and reused; reopening a closed one clears its old
				// input, and one that is already showing is left alone.
				if (woodFishDialog == null) {
					woodFishDialog = new WoodDialog(this, true, new SendWoodFishListener(this));
					woodFishDialog.show();
				} else if (!woodFishDialog.isShowing()){
					woodFishDialog.clearInput();
					woodFishDialog.show();
				}
			} else if ("香鱼".equals(keyword)) {
				if (incenseFishDialog == null) {
					incenseFishDialog = new WoodDialog(this, false, new ChatInputListener(this));
					incenseFishDialog.show();
				} else if (!incenseFishDialog.isShowing()){
					incenseFishDialog.clearInput();
					incenseFishDialog.show();
				}
			} else if ("佛钟鱼".equals(keyword)) { 
				if (bellFishDialog == null) {
					bellFishDialog = new ClockDialog(this, new ChatEventListener(this));
					bellFishDialog.show();
				} else if (!bellFishDialog.isShowing()){
					bellFishDialog.clearInputs();
					bellFishDialog.show();
				}
			} else if ("广播鱼".equals(keyword)) {
				// The last two keywords skip input and go straight to the send dialog with a face
				// item built for kind 3 or 4.
				FaceItem message = buildMessage(3);
				FaceSaleHelper helper = new FaceSaleHelper(application, this, chatParams, null);
				helper.showSendDialog(message);
			} else if ("土豪鱼".equals(keyword)) {
				FaceItem message = buildMessage(4);
				FaceSaleHelper helper = new FaceSaleHelper(application, this, chatParams, null);
				helper.showSendDialog(message);
			}
		}
		// Returns false whether or not the keyword was handled.
		return false;
	}
	
	@Override
	protected final ChatMessage findMessage(long serverCode) {
		return WoodFishDao.getChatMsg(application, serverCode);
	}

	@Override
	protected final void onPostInit() {
		if (chatTypeView != null) {
			// Replaces the base class's chat type panel with the wood fish provider so the bottom
			// layout holds only one of them.
			bottomPanelLayout.removeView(chatTypeView.getView());
		}
		chatTypeView = new WoodChatTypeProvider(application, chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}
	
	protected final void playMusic(int resourceId) {
		if (soundPlayer == null) {
			soundPlayer = new SoundPlayer(this, new ActivityRefreshRunnable(this));
		}
		if (musicIcon == null) {
			musicIcon = (ImageView) findViewById(R.id.app_iv_music);
			// The activity handles the icon tap itself, and onClick turns it into hideMusic.
			musicIcon.setOnClickListener(this);
		}
		musicIcon.setVisibility(View.VISIBLE);
		soundPlayer.play(resourceId);
	}
	
	@Override
	protected final int getLayoutResId() {
		return R.layout.woodfish_activity_chat;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_iv_music) {
			hideMusic();
		} else {
			int visibility = bottomPanelLayout.getVisibility();
			// With the bottom panel shown and the exchange view or group panel up, these buttons
			// switch to the chat type panel and skip the base handling; in every other case the
			// base class decides.
			if (v == chatTypeButton || v == moreButton) {
				if (visibility != View.GONE) {
					if (isViewVisible(exchangeView) || isViewVisible(chatPanel)) {
						if (chatTypeView == null) {
							// Falls back to the generic group panel if onPostInit has not set one.
							chatTypeView = new GroupChatTypeView(application, chatCallback, faceViewParams.height);
							bottomPanelLayout.addView(chatTypeView.getView());
						}
						setViewVisibility(chatTypeView, View.VISIBLE);
						chatTypeView.refresh();
						setViewVisibility(exchangeView, View.GONE);
						setViewVisibility(chatPanel, View.GONE);
						return;
					}
				}
			}
			super.onClick(v);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (soundPlayer != null) {
			// The player and the adapter are released before the base teardown runs.
			soundPlayer.release();
		}
		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
}
