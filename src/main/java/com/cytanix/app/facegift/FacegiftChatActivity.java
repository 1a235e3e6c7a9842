/*
 * Group chat screen for gift groups, built on the shared group chat activity. Messages are stored
 * and read through FacegiftChatHelper, and the list uses FacegiftChatAdapter, which forwards feed
 * and rob calls back here. send() and rob() copy their arguments into fields and queue a network
 * operation by type; netaOperation() reads those fields and netaOperationRet() shows the outcome.
 * When the adapter's count changes, a coin rain view can be laid over the content frame. The
 * detail screen opens with request code 500, and its result code decides whether to close the chat
 * or rebuild the input panel.
 */
package com.cytanix.app.facegift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facegift.listener.GiftRobListener;
import com.cytanix.app.facegift.listener.GiftSendListener;
import com.cytanix.app.facegift.view.GiftChatTypeView;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.fishcoin.CoinRainView;
import com.cytanix.app.yuzai.group.YuzaiMiSelectMemberActivity;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.YuyouMgr;

public class FacegiftChatActivity extends SpGroupsActivtiy implements GiftSendListener,GiftRobListener{
	
	private final String logTag = "FacegiftChatActivity";
	private CoinRainView coinView;
	private FrameLayout contentLayout;
	/** 保存聊天消息*/
	@Override
	protected final int insertMessage(ChatMessage chatMessage) {
		// The generic message is wrapped in the gift-chat form before insertion, and the helper's
		// return value is passed back unchanged.
		FacegiftChatMessage msg = new FacegiftChatMessage(chatMessage);
		return FacegiftChatHelper.insertChatMsg(FacegiftChatActivity.this, msg);
	}
	
	@Override
	protected final ChatMessage findMessage(long messageCode) {
		return FacegiftChatHelper.getChatMsg(this, messageCode);
	}
	
	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 19);
	}
	
	@Override
	protected final void openReceiverSelection(long group) {
		Intent intent = new Intent();
		intent.setClass(FacegiftChatActivity.this, FacegiftChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		startActivityForResult(intent, 500);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A zero-size layout holding a CoinRainView with index 0 and type 0 is added to the
		// content frame at creation; contentLayout is found once here and reused by showCoinView.
		LinearLayout coinLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		coinLayout.setLayoutParams(params);
		if(contentLayout == null) {
			contentLayout = (FrameLayout) findViewById(com.cytanix.app.R.id.chat_flyt_content);
		}
		CoinRainView cr = new CoinRainView(getApplicationContext(),0,0);
		coinLayout.addView(cr);
		contentLayout.addView(coinLayout);
	}
	
	@Override
	public void onCountChanged(int count) {
		super.onCountChanged(count);
		// 加载内容数组
		int[] loadinginfo = ((GroupChatAdapter)chatAdapter).getLastMessageCodes();
		/** 如果加载完成，弹出动画  */
		if (loadinginfo[0] > 0) {
			((GroupChatAdapter) chatAdapter).startLoadingBefore(loadinginfo[0]);
			showCoinView(0,4);
			hideChatTypePanel();
		} 
		int[] lastTextInfo = ((GroupChatAdapter) chatAdapter).getLastTextInfo();
		// A second coin rain plays when entries 0 and 2 of getLastTextInfo() are positive and
		// entry 4 is 0. Entry 1 goes to startLoadingAfter, entry 0 is the index and entry 2 is the
		// type. For example, {3, 77, 2, x, 0} loads after 77 and shows rain type 2 at index 3.
		if(0 < lastTextInfo[2] && 0 < lastTextInfo[0] && 0 == lastTextInfo[4]) {
			String log = "loadingCompleted, play coin, id:" + lastTextInfo[1] + ", type:" + lastTextInfo[2] + ", index:" + lastTextInfo[0];
			((GroupChatAdapter) chatAdapter).startLoadingAfter(lastTextInfo[1]);
			showCoinView(lastTextInfo[0],lastTextInfo[2]);
			hideChatTypePanel();
		}
	}
	/**
	 * 展示金钱雨效果
	 * @param index 消息位置
	 * @param type  金钱雨类型
	 */
	private void showCoinView(int index,int type) {
		chatTypeButton.performClick(); 
		chatTypeButton.performClick(); 
		//已有的金钱雨视图先移除，再重新创建并添加
		if(coinView == null) {
			coinView = new CoinRainView(getApplicationContext(),index,type);
		}else{
			contentLayout.removeView(coinView);
			coinView = new CoinRainView(getApplicationContext(),index,type);
		}
		contentLayout.addView(coinView);
	}
	
	@Override
	protected final void onPostInit() {
		// The current type view is removed first so only one sits in bottomPanelLayout, which lets
		// onActivityResult call this again for result 808. Attribute type 4 selects the gift
		// panel, and any other value selects the guest panel.
		bottomPanelLayout.removeView(chatTypeView.getView());
		int groupType = QuanGroupDao.getGroupAttribType((Context) application, chatParams.lGroup);
		if(groupType == 4) {
			chatTypeView = new GiftChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
			bottomPanelLayout.addView(chatTypeView.getView());
		} else {
			chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
			bottomPanelLayout.addView(chatTypeView.getView());
		}
	}
	/**
	 * 宠物喂养、抢鱼的回调
	 */
	@Override
	public final void send(long groupCode,long session,long target,int feedStyle,long feedGift){
		// The arguments are kept in fields because the queued operation only receives its type
		// constant; netaOperation reads them back.
		feedGroupCode = groupCode;
		feedSessionid = session;
		feedTarget = target;
		this.feedStyle = feedStyle;
		this.feedGift = feedGift;
		startNetaOperation(2, OPERATE_TYPE_FEED);
	}
	@Override
	public final void rob(long groupCode, long session, long target, long fish) {
		robGroupCode = groupCode;
		robSessionid = session;
		robTarget = target;
		robFish = fish;
		startNetaOperation(2, OPERATE_TYPE_ROB);
	}
	@Override
	protected final void initAdapter(Context context){
		chatAdapter = new FacegiftChatAdapter(context, this, chatParams, this, this);
	}
	
	/**
	 * Operation types matched through YuyouMgr.isIntParam in netaOperation and netaOperationRet;
	 * any other type goes to the parent.
	 */
	private static final int OPERATE_TYPE_ROB = 12;
	private static final int OPERATE_TYPE_FEED = 11;
	private long robGroupCode;
	private long robSessionid;
	private long robTarget;
	private long robFish;
	private long feedGroupCode;
	private long feedSessionid;
	private long feedTarget;
	private int feedStyle;
	private long feedGift;
	@Override
	protected Object netaOperation(Object object) {
		/** 抢鱼 */
		if (YuyouMgr.isIntParam(object, OPERATE_TYPE_ROB)) {
			int result = new FishManager(application).giftFish(robGroupCode, robSessionid, robTarget, robFish);
			// When giftFish returns 31, the feed state for that group and fish is updated before
			// the code is returned, and netaOperationRet then reports the fish as no longer
			// robbable.
			if(result == 31){
				FacegiftChatHelper.setFeedStateByGroup(application, robGroupCode, robFish);
			}
			return result;
		}else if(YuyouMgr.isIntParam(object, OPERATE_TYPE_FEED)){ 
			return new FishManager(application).breedFish(feedGroupCode, feedSessionid, feedTarget, feedStyle, feedGift);
		}else{
			return super.netaOperation(object);
		}
	}
	
	@Override
	protected void netaOperationRet(int resultCode, Object object, Object result) {
		if (YuyouMgr.isIntParam(object, OPERATE_TYPE_ROB)) {
			// resultCode is the transport status, and result is the Integer that netaOperation
			// returned for this type.
			if (resultCode == 0) {
				int code = (Integer) result;
				if (code == 0) {
					toast("抢鱼申请提交成功");
				} else if (code == 2064) {
					toast("抢鱼角色错误");
				} else if(code == 31){
					toast("此条背叛鱼已不能被抢了");
				}else {
					toast("抢鱼申请提交失败");
				}
			} else {
				toast("抢鱼申请提交失败");
			}
		} else if(YuyouMgr.isIntParam(object, OPERATE_TYPE_FEED)){
			if (resultCode == 0) {
				int code = (Integer) result;
				if (code == 0) {
					toast("喂养申请提交成功");
				} else if (code == 31) {
					toast("你已不是该群人员，或该群已解散");
					// Code 31 closes the chat as well as showing the toast.
					finish();
				} else if (code == 32) {
					toast("你的剩余鱼数已不足以支付本次喂养");
				} else {
					toast("喂养申请提交失败");
				}
			} else {
				toast("喂养申请提交失败");
			}
		}else {
			super.netaOperationRet(resultCode, object, result);
		}
	}
	@Override
	protected final boolean checkPermission(int id) {
		// Permission id 5 opens member selection with request code 500 and reports true; every
		// other id uses the parent's check.
		if (id == 5) {
			Intent intent = new Intent(this, YuzaiMiSelectMemberActivity.class);
			intent.putExtra("code", chatParams.lGroup);
			startActivityForResult(intent, 500);
		} else {
			return super.checkPermission(id);
		}
		return true;
	}
	
	@Override
	protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 500:
				// 799：关闭聊天页；808：重建底部输入面板
				if(resultCode == 799) {
					finish();
					return;
				}else if(resultCode == 808) {
					onPostInit();
					return;
				}
				break;
			default:
				break;
		}
		// Any other result for 500, and any other request code, is handed to the parent.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
