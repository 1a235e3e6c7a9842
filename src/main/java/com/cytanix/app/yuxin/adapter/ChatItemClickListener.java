package com.cytanix.app.yuxin.adapter;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.facebid.FacebidChatActivity;
import com.cytanix.app.facefamous.FacefamousChatActivity;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facerich.FacepoolChatActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.facework.FaceChatsActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.fishbig.FishbigChatActivity;
import com.cytanix.app.fishmap.FishMapMainActivity;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.LoadingWataDataActivity;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.chat.StaffChatActivity;
import com.cytanix.app.yuke.YukeChatActivity;
import com.cytanix.app.yuqun.list.YuqunRecommendActivity;
import com.cytanix.app.yutang.chat.YutangChatActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.app.yuxin.CytanixGpsWebActivity;
import com.cytanix.app.yuxin.AnyfisherChatActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuxin.SystemMessageActivity;
import com.cytanix.app.yuxin.YuzaiMessageActivity;
import com.cytanix.app.yuxin.family.CytanixFamilyActivity;
import com.cytanix.app.yuxin.tradefri.BarListActivity;
import com.cytanix.app.yuxin.tradefri.BeiXinListActivity;
import com.cytanix.app.yuxin.tradefri.GameMessageActivity;
import com.cytanix.app.yuxin.tradefri.YugeMessageActivity;
import com.cytanix.app.yuxin.tradefri.YuyouMessageActivity;
import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.app.yuyou.list.YuyouRecommendActivity;
import com.cytanix.app.yuzai.order.YuzaiOrderActivity;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.data.FriendDataHelper;

/**
 * 渔信聊天选项的点击事件监听类
 */
final class ChatItemClickListener implements View.OnClickListener {

	final YuxinListAdapter adapter;

	ChatItemClickListener(YuxinListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		//恢复聊天条目的其江界面
		HorizontalSlideScrollView horizontalSlideScrollView = (HorizontalSlideScrollView) view.getParent().getParent();
		// A tap on a row that is slid open only slides it closed. Navigation happens only when the
		// row is already at scroll 0.
		if (horizontalSlideScrollView.getScrollX() != 0) {
			horizontalSlideScrollView.smoothScrollTo(0, 0);
		} else {
			Object tag = view.getTag();
			// The tag holds the row position. Any other tag type is ignored.
			if (tag != null && tag instanceof Integer) {
				int pos = (Integer) tag;
				// The position was stored when the row was bound and may be stale if the list has
				// since shrunk. Taps past the end are dropped.
				if (pos >= adapter.dataList.size())
					return;
				
				YuxinItemData itemData = adapter.dataList.get(pos);
				if (itemData == null)
					return ;
				
				// The unread count and reminder are cleared in memory first so the row redraws at
				// once. The database is cleared just after.
				itemData.iWaitRead = 0;
				itemData.remindContent = "";
				adapter.notifyDataSetChanged();
				
				//数据库同步，聊天时清空消息数量
				YuxinListHelper.clearSessionWaitRead(adapter.app, 
						itemData.strSessionCode);
				
				long lSenderCode = itemData.lSenderCode;
				long lOwnerCode = itemData.lOwnerCode;
				short sSession = itemData.sSession;
				String strTitle = itemData.strTitle;
				int tagBoss = itemData.tagBoss;
				long entityCode = itemData.entityCode;

				// 跳转到聊天界面
				ChatParams chatParams = new ChatParams();
				chatParams.sSession = sSession;
				chatParams.lSenderCode = lSenderCode;
				chatParams.lGroup = itemData.lOwnerCode;
				chatParams.strTile = strTitle;
				chatParams.tagBoss = tagBoss;
				chatParams.entityCode = entityCode;
				chatParams.chatType = 0;
				
				// resolveTitle is passed chatParams, so it runs only after every other field has
				// been filled in.
				chatParams.strTile = YuxinListAdapter.resolveTitle(adapter, chatParams);
				Intent intent = new Intent();
				intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
				// When isWorking is true, the launch at the end is skipped unless the chosen
				// branch sets it to false. Branches that return early start their screen whether
				// or not isWorking is set.
				boolean isWorking = adapter.app.isForeground();
				// The list is hidden and its filter reset on every tap that gets this far, even
				// when no screen ends up being opened.
				adapter.parent.setVisibility(View.GONE);
				adapter.resetFilter();
				//跳转到会话界面步骤
				boolean flag = true; //是否启动界面
				// welcomme_type is checked before the session type, so a non-zero welcome type
				// decides the target whatever the session is.
				if (itemData.welcomme_type == 1) {
					intent.setClass(adapter.app, AnyfisherChatActivity.class);
				} else if(itemData.welcomme_type == 2) {
					intent.setClass(adapter.app, AnyfisherChatActivity.class);
				} else if(itemData.welcomme_type == 3) {
					intent.putExtra("flag", true);
					intent.setClass(adapter.app, YuyouRecommendActivity.class);
				} else if(itemData.welcomme_type == 4) {
					// This type starts at once as SINGLE_TOP and returns, so the isWorking check
					// never applies to it.
					intent.setClass(adapter.app, YuzaiOrderActivity.class);
					intent.putExtra("type", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					adapter.activity.startActivity(intent);
					return ;
				} else if(itemData.welcomme_type == 5 ||
						itemData.welcomme_type == 6) {
					// 不设置目标界面
				} else if(itemData.welcomme_type == 7) {
					intent.setClass(adapter.app, CytanixGpsWebActivity.class);
				} else if(itemData.welcomme_type == 8) {
					intent.putExtra("flag", true);
					intent.setClass(adapter.app, YuqunRecommendActivity.class);
				} else if(itemData.welcomme_type == 9) {
					intent.putExtra("flag", true);
					intent.setClass(adapter.app, FishMapMainActivity.class);
				} else if(ChatParams.isSystemMessage(adapter.app, sSession)) { //系统消息
					intent.setClass(adapter.activity, SystemMessageActivity.class);
				} else if(lOwnerCode == 3L) {
					intent.setClass(adapter.activity, BeiXinListActivity.class);
				} else if(ChatParams.isPersonalChat(adapter.app, sSession)) {
					// The order of these cases matters. A non-friend in mode 1 comes first, then
					// mode 4, then any other row with an entity, and only a row with no entity
					// reaches the plain friend chat.
					if(chatParams.entityCode != 0 && FriendDataHelper.getRecordTempCount(adapter.app, itemData.lOwnerCode) == 0
							&& itemData.mode == 1) {
						chatParams.entityCode = itemData.entityCode;
						chatParams.isFriend = false;
						intent.setClass(adapter.app, StaffChatActivity.class);
						adapter.activity.startActivity(intent);
						return ;
					} else if(chatParams.entityCode != 0 && itemData.mode == 4) {
						chatParams.entityCode = itemData.entityCode;
						chatParams.isFriend = false;
						chatParams.mode = 4;
						// Mode 4 rows are opened as session 29. This gives them the same extras
						// and target as the session 29 branch below.
						chatParams.sSession = 29; 
						// chatParams changed after the first putExtra, so it is put again here.
						intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
						intent.putExtra("lOwnerCode", itemData.lOwnerCode);
						intent.putExtra("lMessageCode", itemData.lMessageCode);
						intent.putExtra("lSenderCode", itemData.lSenderCode);
						intent.setClass(adapter.app, CytanixFamilyActivity.class);
						adapter.activity.startActivity(intent);
						return ;
					} else if(chatParams.entityCode != 0) {
						if (FriendDataHelper.getRecordTempCount(adapter.app, chatParams.lSenderCode) == 0) {
							chatParams.isFriend = false;
							intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
						} else {
							chatParams.isFriend = true;
							intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
						}
						intent.setClass(adapter.app, YukeChatActivity.class);
						adapter.activity.startActivity(intent);
						return ;
					} else {
						chatParams.isFriend = true;
						intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
						intent.setClass(adapter.app, PersonChatActivity.class);
						// Plain person chats, work chats and group chats clear isWorking, so they
						// always open.
						isWorking = false;
					}
				} else if (ChatParams.isWorkChat(adapter.app, sSession, 0)) {
					intent.setClass(adapter.app, FaceChatsActivity.class);
					isWorking = false;
				} else if(ChatParams.isFaceSale(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FacesaleActivity.class);
				} else if(ChatParams.isFacePool(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FacepoolChatActivity.class);
				} else if(ChatParams.isFaceKeep(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FaceKeepActivity.class);
				} else if(ChatParams.isFaceGift(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FacegiftChatActivity.class);
				} else if(ChatParams.isFaceStudent(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FacestudentChatActivity.class);
				} else if(ChatParams.isFaceBid(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FacebidChatActivity.class);
				} else if(ChatParams.isFaceFamous(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FacefamousChatActivity.class);
				} else if(ChatParams.isFishBig(adapter.app, sSession)) {
					intent.setClass(adapter.activity, FishbigChatActivity.class);
				} else if(ChatParams.isEntityPool(adapter.app, sSession)) {
					intent.setClass(adapter.activity, EntityPoolChatActivity.class);
				} else if(ChatParams.isWoodFish(adapter.app, sSession)) {
					// A group that is not active opens the loading screen first, not the chat
					// itself.
					if (!QuanGroupDao.isGroupActive(adapter.app, chatParams.lGroup)) {
						intent.setClass(adapter.activity, LoadingChatMsgActivity.class);
					} else {
						intent.setClass(adapter.activity, WoodFishChatActivity.class);
					}
				} else if (ChatParams.isFaceWork(adapter.app, sSession)) {
					// Permission is checked against lOwnerCode with its low part cleared. The
					// check is made only when the group has a non-zero attribute type.
					long workCode = BitFields.clearLow(lOwnerCode);
					if (QuanGroupDao.getGroupAttribType(adapter.app, lOwnerCode) != 0 && !FishWorkUtil.hasPermission(adapter.activity, workCode)) {
						intent.setClass(adapter.activity, LoadingWataDataActivity.class);
						isWorking = false;
					} else {
						intent.setClass(adapter.activity, FaceNChatsActivity.class);
						isWorking = false;
					}
				} else if(ChatParams.isYutang(adapter.app, sSession)) {
					intent.setClass(adapter.activity, YutangChatActivity.class);
				} else if(sSession == 28) { //吧台聊天界面
					intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
					intent.setClass(adapter.activity, BarListActivity.class);
				} else if(ChatParams.isGroupChat(adapter.app, sSession)){
					if (!QuanGroupDao.isGroupActive(adapter.context, chatParams.lGroup)) {
						intent.setClass(adapter.activity, LoadingChatMsgActivity.class);
						isWorking = false;
					} else {
						intent.setClass(adapter.activity, GroupChatsActivity.class);
						isWorking = false;
					}
				} else if(sSession == 128) {
					//判断是否在好友栏 确定进来的不同的详情界面
					if(FriendDataHelper.getRecordTempCount(adapter.activity, lSenderCode) > 0) {
						intent.setClass(adapter.activity, YuyouDetailActivity.class);
						intent.putExtra("account", lSenderCode);
					} else {
						intent.setClass(adapter.activity, YuyouDetailGeneralActivity.class);
						intent.putExtra("account", lSenderCode);
						intent.putExtra("type", 1);
					}
				} else if(sSession == 130) {
					intent.setClass(adapter.activity, YuyouDetailActivity.class);
					intent.putExtra("account", lSenderCode);
				} else if(sSession == 11) { //渔仔
					intent.setClass(adapter.activity, YuzaiMessageActivity.class); 
					// Started for a result with request code 808, so the reply goes to
					// adapter.activity.
					adapter.activity.startActivityForResult(intent, 808);
					return ;
				} else if(ChatParams.isMaiyouMessage(adapter.app, sSession)) {
					intent.setClass(adapter.activity, YuyouMessageActivity.class); 
				} else if (ChatParams.isFaceNest(adapter.app, sSession)) {
					intent.setClass(adapter.activity, GameMessageActivity.class);
				} else if (sSession == 25) {
					intent.setClass(adapter.activity, YugeMessageActivity.class);
				} else if(sSession == 29) {
					chatParams.entityCode = itemData.entityCode;
					chatParams.isFriend = false;
					chatParams.mode = 4;
					intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
					intent.putExtra("lOwnerCode", itemData.lOwnerCode);
					intent.putExtra("lMessageCode", itemData.lMessageCode);
					intent.putExtra("lSenderCode", itemData.lSenderCode);
					intent.setClass(adapter.app, CytanixFamilyActivity.class);
				} else
					flag = false;
				
				if (!isWorking && flag) {
					adapter.activity.startActivity(intent);
				}
			}
		}
	}
};
