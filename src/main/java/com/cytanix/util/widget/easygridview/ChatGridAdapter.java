/*
 * Binds chat-style grid cells from the same list of string-keyed maps that ImageGridAdapter uses,
 * and draws each item's icon entry as a Bitmap with overlays driven by per-item flags. Each
 * inflated cell keeps a ChatViewHolder as its tag. Every bind installs a new ItemTouchListener
 * that carries the current position; it dims the image on press and reports taps to the adapter's
 * listener. The boolean keys isdes, isAdd, isSend and isFaile switch a marker icon, an add icon,
 * progress text and a darkened failed state.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;

public final class ChatGridAdapter extends ImageGridAdapter {

	public ChatGridAdapter(Context context, boolean showText) {
		super(context, showText);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		if (convertView == null) {
			holder = new ChatViewHolder(this);
			convertView = View.inflate(context, LayoutIds2.chatGridItem, null);
			holder.container = (FrameLayout) convertView.findViewById(ViewIds.container);
			holder.imageView = (ImageView) convertView.findViewById(ViewIds.image);
			// A nonzero uniform padding wins; otherwise the four per-side values apply, each 0
			// unless set.
			if (padding != 0) {
				holder.imageView.setPadding(padding, padding, padding, padding);
			} else {
				holder.imageView.setPadding(paddingLeft, paddingTop, paddingRight,paddingBottom);
			}
			
			// Size is overridden only when both values are nonzero, and the floats are truncated,
			// so 80.7 becomes 80. The image's parent in this layout must be a FrameLayout for the
			// cast to hold.
			if (itemWidth != 0 && itemHeight != 0) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
				params.width = (int) itemWidth;
				params.height = (int) itemHeight;
				holder.imageView.setLayoutParams(params);
			}
			
			holder.progressText = (TextView) convertView.findViewById(ViewIds.progressText);
			holder.desIcon = (ImageView) convertView.findViewById(ViewIds.desIcon);
			holder.addIcon = (ImageView) convertView.findViewById(ViewIds.addIcon);
			holder.textView = (TextView) convertView.findViewById(ViewIds.text);
			holder.badgeView = new BadgeView(context, holder.container);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		
		holder.imageView.setImageBitmap((Bitmap) data.get(position).get("icon"));
		// Replaced on every bind so a recycled cell reports its current position, not the one it
		// was created for.
		holder.imageView.setOnTouchListener(new ItemTouchListener(this, holder, position));
		
		// A missing flag counts as false; a present value must be a Boolean or the cast throws.
		boolean isDes = data.get(position).get("isdes") == null ? false : (Boolean) data.get(position).get("isdes");
		if (isDes) {
			holder.desIcon.setVisibility(View.VISIBLE);
			if (padding != 0) {
				holder.desIcon.setPadding(padding, padding, padding, padding);
			}
		} else {
			holder.desIcon.setVisibility(View.GONE);
		}
		
		boolean isAdd = data.get(position).get("isAdd") == null ? false : (Boolean) data.get(position).get("isAdd");
		if (isAdd) {
			holder.addIcon.setVisibility(View.VISIBLE);
			// Unlike the marker icon, padding is applied here even when it is 0, which clears any
			// earlier padding.
			holder.addIcon.setPadding(padding, padding, padding, padding);
		} else {
			holder.addIcon.setVisibility(View.GONE);
		}
		
		boolean isSend = data.get(position).get("isSend") == null ? false : (Boolean) data.get(position).get("isSend");
		if (isSend) {
			holder.progressText.setVisibility(View.VISIBLE);
			// Items flagged isSend must carry an Integer progress. A negative value leaves
			// whatever text the recycled view already shows, so -1 keeps a previous 40%.
			int progress = (Integer) data.get(position).get("progress");
			if (progress >= 0) {
				holder.progressText.setText(progress + "%");
			}
		} else {
			holder.progressText.setText("");
			holder.progressText.setVisibility(View.GONE);
		}
		
		// Checked after isSend so the failure text replaces the percentage when both flags are
		// set. Dimming by 30 lowers each colour channel, so 200 becomes 170, and the else branch
		// clears dimming left on a recycled view.
		boolean isFaile = data.get(position).get("isFaile") == null ? false : (Boolean) data.get(position).get("isFaile");
		if (isFaile) {
			setBrightness(holder.imageView, -30);
			holder.progressText.setVisibility(View.VISIBLE);
			holder.progressText.setText("重发");
		} else {
			setBrightness(holder.imageView, 0);
		}

		// Reset first because a recycled view may still be INVISIBLE or GONE; empty text uses
		// INVISIBLE so the cell keeps its caption space.
		holder.textView.setVisibility(View.VISIBLE);
		if (showText) {
			String text = (String) data.get(position).get("text");
			if (text != null && !"".equals(text)) {
				holder.textView.setText(text);
			} else {
				holder.textView.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.textView.setVisibility(View.GONE);
		}
		
		// The last footerCount items never show a badge: with 5 items and footerCount 1, positions
		// 0 to 3 follow showBadge and position 4 is hidden below.
		if (showBadge && position < data.size() - footerCount) {
			holder.badgeView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.badgeBackground));
			if (!holder.badgeView.isShown()) {
				holder.badgeView.setBadgeMargin(0, 0);
				holder.badgeView.setBadgePosition(1);
				holder.badgeView.show();
			}
		} else if (!showBadge && position < data.size() - footerCount) {
			if (holder.badgeView.isShown()) {
				holder.badgeView.hide();
			}
		}
		if (position < data.size() && position >= data.size() - footerCount) {
			if (holder.badgeView.isShown()) {
				holder.badgeView.hide();
			}
		}
		return convertView;
	}
}
