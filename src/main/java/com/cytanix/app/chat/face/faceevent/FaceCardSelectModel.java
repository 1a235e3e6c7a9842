/*
 * Friend picker for sending a friend's card into the current chat. parseBundle reads the sender
 * code, the relate code and whether the chat is a group chat. In a group chat the single-friend
 * list also offers the user's own entry. Picking one friend shows a confirm dialog, and
 * FaceCardSendListener receives this model and the friend's code for the send. Picks of several
 * friends do nothing.
 */
package com.cytanix.app.chat.face.faceevent;

import android.content.Intent;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class FaceCardSelectModel extends AbsSelectFriendModel {

	long mSenderCode;
	long mRelateCode;
	private boolean mIsGroup;


	public FaceCardSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	protected boolean isIncludeSelfAtSingleFriend() {
		return mIsGroup;
	}

	@Override
	public boolean isNeedGroup() {
		return false;
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			mSenderCode = mBundle.getLong("code", 0L);
			mRelateCode = mBundle.getLong("homeStrangerRelateCode");
			String type = mBundle.getString("type");
			// Only the exact type groupChat sets the flag, so a missing bundle or any other type
			// leaves it false.
			if (DataUtil.isNotEmpty(type) && type.equals("groupChat")) {
				mIsGroup = true;
			}
		}
	}

	@Override
	public void singleFriendChoosed(CytanixMap single) {
		String friendName = single.getString(256);
		long friendCode = single.getLong(48);
		ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, 1);
		// With no name under key 256, the message falls back to a generic card.
		if(DataUtil.isNotEmpty(friendName)){
			confirmDialog.setMessage("发送" + friendName + "的名片到\n当前聊天室");
		}else{
			confirmDialog.setMessage("发送该名片到\n当前聊天室");
		}
		confirmDialog.setOnConfirmListener(new FaceCardSendListener(this, friendCode));
		confirmDialog.show();
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseSingle();
	}

	@Override
	public void multiFriendChoosed(ArrayList multi) {

	}
}
