/*
 * Picks which code to pass to the holder's tradeFri.resolve. When ChatParams.isPersonalChat
 * reports true for the session, it uses the chat's sender code; otherwise it uses the code parsed
 * from the item's size field.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.ChatParams;

final class PersonalSenderClickListener implements View.OnClickListener {
	final Context context;
	final TradeFriItem holder;
	final AbstractEasyMap item;

	PersonalSenderClickListener(TradeFriItem holder, Context context, AbstractEasyMap item) {
		this.holder = holder;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if (ChatParams.isPersonalChat(context, holder.chatLayout.getChatParams().sSession))
    		holder.tradeFri.resolve(holder.chatLayout.getChatParams().lSenderCode);
    	else{
    		// A missing or non-numeric size value is caught and only printed, so the click then
    		// resolves nothing.
    		try {
    			long lSenderCode = Long.parseLong(item.getString("size"));
    			holder.tradeFri.resolve(lSenderCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}
}
