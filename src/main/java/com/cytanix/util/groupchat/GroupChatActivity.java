/*
 * Group chat screen built on ChatActivity: it stores messages through QuanGroupDao, allows sending
 * only to room members, and toggles the text and voice panels by room state. Background threads
 * post handler codes 11, 12 and 13, which handleMessage turns into actions or toasts.
 * GroupInfoLoader starts on open, GroupMemberSyncThread from scheduleScroll, and ExitCheckThread
 * on destroy. netaOperation performs the network call for an argument and netaOperationRet handles
 * its outcome. Action 801 exits the room, and a ChatParams argument asks to join it.
 */
package com.cytanix.util.groupchat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.StringRes;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ChatResult;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * 群聊天UI主体组件, 包含群聊天的功能相关方法,数据和界面操作，以及相关控件的实例化
 *
 */
public class GroupChatActivity extends ChatActivity {

	/**
	 * Written by GroupInfoLoader from its own thread and returned by getGroupChatInfo; it stays
	 * null until that load finishes.
	 */
	protected GroupInfo groupInfo;
	/**
	 * Limits automatic joins to one pending request; netaOperationRet clears it when the join
	 * result arrives.
	 */
	private boolean joinRequested = false;

	@Override
	protected int insertMessage(ChatMessage msg) {
		return QuanGroupDao.insertChatMessage(this, msg);
	}
	
	@Override
	protected void initAdapter(Context context) {
		this.chatAdapter = new GroupChatList(context, this, chatParams);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		if(msg.what == 11) {
			// Code 11, posted when the group record does not exist, starts the 801 room exit and
			// hides the text input.
			startNetaOperation(2, 801);
			textLayout.setVisibility(View.GONE);
		} else if(msg.what == 12) {
			// Code 12, posted for group state 3, marks the adapter's room as free and hides both
			// input panels through updateButtons(true).
			toast("该群已解散, 或你已不是该群人员");
			if (chatAdapter != null) {
				((GroupChatList)chatAdapter).setRoomFree(true);
			}
			updateButtons(true);
		} else if(msg.what == 13) {
			// Code 13 carries setRoomLevel's result in arg1; any value other than the four listed
			// shows nothing.
			if(msg.arg1 == 2085) {// 群已不存在
				toast("群已不存在");
			} else if(msg.arg1 == 2083) {// 不是群成员
				toast("不是群成员");
			} else if (msg.arg1 == 36) {// 执行异常
				toast("执行异常");
			} else if (msg.arg1 == 0) {// 开启接收群消息
				toast("开启接收群消息");
			}
		}
	}
	
	@Override
	protected boolean checkPermission(int sendAction) {
		// Send action 4 needs the account to be a room member whose role is not -1. Otherwise the
		// send is refused, a toast is shown, and a join request starts if none is pending. Every
		// other action, and a member's action 4, goes to the base check.
		boolean denied = true;
		if (sendAction == 4) {
			boolean groupVisible;
			if (QuanGroupDao.hasRoomMember(this, chatParams.lGroup, application.getAccountCode())
					&& QuanGroupDao.getMemberExtRole(getApplicationContext(), chatParams.lGroup, application.getAccountCode()) != -1) {
				groupVisible = true;
			} else {
				groupVisible = false;
				toast(getResources().getString(StringRes.groupSendDenied));
				// 尝试自动加入
				if (!this.joinRequested) {
					startNetaOperation(0, this.chatParams);
					this.joinRequested = true;
				}
			}
			if(!groupVisible) {
				return denied;
			}
		}
		
		return super.checkPermission(sendAction);
	}
	
	@Override
	public final void updateButtons(boolean hide) {
		// With hide false, text input appears only when both panels are hidden and is hidden while
		// voice is shown, so the two panels are not both visible after the call.
		if (hide) {
			if (textLayout.getVisibility() == View.VISIBLE) {
				textLayout.setVisibility(View.GONE);
			}
			if (voiceLayout.getVisibility() == View.VISIBLE) {
				voiceLayout.setVisibility(View.GONE);
			}
		} else {
			if (textLayout.getVisibility() == View.GONE && voiceLayout.getVisibility() == View.GONE) {
				textLayout.setVisibility(View.VISIBLE);
			} else if (voiceLayout.getVisibility() == View.VISIBLE) {
				textLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected final void updateTitleDrawable(boolean anim) {
		// Inactive groups show the immutable icon for status 2 and the inactive icon otherwise,
		// and also start ChatRefreshThread; active groups show the private icon or no icon.
		boolean immutable = QuanGroupDao.getGroupStatus(application, this.chatParams.lGroup) == 2;
		boolean inactive = !QuanGroupDao.isGroupActive(application, this.chatParams.lGroup);
		if(inactive) {
			if(immutable) {
				Drawable drawable = getResources().getDrawable(DrawableRes.titleIconImmutable);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				titleView.setCompoundDrawables(null, null, drawable, null);
			} else {
				Drawable drawable = getResources().getDrawable(DrawableRes.titleIconInactive);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				titleView.setCompoundDrawables(null, null, drawable, null);
			}
			new ChatRefreshThread(this).start();
		} else {
			// bFlag的第4、5位为1时显示图标
			boolean priv = (byte) (QuanGroupDao.queryByteValue(application.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, "lCode=" + this.chatParams.lGroup, "bFlag") >> 4 & 3) == 1;
			if(priv) {
				Drawable drawable = getResources().getDrawable(DrawableRes.titleIconPrivate);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				titleView.setCompoundDrawables(null, null, drawable, null);
			} else {
				titleView.setCompoundDrawables(null, null, null, null);
			}
		}
	}
	
	/**
	 * hasNewMsg is not used; this only starts a member sync that does not post its result.
	 */
	protected final void scheduleScroll(boolean hasNewMsg) {
		new GroupMemberSyncThread(this, false).start();
	}
	
	@Override
	protected void onAfterOpen() {
		new GroupInfoLoader(this).start();
	}
	
	@Override
	protected Object netaOperation(Object param) {
		Object ret = null;
		// 801 exits the room. A ChatParams argument joins the room: with stored status 0 it exits
		// first and adds the member only after an exit result of 0, and it reports exit result 31
		// as 2083 so the not-member dialog appears. Any other status adds the member directly.
		if(YuyouMgr.isIntParam(param, 801)) {
			ret = new RoomSyncer(application).exitRoom(this.chatParams.lGroup);
		} else if(param instanceof ChatParams) {
			RoomSyncer syncer = new RoomSyncer(application);
			int groupStatus = QuanGroupDao.getGroupStatus(application, this.chatParams.lGroup); 
			if(groupStatus == 0) {
				int exitRet = syncer.exitRoom(this.chatParams.lGroup);
				if(exitRet == 0) {
					ret = syncer.addRoomMember(this.chatParams.lGroup, application.getAccountCode());
				} else if(exitRet == 31) {
					ret = 2083;
				} else {
					ret = exitRet;
				}
			} else {
				ret = syncer.addRoomMember(this.chatParams.lGroup, application.getAccountCode());
			}
		} else {
			ret = super.netaOperation(param);
		}
		return ret;
	}
	
	@Override
	protected void netaOperationRet(int neta, Object sendData, Object receiveData) {
		// For 801, neta 0 with role 0 restores the input panel and role 31 hides text input; every
		// other outcome shows the data-not-fetched toast.
		if(YuyouMgr.isIntParam(sendData, 801)) {
			if(neta == 0) {
				int nRole = (Integer)receiveData;
				if(nRole == 0) {
					if(textLayout.getVisibility() == View.GONE && voiceLayout.getVisibility() == View.GONE) {
						textLayout.setVisibility(View.VISIBLE);
					} else if(voiceLayout.getVisibility() == View.VISIBLE) {
						textLayout.setVisibility(View.GONE);
					}
					return;
				} else if(nRole == 31) {
					toast("你已不是该群人员，或该群已解散");
					textLayout.setVisibility(View.GONE);
					return;
				}
			}
			toast("群数据未取到");
		} else if(sendData instanceof ChatParams) {
			this.joinRequested = false;
			// For an Integer result, hashCode is its value. 0 means joined, 2083 and 2085 open a
			// dialog whose confirm closes the screen, and other codes show a formatted failure
			// toast.
			int errCode = receiveData.hashCode();
			if (errCode == 0) {
				toast(getString(StringRes.groupJoinSuccess));
			} else if(errCode == 2083 || errCode == 2085) {
				cancelToast();
				// 弹窗选择
				PromptDialog promptDialog = new PromptDialog(this, 0);
				promptDialog.setScaledContentText("您不是群成员了或群组已解散");
				promptDialog.setConfirmListener(new FinishClickListener(this));
			} else {
				toast(String.format(getResources().getString(StringRes.groupJoinFailedFormat), errCode));
			}
		} else {
			// After a message send, a ChatResult whose hashCode is 28 hides the text input; the
			// base handling still runs afterwards.
			if(sendData instanceof ChatMessage && receiveData != null) {
				if(receiveData instanceof ChatResult && receiveData.hashCode() == 28) {
					toast("你已不是该群人员，或该群已解散");
					textLayout.setVisibility(View.GONE);
				}
			}
			super.netaOperationRet(neta, sendData, receiveData);
		}
	}

	/**
	 * Empty hook for subclasses, called from ChatRefreshThread.
	 */
	protected void onGroupChanged() {
	}
	
	@Override
	protected void onDestroy() {
		// The exit check starts before super.onDestroy and reads the activity's application and
		// chatParams from its own thread.
		new ExitCheckThread(this).start();
		super.onDestroy();
	}

	/**
	 * 显示输入面板
	 */
	@Override
	public final void showInputPanel() {
		super.showInputPanel();
		// The base panel is shown first, then text input is hidden again with a toast when no
		// local group record exists.
		boolean hasGroupRecord = QuanGroupDao.hasGroupRecord(application, chatParams.lGroup);
		if(!hasGroupRecord) {
			toast("该群已解散,或你已不是该群人员");
			textLayout.setVisibility(View.GONE);
		} 
	}

	@Override
	public final GroupInfo getGroupChatInfo() {
		return this.groupInfo;
	}
}
