/*
 * Adds gift sending and a second network request to the base group chat screen. onPostInit swaps
 * in the student chat type view and builds a hidden gift panel from the user's group role.
 * checkPermission toggles between that panel and the chat type view, or starts the request guarded
 * by the requesting flag. Picking a gift in the panel calls onItemSelected, which builds the input
 * dialog and its FacegiftSendClickListener. The listener's message then goes through
 * startNetaOperation to netaOperation, which sends it, and netaOperationRet reports the returned
 * status codes. The "positionChange" receiver registered in onInitViews re-runs onPostInit when
 * the role changes, and onDestroy unregisters it.
 */
package com.cytanix.app.facestudent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facegift.FacegiftInputDialog;
import com.cytanix.app.facegift.view.FaceGiftView;
import com.cytanix.app.facegift.view.GiftParams;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * Group chat screen of a student group, with a gift panel.
 */
public class FacestudentChatActivity extends SpGroupsActivtiy {
	
	/**
	 * Created together with the activity and registered in onInitViews; onDestroy unregisters it.
	 */
	private final BroadcastReceiver positionReceiver = new PositionChangeReceiver(this);

	/**
	 * Set while the param-11 request is in flight so a second tap does not start another; cleared
	 * in netaOperationRet.
	 */
	private boolean requesting;
	
	FaceGiftView giftPanel;
	FacegiftInputDialog giftDialog;
	
	@Override
	protected void onInitViews(){
		// Registered before super.onInitViews, so the receiver is in place before the base views
		// are built.
		IntentFilter positionChangeFilter = new IntentFilter("positionChange");
		registerReceiver(positionReceiver, positionChangeFilter);
		
		super.onInitViews();
	}

	/**
	 * Wraps the generic message in a FacegiftChatMessage so that inserts and lookups both go
	 * through FacegiftChatHelper.
	 */
	@Override
	protected final int insertMessage(ChatMessage msg) {
		FacegiftChatMessage rm = new FacegiftChatMessage(msg);
		return FacegiftChatHelper.insertChatMsg(this, rm);
	}

	@Override
	protected final ChatMessage findMessage(long msgCode) {
		return FacegiftChatHelper.getChatMsg(this, msgCode);
	}
	
	@Override
	protected final void initMessageSender() {
		super.messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 24);
	}
	
	/**
	 * Builds a new dialog on every selection and replaces the giftDialog field that
	 * FacegiftSendClickListener reads. The item's resourceKind becomes the message action.
	 */
	@Override
	public final void onItemSelected(int positionX, int positionY, int botton, int count, int action, String desc, FaceItem item, long code) {
		int itemAction = item.resourceKind;
		giftDialog = new FacegiftInputDialog(this, 21);
		giftDialog.setImageFromAsset(item.path, false);
		giftDialog.setContentText(item.text);
		giftDialog.setHintText(desc);
		giftDialog.setConfirmText(getResources().getString(R.string.fw_send));
		giftDialog.setConfirmListener(new FacegiftSendClickListener(this, item, itemAction));
	}

	
	/**
	 * The group code extra is taken from chatParams.lGroup, and the result comes back under
	 * request code 500.
	 */
	@Override
	protected final void openReceiverSelection(long lGroup) {
		Intent pintent = new Intent();
		pintent.setClass(this, FacestudentChatDetailActivity.class);
		pintent.putExtra("groupCode", chatParams.lGroup);
		pintent.putExtra("isMessage", true);
		this.startActivityForResult(pintent, 500);
	}

	/**
	 * Id 5 swaps the chat type view for the gift panel unless the group role is still 0. Id 6
	 * starts the param-11 request, and any other id hides the gift panel before deferring to
	 * super. Ids 5 and 6 always return true, and every branch except 6 dereferences views created
	 * in onPostInit, so onPostInit must have run first.
	 */
	@Override
	protected final boolean checkPermission(int id) {
		boolean flag = true;
		if (id == 5) {
			if (QuanGroupDao.getGroupAttribType((Context) application, chatParams.lGroup) == 0) {
				toast("暂未获取到你的群角色");
			} else {
				super.chatTypeView.getView().setVisibility(View.GONE);
				textLayout.setVisibility(View.VISIBLE);
				popupHelper.setVisibility(View.GONE);
				giftPanel.getView().setVisibility(View.VISIBLE);
			}
		} else if (id == 6) {
			if (!requesting) {
				requesting = true;
				startNetaOperation(2, Integer.valueOf(11));
			}
		} else {
			// Restores the chat type view only if the gift panel was showing, then lets the base
			// class decide.
			if (giftPanel.getView().getVisibility() == View.VISIBLE) {
				giftPanel.getView().setVisibility(View.GONE);
				chatTypeView.getView().setVisibility(View.VISIBLE);
			}
			flag = super.checkPermission(id);
		}
		return flag;
	}

	@Override
	protected final void initAdapter(Context context) {
		this.chatAdapter = new FacegiftChatAdapter(context, this, chatParams);
	}
	
	/**
	 * Can run more than once, since PositionChangeReceiver calls it again. The old chat type view
	 * is removed here and the old gift panel view is removed by the receiver, so neither is added
	 * twice.
	 */
	@Override
	protected final void onPostInit() {
		if (chatTypeView != null) {
			bottomPanelLayout.removeView(chatTypeView.getView());
		}
		chatTypeView = new FacestudentChatTypeView(this.getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());

		// The group role read here feeds both GiftParams.feedState and the application.
		int role = QuanGroupDao.getGroupAttribType((Context) application, chatParams.lGroup);
		GiftParams params = new GiftParams();
		application.setVersionCode(role);
		params.feedState = role;
		params.height = faceViewParams.height;
		params.bottmomBar = false;
		params.giftCode = application.getAccountCode();
		params.friendCode = this.chatParams.lGroup;
		giftPanel = new FaceGiftView(this, params);
		giftPanel.setFaceListener(this);
		// The gift panel starts hidden until checkPermission(5) shows it.
		giftPanel.getView().setVisibility(View.GONE);

		String tag = "roleEx:" + params.feedState;
		bottomPanelLayout.addView(giftPanel.getView());
	}

	// Lets the send listener start the network operation for a gift message.
	void sendGiftMessage(FacegiftChatMessage message) {
		startNetaOperation(0, message);
	}

	/**
	 * Runs the work that startNetaOperation queues: param 11 finishes through FishManager, a
	 * FacegiftChatMessage is sent as a gift, and anything else goes to super.
	 */
	@Override
	protected Object netaOperation(Object param) {
		Object ret = null;

		if (YuyouMgr.isIntParam(param, 11)) {
			ret = new FishManager(application).finishFish(chatParams.lGroup);
		} else if (param instanceof FacegiftChatMessage) {
			FacegiftChatMessage m = (FacegiftChatMessage) param;
			ret = new FishManager(application).sendFacegift(m);
		} else {
			ret = super.netaOperation(param);
		}

		return ret;
	}

	/**
	 * Result side of netaOperation, dispatched by the same param checks; the param-11 branch
	 * always clears requesting first.
	 */
	@Override
	protected void netaOperationRet(int method, Object param, Object ret) {
		if (YuyouMgr.isIntParam(param, 11)) {
			requesting = false;
			// Only when method is 0 is ret read as an Integer state; any other method shows a
			// fixed toast.
			if (method == 0) {
				int fishState = ((Integer) ret).intValue();
				if (fishState == 0) {
					toastNow("\u67e5\u770b\u5b66\u5d3d\u7533\u8bf7\u6210\u529f");
				} else if(fishState == 31){
					toastNow("\u8be5\u7fa4\u8fd8\u672a\u7ed1\u5b9a\u65b0\u7684\u5b66\u5d3d");
				} else if(fishState == 2085){
					// Codes 2085 and 2083 show a toast and also close the chat screen.
					toast("您查找的群号不存在！");
					finish();
				} else if(fishState == 2083){
					toast("你已不是该群成员");
					finish();
				} else {
					// Other codes use FishUtil's text when it has one and fall back to a fixed
					// toast when it returns null.
					String text = FishUtil.getFishErrorMessage(fishState);
					
					if (text != null) {
						toastNow(text);
					} else {
						toastNow("\u67e5\u770b\u5b66\u5d3d\u7533\u8bf7\u5931\u8d25");
					}
				}
			} else {
				toastNow("\u67e5\u770b\u5b66\u5d3d\u7533\u8bf7\u5931\u8d25");
			}
		} else if (param instanceof FacegiftChatMessage) {
			// Only an Integer result carries a status code; any other result is treated as 0.
			int returnCode = (ret instanceof Integer) ? ((Integer) ret).intValue() : 0;
			if (returnCode == 31) {
				this.toast("您已经不是该群成员!");
			} else if (returnCode == 2085) {
				this.toast("您查找的群号不存在！");
			} else if (returnCode == 13) {
				this.toast("\u6b64\u7fa4\u5df2\u4e0d\u662f\u5b66\u5d3d\u7fa4");
			} else if(returnCode == 37){
				this.toast("您权限不足！");
			} else if (returnCode != 0) {
				StatusMessages.getStatusText(application, returnCode, 0);
			}
		} else {
			super.netaOperationRet(method, param, ret);
		}
	}
	
	@Override
	protected void onDestroy(){
		// Exceptions from releasing the panel or unregistering are swallowed, so the adapter is
		// still destroyed and super.onDestroy still runs.
		try {
			if (giftPanel != null) {
				giftPanel.release();
			}
			if(positionReceiver != null){
				unregisterReceiver(positionReceiver);
			}
		} catch (Exception e) {
			String ttt = "Exception:" + e;
		}
		if(chatAdapter != null){
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
}
