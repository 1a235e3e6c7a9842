/*
 * Renders a chat message that shows a scale, two gram amounts and optional text, and builds an
 * options dialog with the same edit and forward rules as the pool items. createView parses the
 * numeric fields and fills the amount texts. It picks a left or right bubble by comparing the
 * sender with the current player, and looks up the fish name and image from a numeric code.
 * onBindItem wires MessageDeleteClick, DismissClick and ForwardClick to the dialog's three
 * buttons.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 余额消息项
 */
public final class PropertyListItem extends FaceChatItemBase {

	/**
	 * Appends a gram unit to the number as it is, with no conversion; for example, 1500 gives
	 * "1500g".
	 */
	private static String formatGram(long value) {
		return value + "g";
	}

	private final String tag = "ProperyLayout";

	public PropertyListItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(final Context context, final int position, final AbstractEasyMap item) {

		// 内容
		final String content = item.getString("content");
		// 物种
		int bTable = Integer.parseInt(item.getString("bAction"));
		// 发消息人的编号
		long senderCode = Long.parseLong(item.getString("senderCode"));
		// 比例
		long scale = Long.parseLong(item.getString("scale"));
		// 剩余鱼
		long surplusFish = Long.parseLong(item.getString("surplus_fish"));
		// 未收取的鱼
		long uncollectedFish = Long.parseLong(item.getString("uncollected_fish"));

		View layout = View.inflate(context, R.layout.propery_yuban, null);
		TextView tvContent = (TextView) layout.findViewById(R.id.workchat_tv_content);
		// 鱼类型
		TextView tvFishType = (TextView) layout.findViewById(R.id.workchat_tv_fishtype);
		// 比例
		TextView tvScale = (TextView) layout.findViewById(R.id.tv_scale);
		// 剩余鱼
		TextView tvSurpluFish = (TextView) layout.findViewById(R.id.tv_surplusfish);
		// 未收取的鱼
		TextView tvUncollectedFish = (TextView) layout.findViewById(R.id.tv_uncollectedfish);

		// The scale is multiplied by 1000 and shown in milligrams, so a scale of 3 shows "3000mg".
		tvScale.setText((scale * 1000) + "mg");
		tvSurpluFish.setText(formatGram(surplusFish));
		tvUncollectedFish.setText(formatGram(uncollectedFish));

		ImageView ivHead = (ImageView) layout.findViewById(R.id.workchat_iv_head);
		LinearLayout llytBackground = (LinearLayout) layout.findViewById(R.id.llyt_yuban_background);
		int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// The null check lets the layout work without the background view. setPadding replaces all
		// four paddings, so top and bottom become 0 as well.
		if (llytBackground != null) {
			// Messages sent by the current player get yuban_bg with padding on the right; all
			// others get yuban_back with padding on the left.
			if (senderCode == callback.getAppCore().getPlayerCode()) {
				llytBackground.setBackgroundResource(R.drawable.yuban_bg);
				llytBackground.setPadding(0, 0, paddingLeft, 0);
			} else {
				llytBackground.setBackgroundResource(R.drawable.yuban_back);
				llytBackground.setPadding(paddingLeft, 0, 0, 0);
			}
		}
		float textSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		// Null or empty content hides the text view entirely. Otherwise the text is rendered with
		// expression spans at 96% of the content text size.
		if (content != null && content.length() != 0) {
			tvContent.setVisibility(View.VISIBLE);
			ExpressionSpanHelper.setExpressionText(tvContent, content, 0.8f, textSize * 0.96f, true);
		} else {
			// 没有内容时隐藏
			tvContent.setVisibility(View.GONE);
		}

		// The fish name is looked up once and used both for the label and for resolving the head
		// image path from the asset files.
		String fishName = FishResources.getFishName(bTable);
		setTextOrSkip(tvFishType, fishName);
		loadImageFromAsset(context, ivHead, FishResources.resolveFishImagePath(context, bTable, fishName));

		return layout;
	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}

	@Override
	public void onBindItem(final Context context, final int position, final AbstractEasyMap item) {
		String isSend = item.getString("isSend");
		String state = item.getString("state");

		// Same rules as the pool items. For example, a message from another sender in session 9
		// can be forwarded, but one in session 5 cannot.
		boolean canEdit = ((isSend == null || isSend.equals(String.valueOf(1))) && (state != null && !state
				.equals(String.valueOf(0))));

		short sSession = chatLayout.getChatParams().sSession;
		boolean canForward = Long.parseLong(item.getString("senderCode")) != callback.getAppCore().getPlayerCode()
				&& (sSession == 2 || sSession == 23 || sSession == 13
						|| sSession == 9 || sSession == 26 || sSession == 27);

		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, canEdit, canForward);
		callback.beforeShowOptions();
		
		dialog.setFirstClickListener(new MessageDeleteClick(this, context, item, dialog, position));
		dialog.setSecondClickListener(new DismissClick(this, dialog));
		dialog.setThirdClickListener(new ForwardClick(this, context, position, item, dialog));
		dialog.show();
	}

}
