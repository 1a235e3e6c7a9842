/*
 * Handles the confirm button of a PromptDialog. It dismisses the dialog first, then passes the
 * stored ViewState to the YuquanCallback method that matches the PromptKind it was built with.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.model.ViewState;

final class ActionClickListener implements View.OnClickListener{
	
	final PromptDialog menu;
	final PromptKind action;
	final YuquanCallback callback;
	final ViewState item;
	ActionClickListener(PromptDialog menu,PromptKind action,YuquanCallback callback,ViewState item){
		this.menu=menu;
		this.action=action;
		this.callback=callback;
		this.item=item;
	}
	
	@Override
	public final void onClick(View v) {
		menu.dismiss();
		if (action == PromptKind.PRAISE||action == PromptKind.TOUXING) {
			callback.praise(item);
		}else if(action == PromptKind.COMMENT){
			callback.onEvent(item.listState, 0, 0L, item.retryCount+25);
		}else if(action == PromptKind.WORK){
			callback.touch(item);
		}else if(action == PromptKind.TOUCH||action == PromptKind.LUOBEN){
			if(item.listState.type==2L){
				item.state = 14;
			}else{
				item.state = 11;
			}
			callback.touch(item);
		}
		
	}
	

}
