/*
 * Chat adapter variant that stores a session code. After the base class binds an avatar, it sets a
 * MemberClickListener, built from this adapter and the row's map, as the avatar's click callback.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.widget.TextView;

import com.cytanix.app.yuxin.data.MessageSender;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.common.views.MyImageView;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;

public final class YuxinChatAdapter2 extends YuxinChatAdapter {

	private final String chatTag = "BeixinChatAdapter";

	/**
	 * Session code from the constructor. It is package-visible.
	 */
	long sessionCode = 0;
	
	public YuxinChatAdapter2(Context context, ChatItemHost itemHost, ChatParams chatParams, MessageSender sender, CodeResolver codeResolver, long sessionCode) {
		super(context, itemHost, chatParams, sender, codeResolver);
		this.sessionCode = sessionCode;
	}

	@Override
	protected void bindAvatar(MyImageView tag, TextView uiName, final AbstractEasyMap map) {
		// The base binding runs first, and only the click callback is added here.
		super.bindAvatar(tag, uiName, map);
		tag.setCallBackClick(new MemberClickListener(this, map));
	}

}
