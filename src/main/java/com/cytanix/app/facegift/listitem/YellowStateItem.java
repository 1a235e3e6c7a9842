/*
 * Builds the chat row for a yellow-state message. It parses the sender code and action from the
 * row map, shows the description text scaled through SpannableCache, and labels the row with the
 * fish name and icon for the action. The action button is made visible whenever the layout
 * provides it, gets a one-character label for a fixed set of actions, and is given an
 * ActionClickListener2 holding the row's map.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 *   黄色鱼伴消息项，动作 16~23、32~35、40 显示按钮文字
 *
 */
public final class YellowStateItem extends ChatListItem {

	private final String tag = "CustomerLayout";

	/**
	 * Skips a null view and null or blank paths; any exception while loading is caught, so the
	 * icon keeps its current drawable and the row is still built.
	 */
	private static void loadFishIcon(Context context, ImageView fishIcon, int action) {
		if (fishIcon != null) {
			try {
				String picPath = FaceSaleUtils.fishImagePath(context, action, FaceSaleUtils.fishName(action));
				if (picPath != null && !picPath.trim().equals("")) {
					fishIcon.setImageDrawable(ImageLoader2.loadDrawable(context, picPath));
				}
			} catch (Exception e) {
				String error = "Exception:" + e;
			}
		}
	}

	public YellowStateItem(ChatListHost adapter, ChatItemHost callback) {
		super(adapter, callback);
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap map) {
		// 显示数据
		String content = map.getString("strDesc");
		// senderCode and bAction must be numeric strings, or NumberFormatException is thrown
		// before any view is inflated.
		long senderCode = Long.parseLong(map.getString("senderCode"));
		int action = Integer.parseInt(map.getString("bAction"));

		View view = View.inflate(context, R.layout.fs_yuban_yellow, null);
		TextView workchatContent = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView workchatFishtype = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		ImageView workchatHead = (ImageView) view.findViewById(R.id.workchat_iv_head);
		Button btnJianCha = (Button) view.findViewById(R.id.btn_jiancha);

		loadFishIcon(context, workchatHead, action);

		// 内容
		float textSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		// SpannableCache is looked up with the host activity's hash code before its scale is read
		// for the content text size.
		SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
		ExpressionSpanHelper.setTextSizeScaled(workchatContent, content, textSize, SpannableCache.getScale());
		// 鱼的类型
		String fishName = FaceSaleUtils.fishName(action);

		if (workchatFishtype != null) {
			workchatFishtype.setText(fishName);
		}
		loadFishIcon(context, workchatHead, action);
		if (btnJianCha != null) {
			btnJianCha.setVisibility(View.VISIBLE);
			if (btnJianCha != null) {
				boolean bShowLabel;

				switch (action) {
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 32:
				case 33:
				case 34:
				case 35:
				case 40:
					bShowLabel = true;
					break;
				default:
					bShowLabel = false;
					break;
				}
				// Actions outside the set keep the button text from the layout while the button
				// stays visible.
				if (bShowLabel) {
					// Actions 16, 32 and 40 share one label, 17 to 23 share another, and 33, 34
					// and 35 each get their own; for instance action 20 falls into the second
					// group.
					switch (action) {
					case 16:
					case 32:
					case 40:
						btnJianCha.setText("抢");
						break;
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
						btnJianCha.setText("纳");
						break;
					case 33:
						btnJianCha.setText("搭");
						break;
					case 34:
						btnJianCha.setText("载");
						break;
					case 35:
						btnJianCha.setText("接");
						break;
					default:
						break;
					}
				}
			}
			// Each row gets its own listener holding that row's map and button.
			btnJianCha.setOnClickListener(new ActionClickListener2(this, btnJianCha, context, map));
		}
		return view;
	}

	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap map, ViewGroup parent) {
		return false;
	}

	@Override
	public void refresh() {
	}
}
