/*
 * Renders and handles one animated-face chat message. createView inflates the row and passes the
 * message id and content to the ViewImageManager chosen for the host activity, which fills the
 * image view. onBindItem shows an options dialog whose four Anim* listeners call back into this
 * item's chatLayout, callback and resend. refresh stops and frees the animations held in
 * drawables.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytanix.common.animation.CachedAnimationDrawable;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.ViewImageManager;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.face.FaceItem;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public final class AnimationChatItem extends ChatListItem {
	
	// 表情相关
	private Map<Integer, CachedAnimationDrawable> drawables = new HashMap<Integer, CachedAnimationDrawable>();

	public AnimationChatItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}
	
	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		View view = View.inflate(context, LayoutIds2.K, null);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.aA);

        long beginTime = System.currentTimeMillis();
        
        // The row id must parse as an int; a missing or non-numeric id throws here.
        Integer _id = Integer.parseInt(item.getString("_id"));
        
        ViewImageManager manager = ViewImageManager.getInstance(callback.getHostActivity().hashCode());
        manager.displayAnimation(context, _id, item.getString("content"), imageView);
        
        String log = "getContentView, cost2:" + (System.currentTimeMillis() - beginTime);
		return view;
	}

	@Override
	public final void refresh() {
		
		for(Integer key : drawables.keySet()) {
			drawables.get(key).stop();
			AnimationDrawable anim = drawables.get(key);
			
			if(anim.isRunning()) {
				anim.stop();
			}
			
			// Each frame is cast to BitmapDrawable. Its bitmap is recycled once, skipping null or
			// already-recycled bitmaps.
			for(int i = 0; i < anim.getNumberOfFrames(); i++) {
				BitmapDrawable frame = (BitmapDrawable) anim.getFrame(i);
				
				if(frame != null) {
					if(frame.getBitmap() != null) {
						if(!frame.getBitmap().isRecycled()) {
							frame.getBitmap().recycle();
						}
					}
				}
			}
		}

		drawables.clear();
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}

	public final boolean resend(AbstractEasyMap item) {
		
		String content = item.getString("content");
		String log = "reSendMsg, content:" + content;
		
		FaceItem faceItem = new FaceItem();
		faceItem.resourceKind = 1;
		faceItem.text = content;
		// reserve2 holds the face code as a long string. Narrowing it to int wraps values outside
		// int range.
		faceItem.code = (int) Long.parseLong(item.getString("reserve2"));
		// The content goes out with send type 1 and the rebuilt FaceItem; resend always returns
		// false.
		callback.sendText(content, 1, faceItem);
		return false;
	}

	@Override
	public final void onBindItem(Context context, int position, final AbstractEasyMap item) {
		
		String content = item.getString("content");
		String isSend = item.getString("isSend");
		String state = item.getString("state");
		
		// Resend is offered only when isSend is null or "1" and state is set and not "0". For
		// example, isSend "1" with state "2" allows it, and state "0" does not.
		boolean allowResend = false;
		if (isSend == null || isSend.equals(String.valueOf(1))) {
			allowResend = state == null || state.equals(String.valueOf(0))? false : true;
		}
		
		boolean showForward = false;

		short sSession =  chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(item.getString("senderCode"));
		boolean personalAble = senderCode == callback.getAppCore().getUserCode();//发送方是不是自己
		// Forwarding shows only for messages from another sender in sessions 2, 23, 13, 9, 26 or
		// 27. senderCode must parse as a long.
		showForward = !personalAble //自己是对方本身的话就不转发
				&& (sSession == 2 
					|| sSession == 23
					|| sSession == 13
					|| sSession == 9
					|| sSession == 26
					|| sSession == 27);
		
		// Dialog type 6. Listeners go to the fifth (resend), fourth (delete), first (cancel) and
		// sixth (more) slots, after beforeShowOptions has run.
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 6, allowResend, showForward);
		callback.beforeShowOptions();
		dialog.setFifthClickListener(new AnimResendClickListener(this, position, context, item, dialog));
		
		dialog.setFourthClickListener(new AnimDeleteClickListener(this, context, item, dialog, position));

		dialog.setFirstClickListener(new AnimCancelClickListener(this, dialog));

		dialog.setSixthClickListener(new AnimMoreActionClickListener(this, context, position, item, dialog));
		
		dialog.show();
		
	}
	
}
