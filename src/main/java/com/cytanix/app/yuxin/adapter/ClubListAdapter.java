/*
 * Lists chat items whose sSession is 28 and hides each row's status view. Instead of opening a
 * chat directly, it starts network request 2 and leaves the result to JoinClubCallback. Its
 * context is cast to BaseActivity, so it must be one.
 */
package com.cytanix.app.yuxin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public final class ClubListAdapter extends BeixinListAdapter {
	
	public ClubListAdapter(Context context) {
		super(context);
	}

	@Override
	protected final ArrayList<YuxinItemData> loadItems(CytanixApplication application) {
		return ChatItems.getItemList(application, "sSession = 28");
	}
	
	@Override
	protected final void bindHeadImage(YuxinItemData data, ViewHolder holder) {
		holder.statusView.setVisibility(View.GONE);
	}
	
	/**
	 * 进入鱼吧群聊天室前先通过网络请求确认能否进入,结果在回调中处理
	 */
	@Override
	protected final boolean setChatIntent(CytanixApplication application, Intent intent, ChatParams chatParams) {
		((BaseActivity) context).startNet(2, new JoinClubCallback(this, chatParams, ((BaseActivity) context)));
		// No intent is filled here, because any screen is opened later by
		// JoinClubCallback.onResult.
		return false;
	}

}
