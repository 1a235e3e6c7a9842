/*
 * Renders and handles one plain text chat message. createView joins content and description,
 * passes the text to the host activity's SpannableCache, and sets color, size and gravity from the
 * message fields. onBindItem stores the content and shows an options dialog whose six listeners
 * call back into this item. onSelectionConfirm builds a confirmation prompt whose listener
 * delivers content to the chosen receivers.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.ColorRes;
import com.cytanix.util.DimenRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.dialog.ChatTextDialog;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.views.WordsTextView;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 普通文字聊天
 */
public class WordsChatItem extends ChatListItem implements SelectionParams.ISessionParamsCallback {
	
	/**
	 * Text of the message whose dialog was built last. ForwardClickListener2 and
	 * SelectionConfirmClickListener read it, so each onBindItem replaces it.
	 */
	String content;
	private final String logTag = "WordsChatLayout";

	public WordsChatItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		String text = item.getString("content");
		String description = item.getString("description");
		boolean isDescription = false;
		// A description that is non-empty and not the literal "null" is appended after an HTML
		// break, e.g. "hi" and "card" become "hi<br/>card". This also shrinks and centers the text
		// later.
		if (!TextUtils.isEmpty(description) && !item.getString("description").equals("null")) {
			text = text + "<br/>" + description;
			isDescription = true;
		}
		View view = View.inflate(context, LayoutIds2.U, null);
		WordsTextView textView = (WordsTextView) view.findViewById(ViewIds.av);
		
		float textSize = context.getResources().getDimension(DimenRes.p);
		
		int isSend = Integer.parseInt(item.getString("isSend"));
		
		boolean isEmoji = false;
		// For isSend 2, duration is not read. Otherwise a duration above 0 sets isEmoji, and
		// duration must parse as a long.
		if (2 != isSend) {
			isEmoji = Long.parseLong(item.getString("duration")) > 0;
		}
		
		// Text is set directly only when isEmoji is false; displayWord is then called in both
		// cases with the text, size and flag.
		if (!isEmoji) {
			textView.setText(text);
		}
		
		Integer _id = Integer.parseInt(item.getString("_id"));
		
		SpannableCache cache = SpannableCache.getInstance(callback.getHostActivity().hashCode());
		cache.displayWord(_id, text, textView, textSize, isEmoji);
		textView.setGravity(Gravity.LEFT);
		
		String latitude = item.getString("latitude");
		
		// latitude "1" makes the state icon visible; any other value, including null, keeps the
		// layout's default.
		if (latitude != null && latitude.equals(String.valueOf(1))) {
			ImageView ivState = (ImageView) view.findViewById(ViewIds.br);
			ivState.setVisibility(View.VISIBLE);
		} 
		
		if (1 == isSend || isEmoji) {
			textView.setTextColor(context.getResources().getColor(ColorRes.c));
		} else {
			textView.setTextColor(context.getResources().getColor(ColorRes.l));
		}
		
		if (isDescription) {
			// 带描述是原来的0.8大小,并且居中显示
			textView.setGravity(Gravity.CENTER);
			// Pixel units match getDimension's result; e.g. a 40 px base becomes 32 px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		}
		
		return view;
		
	}

	@Override
	public final void refresh() {
	}

	public final boolean resend(AbstractEasyMap item) {
		
		String content = item.getString("content");
		String description = item.getString("description");
		
		// size, duration and type must all parse; a missing value throws before anything is sent.
		long size = Long.parseLong(item.getString("size"));
		
		String log = "reSendMsg, content:" + content;
		
		int duration = (int) Long.parseLong(item.getString("duration"));
		
		boolean show = Integer.parseInt(item.getString("type")) == 8;

        // Type 8 or a positive duration resends through sendOptions, with longitude, latitude and
        // reserve parsed as numbers. For example, type 3 with duration 0 takes the text branch.
        if(show || duration > 0){
            int longitude = (int) Long.parseLong(item.getString("longitude"));
            int latitude = (int) Long.parseLong(item.getString("latitude"));
            Long.parseLong(item.getString("size"));
            long code = Long.parseLong(item.getString("reserve"));
            callback.sendOptions(content, duration, longitude, latitude, code, size);
       }else{
           int face = 0;

           // With latitude "1", setPlayState(true, code) runs first, but only when privateRecvCode
           // is non-empty. Both text paths send face 0 and no FaceItem.
           if (item.getString("latitude")!=null && item.getString("latitude").equals(String.valueOf(1))) {
               String privateRecvCodeString = item.getString("privateRecvCode");
               long privateRecvCode;
               if (!TextUtils.isEmpty(privateRecvCodeString)) {
                   privateRecvCode = Long.parseLong(privateRecvCodeString);
                   chatLayout.setPlayState(true, privateRecvCode);
               }
               callback.sendText(content, face, null);
           }else{
               callback.sendText(content, 0, null);
           }

       }
		return false;
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		// 过滤一些情况,对表情做出限制
		boolean isEmoji = Pattern.compile(".*\\[[a-zA-Z0-9_/.]{20,}\\].*", Pattern.CASE_INSENSITIVE).matcher(item.getString("content")).matches();
		if (!isEmoji) {
			Integer _id = Integer.parseInt(item.getString("_id"));
			ChatTextDialog textDialog = new ChatTextDialog(context, item.getString("content"), callback.getHostActivity().hashCode(), _id );
			textDialog.show();
		}
		return false;
		
	}
	
	@Override
	public void onBindItem(Context context, int position, final AbstractEasyMap map) {
		
		String content = map.getString("content");
		String isSend = map.getString("isSend");
		String state = map.getString("state");
		
		this.content = map.getString("content");
		
		boolean allowResend = false;
		if (isSend == null || isSend.equals(String.valueOf(1))) {
			allowResend = state == null || state.equals(String.valueOf(0))? false : true;
		}
		
		// A positive longitude selects dialog type 7; otherwise latitude "1" selects 5, and
		// anything else 0. longitude must parse as an int.
		boolean isEntityCard = Integer.parseInt(map.getString("longitude")) > 0;
		
		int dialogType = 0;
		if (isEntityCard) {
			dialogType = 7;
		} else {
			String latitude = map.getString("latitude");
			if (latitude != null && latitude.equals(String.valueOf(1)))
				dialogType = 5;
		}
		
		boolean showForward = false;

		short sSession = chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(map.getString("senderCode"));
		boolean personalAble = senderCode == callback.getAppCore().getUserCode();//发送方是不是自己
		// Forwarding is offered only for messages from another sender in sessions 2, 23, 13, 9, 26
		// or 27.
		showForward = !personalAble //自己是对方本身的话就不转发
				&& (sSession == 2 
					|| sSession == 23
					|| sSession == 13
					|| sSession == 9
					|| sSession == 26
					|| sSession == 27);
		
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, dialogType, allowResend, showForward);
		callback.beforeShowOptions();
		
		dialog.setFifthClickListener(new ResendClickListener(this, position, context, map, dialog));
		// Copy captures the local content string now, unlike forward, which reads the field when
		// clicked.
		dialog.setSecondClickListener(new CopyClickListener2(this, context, content, dialog));
		dialog.setFourthClickListener(new DeleteClickListener2(this, context, map, dialog, position));
		
		dialog.setFirstClickListener(new CancelClickListener(this, dialog));
		
		dialog.setThirdClickListener(new ForwardClickListener2(this, dialog, context));
		dialog.setSixthClickListener(new MoreActionClickListener(this, context, position, map, dialog));
		dialog.show();

	}

	@Override
	public boolean onSelectionConfirm(Context context, final boolean isGroup, final boolean newGroup, 
			final List<Map<String, String>> receivers, boolean all) {
		
		// Prompt type 12. A new group shows the receiver count, a group shows its name (or code)
		// and "num", and a single receiver shows name (or code) with its vest id.
		PromptDialog dialog = new PromptDialog(context, 12);
		dialog.setTitleText(context.getResources().getString(StringRes.an));
		if (newGroup) {
			String message = context.getResources().getString(StringRes.ap);
			message = String.format(message, receivers.size());
			dialog.setScaledContentText(message);
		} else if (isGroup) {
			// Group and single cases read only the first receiver, so the list must be non-empty.
			// In the single case, code must parse as a long.
			String target = receivers.get(0).get("name");
			if (target == null)
				target = receivers.get(0).get("code");
			String message = context.getResources().getString(StringRes.ao);
			message = String.format(message, target, receivers.get(0).get("num"));
			dialog.setScaledContentText(message);
		} else{
			String name = receivers.get(0).get("name");
			String vestId = FriendDataHelper.getPlayerVestId(context, Long.parseLong(receivers.get(0).get("code")));
			dialog.setScaledContentText(String.format("%s(%s)", name == null ? receivers.get(0).get("code") : name, vestId));
		}
		// The confirm listener gets the same flags, receivers and dialog, and the method returns
		// false.
		dialog.setConfirmListener(new SelectionConfirmClickListener(this, isGroup, newGroup, receivers, dialog, context));
		return false;
		
	}

}
