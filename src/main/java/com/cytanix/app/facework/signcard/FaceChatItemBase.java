/*
 * Abstract base for chat list items that shares view-binding helpers with its subclasses. The text
 * helpers skip null views. Image binding chains a LongPressTouchListener, which highlights the
 * image and times the press, to an OrderClickListener, which opens a detail screen for a code. A
 * separate helper starts an UpdateLinkNameTask in the background, but only when a code string
 * passes checks on its length, its digits and its getBits58 value.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.DateUtils;

// 列表项的公共父类
public abstract class FaceChatItemBase extends ChatListItem {

	public FaceChatItemBase(ChatListHost listHost, ChatItemHost itemHost) {
		super(listHost, itemHost);
	}

	/**
	 * Does nothing when the view is null, so callers can pass views that a layout may not contain.
	 */
	protected static void setTextOrSkip(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	protected static void setTextColorFromHex(TextView textView, String hex) {
		if (textView != null) {
			// Color.parseColor throws IllegalArgumentException for an unparsable string; the null
			// check covers only the view.
			textView.setTextColor(Color.parseColor(hex));
		}
	}

	// 按下时高亮图片，短按打开对应详情
	protected final void bindOpenOnClick(Context context, ImageView imageView, long code) {
		if (imageView != null) {
			// The code is handed on to OrderClickListener, which uses it to choose which detail
			// screen to open on a short press.
			imageView.setOnTouchListener(new LongPressTouchListener(this, new OrderClickListener(this, code, context)));
		}
	}

	/** 
	 * 按路径显示图像
	 */
	protected void loadImageFromAsset(Context context, ImageView imageView, String imagePath) {
		try {
			// A null or blank path leaves the view as it is; any exception from opening or
			// decoding is swallowed, so the view keeps its previous drawable.
			if (imageView != null && imagePath != null && !imagePath.trim().equals("")) {
				imageView.setImageDrawable(ResourceUtils.loadDrawable(context, context.getAssets().open(imagePath)));
			}
		} catch (Exception e) {
			// 加载失败时不显示
		}
	}

	/**  
	 *  刷新关联名称
	 */
	protected final void refreshLinkName(Context context, AbstractEasyMap map, String htCode) {
		// htCode must not be null. It must have exactly 17 characters, all numeric, and getBits58
		// of its parsed value must be 0; a 16-digit string stops at the length test and no task
		// starts.
		if (htCode.length() == 17 && DateUtils.isNumeric(htCode) && BitFields.getBits58(Long.parseLong(htCode)) == 0) {
			UpdateLinkNameTask task = new UpdateLinkNameTask(this, context);
			task.execute(map);
		}
	}

}
