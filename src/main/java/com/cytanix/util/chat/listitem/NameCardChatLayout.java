/*
 * Renders name card messages in a chat list and wires up their clicks, option dialogs and
 * forwarding. Construction starts ManagerCheckThread, which sets isManager in the background;
 * createView reads that flag to show an invite button on received cards. onBindItem stores the
 * bound row's card in nameCardParams and shows an options dialog whose buttons are this package's
 * listener classes, and the resend and forward flows later read that field. When a portrait file
 * is missing, a worker thread fetches it and refreshes the list.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.ColorRes;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.IconCache;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouMgr;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class NameCardChatLayout extends ChatListItem implements SelectionParams.ISessionParamsCallback {
	
	boolean isManager = false;// 记录当前用户是不是群主或管理员，为群聊中邀请名片群做判断
	/**
	 * Card of the row last passed to onBindItem. ReTransmitClickListener and
	 * StartChatClickListener send this object, so it is null until some item's options have been
	 * opened.
	 */
	NameCardParams nameCardParams;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory().displayer(new SimpleBitmapDisplayer()).build();

	final private String layoutTag14 = "NameCardChatLayout";
	
	public NameCardChatLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		ManagerCheckThread managerThread = new ManagerCheckThread(this, chatLayout, callback);
		managerThread.start();
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap item) {
		// A new row view is inflated on every call.
		View v = View.inflate(context, LayoutIds2.chat_namecard_item, null);
		ImageView chatLeftIc = (ImageView) v.findViewById(ViewIds.namecard_portrait);
		TextView nickname = (TextView) v.findViewById(ViewIds.namecard_nickname);
		TextView content = (TextView) v.findViewById(ViewIds.namecard_content);
		TextView titleTv = (TextView) v.findViewById(ViewIds.namecard_title);
		TextView limitView = (TextView) v.findViewById(ViewIds.namecard_limit);
		ImageView bg = (ImageView) v.findViewById(ViewIds.namecard_bg);
		Button addBtn = (Button) v.findViewById(ViewIds.namecard_add_btn);
		
		boolean isSender;

		// "isSend" must be a numeric string. Any non-zero value marks the message as sent by the
		// current user, which picks the send background and skips the invite button.
		isSender = 0 != Integer.parseInt(item.getString("isSend"));
		
		// The owner code read from "duration" picks the portrait path. When getBits58 gives 2
		// (merchant, per the comment), the entity path with index 0 is used; any other value uses
		// the base path.
		long code = Long.valueOf(item.getString("duration"));
		String entityIconPath = null;
		int bits58 = BitFields.getBits58(code);
		if (bits58 == 2) {// 商家
			entityIconPath = AppStorage.getEntityPath(callback.getAppCore(), code, 0);

		} else {
			entityIconPath = AppStorage.getBasePath(callback.getAppCore(), code);
		}

		if (isSender) {
			bg.setBackgroundResource(DrawableRes.chat_bg_send);
			limitView.setBackgroundColor(context.getResources().getColor(ColorRes.namecard_limit_send));

		} else {
			bg.setBackgroundResource(DrawableRes.chat_bg_receive);
			limitView.setBackgroundColor(context.getResources().getColor(ColorRes.namecard_limit_receive));
			// 群聊时邀请入群按钮的显示
			long invited;
			// The card counts as already invited only when "latitude" equals "1"; null or any
			// other value counts as not invited.
			if (item.getString("latitude") != null && item.getString("latitude").equals("1")) {
				invited = 1l;
			} else {
				invited = 0l;
			}
			// This branch runs only for received cards, so EntityType here is always
			// getBits58(code).
			int EntityType = !isSender ? BitFields.getBits58(code) : 0;
			// The invite button shows only when EntityType is 0, the user is a manager, the card
			// is not yet invited and the layout has the button. Otherwise the button keeps its
			// layout default.
			if (EntityType == 0 && isManager && invited == 0 && addBtn != null) {
				addBtn.setVisibility(View.VISIBLE);
				addBtn.setOnClickListener(new InviteDialogClickListener(this, context, item));
			}
		}
		// A portrait already on disk is drawn through the per-activity icon cache. Otherwise
		// OperationPlayerThread fetches it and refreshes the list, so the row is drawn again
		// later.
		if (new File(entityIconPath).exists()) {
			IconCache iconCache = IconCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			iconCache.displayIcon(callback.getAppCore(), Long.valueOf(Long.parseLong(item.getString("duration"))), chatLeftIc, chatLayout.getAdapter());
		} else {
			//对于头像还么有下载的,主动刷新一次  
			OperationPlayerThread opThread = new OperationPlayerThread(this, item);
			opThread.start();
		}
		
		float textSize = context.getResources().getDimension(DimenRes.namecard_text_size);
		// Content and nickname both use 80% of the dimension; for example, 20px gives 16px.
		float contentTextSize = textSize * 0.8f;

		if(BitFields.getBits58(code) == 2) {
			titleTv.setText("商户名片");
		}else {
			titleTv.setText("名片");
		}
		ExpressionSpanHelper.setExpressionText(nickname, item.getString("description"), 0.6f, textSize * 0.8f, true);
		
		String conStr = item.getString("content");
		// Content is shown only when it is non-null, not the literal "null", non-empty and does
		// not start with '+'. For example, "+123" leaves the field empty.
		if (conStr != null && !conStr.equals("null") && conStr.length() > 0
				&& (conStr.charAt(0) != '+' )) {
			if(BitFields.getBits58(code) == 2) {// 商户名片
				// On merchant cards the content wraps its width, fills the row height and uses the
				// merchant background.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				content.setLayoutParams(lp);
				content.setBackgroundDrawable(callback.getHostActivity().getResources().getDrawable(DrawableRes.merchant_card_bg));
			}
			SpannableCache spannableCache = SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			ExpressionSpanHelper.setExpressionText(content, conStr, spannableCache.getScale(), contentTextSize, true);
			
		} else {
			content.setText("");
		}
		return v;
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		NameCardParams nameCardParams = new NameCardParams();
		nameCardParams.nickname = item.getString("description");
		nameCardParams.senderCode = Long.parseLong(item.getString("duration"));
		nameCardParams.portrait = callback.getAppCore().getHeadPath(0) + File.separator + item.getString("duration");
		// A tap opens the detail screen for the card owner's code, and the method returns false.
		YuyouMgr.go2YuyouDetail(context, nameCardParams.senderCode);
		return false;
	}
	
	/**
	 * Resends a row's card through the callback. The nickname comes from "description", the code
	 * from "duration", the portrait path from head directory 0 plus that code, and the account
	 * from "content". It returns false in every case.
	 */
	public boolean sendNameCard(AbstractEasyMap item) {
		NameCardParams nameCardParams = new NameCardParams();
		nameCardParams.nickname = item.getString("description");
		nameCardParams.senderCode = Long.parseLong(item.getString("duration"));
		nameCardParams.portrait = callback.getAppCore().getHeadPath(0) + File.separator + item.getString("duration");
		nameCardParams.account = item.getString("content");
		callback.sendNameCard(nameCardParams);
		return false;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap aem) {
		String snds = aem.getString("isSend");
		String stat = aem.getString("state");
		// The card is stored in the field before the dialog is built, because the resend and
		// forward listeners read it when clicked.
		nameCardParams = new NameCardParams();
		nameCardParams.nickname = aem.getString("description");
		nameCardParams.senderCode = Long.parseLong(aem.getString("duration"));
		nameCardParams.portrait = callback.getAppCore().getHeadPath(0) + File.separator + aem.getString("duration");
		nameCardParams.account = aem.getString("content");
		// isSend is true when "isSend" is missing or "1" and "state" is present and not "0". For
		// example, "1" with state "2" gives true; state "0" gives false.
		boolean isSend = (snds == null || snds.equals(String.valueOf(1))) && stat != null && !stat.equals(String.valueOf(0));
		short sSession = this.chatLayout.getChatParams().sSession;
		// Forward is offered only for cards from other users in sessions 2, 23, 13, 9, 26 or 27.
		// "senderCode" must be numeric or parsing throws.
		boolean isForward = (Long.parseLong(aem.getString("senderCode")) != callback.getAppCore().getMyCode()) && (sSession == 2 
				|| sSession == 23 || sSession == 13 
				|| sSession == 9 || sSession == 26 
				|| sSession == 27);
		ChatOptionsDialog cd = new ChatOptionsDialog(context, 4, isSend, isForward);
		callback.beforeShowOptions();
		// Buttons map as follows: the first closes the dialog, the third opens the resend picker,
		// the fourth deletes, the fifth deletes and resends, and the sixth passes option 50 to the
		// host.
		cd.setFifthClickListener(new MessageDeleteListener(this, position, context, aem, cd));
		
		// 实现删除会话窗口中的消息
		cd.setFourthClickListener(new DeleteConfirmListener(this, context, aem, cd, position));
		cd.setFirstClickListener(new DismissClickListener(this, cd));
		// 实现重发的按钮。
		cd.setThirdClickListener(new ReTransmitClickListener(this, cd, context));
		cd.setSixthClickListener(new OptionClickListener(this, context, position, aem, cd));
		cd.show();
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isGroup, boolean createGroup, List<Map<String, String>> codes, boolean firstMsgSend) {
		String title = null;
		String content = null;
		
		// 准备对话框数据
		PromptDialog promptDialog = new PromptDialog(context, 12);

		title = context.getResources().getString(StringRes.namecard_send_title);
		promptDialog.setTitleText(title);

		// 准备对话框内容
		if (createGroup) {
			// For a new group the text shows the receiver count; three selected entries fill in 3.
			content = String.format(context.getResources().getString(StringRes.namecard_send_new_group), codes.size());
			promptDialog.setScaledContentText(content);
		} else if (isGroup) {
			// For an existing group the text shows its name, or its code when the name is missing,
			// plus its "num" value.
			String name = codes.get(0).get("name");
			String groupName = name == null ? codes.get(0).get("code") : name;
			content = String.format(context.getResources().getString(StringRes.namecard_send_group), groupName, codes.get(0).get("num"));
			promptDialog.setScaledContentText(content);
		} else {
			String name = codes.get(0).get("name");
			// For a single user the text reads as name (or code) followed by the vest id in
			// parentheses. The id is looked up from the code, which must be numeric.
			content = String.format("%s(%s)", 
					(name == null ? codes.get(0).get("code") : name), 
					FriendDataHelper.getPlayerVestId(context, Long.parseLong(codes.get(0).get("code"))));
			promptDialog.setScaledContentText(content);
		}

		StartChatClickListener startChatClickListener = new StartChatClickListener(this, isGroup, createGroup, codes, promptDialog, context);
		promptDialog.setConfirmListener(startChatClickListener);
		return false;
	}

}
