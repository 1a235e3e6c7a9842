/*
 * Builds chat rows for two message types and holds the MessageSender that feed actions use. Type
 * 801 rows show a sticker chosen by index. Type 802 rows show a description, a name with a gain
 * count, and an optional animated head with feeding progress parsed from a '|'-separated field.
 * They also show a feed button that, unless disabled, attaches FeedAmountClickListener; that
 * listener and FeedAmountConfirmListener reach back into yuxinHelper, chatLayout and callback to
 * send the amount. refresh releases each stored gif view and empties the map.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.data.MessageSender;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.app.yuzai.widget.YuzaiGifView;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.ViewImageManager;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 娱载
 */
public final class YuzaiItemAdapter extends ChatListItem {

	private final String chatLayoutName = "YuZaiChatLayout";
	
	/**
	 * Package-visible so FeedAmountConfirmListener can send through it; it is set only in the
	 * constructor.
	 */
	MessageSender yuxinHelper;
	/**
	 * Keyed by string; refresh releases every non-null view in it and then clears it.
	 */
	private Map<String, YuzaiGifView> gifViews;
	
	public YuzaiItemAdapter(ChatListHost chatLayout, ChatItemHost callback, MessageSender yuxinHelper) {
		super(chatLayout, callback);
		this.yuxinHelper = yuxinHelper;
		this.gifViews = new HashMap<String, YuzaiGifView>();
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		View yuzaiItem = null;
		// A type other than 801 or 802 inflates nothing, and createView returns null.
		int type = Integer.parseInt(item.getString("type"));//消息类型
		// The duration field carries two signals: for 801 it is a sticker index, and for 802 the
		// value -2 disables the feed button.
		long lSenderCode = Long.parseLong(item.getString("duration"));
		if (type == 801) {
			yuzaiItem = View.inflate(context, R.layout.personchatadapter_item_yuzai1, null);
			ImageView iv_head = (ImageView) yuzaiItem.findViewById(R.id.iv_head);
			// The index must lie from 0 to stickerIds.length - 1; any other value leaves the
			// layout's default image.
			if (lSenderCode > -1) {
				int index = (int) lSenderCode;
				if (index >= 0 && index < YuyouResources.stickerIds.length) {
					iv_head.setImageResource(YuyouResources.stickerIds[index]);
				}
			}
		} else if (type == 802) {
			yuzaiItem = View.inflate(context, R.layout.personchatadapter_item_yuzai2, null);
			LinearLayout llyt_yuban_bg = (LinearLayout) yuzaiItem.findViewById(R.id.llyt_yuban_background);
			TextView tv_username = (TextView) yuzaiItem.findViewById(R.id.tv_yuzai_name);
			Button btn_jiancha = (Button) yuzaiItem.findViewById(R.id.btn_jiancha);
			YuzaiGifView iv_head = (YuzaiGifView) yuzaiItem.findViewById(R.id.workchat_iv_head);//头像
			TextView tv_content = (TextView) yuzaiItem.findViewById(R.id.workchat_tv_content);//内容
			yuzaiItem.findViewById(R.id.workchat_rlyt_friend_signcard);
			yuzaiItem.findViewById(R.id.workchat_rl_super);
			ProgressBar pb_progress_scale = (ProgressBar) yuzaiItem.findViewById(R.id.pb_progress_scale);//进度条
			TextView progress_tv = (TextView) yuzaiItem.findViewById(R.id.progress_tv);				

			// A non-zero size overrides latitude. For example, latitude 5 with size 0 shows +5,
			// while size 8 shows +8 whatever latitude is.
			long latitude = Long.parseLong(item.getString("latitude"));
			long count = Long.parseLong(item.getString("size"));
			if (count != 0) {
				latitude = count;
			}
			tv_content.setText(item.getString("description"));
			//用于区分左右颜色的控制
			int isSend = Integer.parseInt(item.getString("isSend"));
			int padding =context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
			// isSend 0 pads on the left and 1 pads on the right, matching the bubble side; other
			// values keep the layout's background and padding.
			if (isSend == 0) {
				llyt_yuban_bg.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_bg.setPadding(padding, 0, 0, 0);
			}else if (isSend == 1) {
				llyt_yuban_bg.setBackgroundResource(R.drawable.yuban_back_to);
				llyt_yuban_bg.setPadding(0, 0, padding, 0);
			}
			tv_username.setText(item.getString("content") + " +" + latitude);
			// Passed to FeedAmountClickListener as the value sent first in the feed call.
			long shortCode = Long.parseLong(item.getString("longitude"));//sHortCode
			// reserve2 is skipped when empty or when it is the literal text null. Otherwise it
			// needs at least four '|'-separated parts: part 1 is the current feed, part 2 the
			// target and part 3 the animation source. For example, 'x|30|100|anim' gives progress
			// 30 of 100 and the text 30/100.
			if (!TextUtils.isEmpty(item.getString("reserve2")) && !item.getString("reserve2").equals("null")) {
				String[] arr = item.getString("reserve2").split("\\|");
				if (arr != null && arr.length >= 4) {
					Integer data_id = Integer.parseInt(item.getString("_id"));
					item.getString("date");
					// _id must parse as an int; the image manager is looked up by the host
					// activity's hashCode.
					ViewImageManager.getInstance(this.callback.getHostActivity().hashCode()).displayAnimation(context, data_id, arr[3], iv_head);
					long feedcurCount = Long.parseLong(arr[1]);
					long feedCount = Long.parseLong(arr[2]);
					// Both counts are cast to int, so values beyond int range wrap before reaching
					// the bar.
					pb_progress_scale.setMax((int) feedCount);
					pb_progress_scale.setProgress((int) feedcurCount);
					progress_tv.setText(feedcurCount + "/" + feedCount);
				}
			}
			// -2 greys out and disables the button with no listener; any other value enables it
			// with a new FeedAmountClickListener.
			if (lSenderCode != -2) {
				btn_jiancha.setEnabled(true);
				btn_jiancha.setBackgroundResource(R.drawable.yuban_btn_green);
				btn_jiancha.setOnClickListener(new FeedAmountClickListener(this, context, item, shortCode));
			}else {
				btn_jiancha.setBackgroundResource(R.drawable.yuban_light_gray);
				btn_jiancha.setEnabled(false);
			}
		}
		return yuzaiItem;
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}
	
	@Override
	public final void refresh() {
		YuzaiGifView gifView = null;
		// Releases each non-null entry, then clears the map so the same views are not released
		// again on the next refresh.
		if (gifViews != null) {
			final Iterator<String> it = gifViews.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				if (gifViews.get(key) != null) {
					gifView = gifViews.get(key);
					gifView.release();
				}
			}
			gifViews.clear();
		}
	}

}
