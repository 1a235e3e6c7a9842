/*
 * Backs a grid with a list of string-keyed maps. Each map's icon entry is drawn according to
 * displayMode, and its optional text entry becomes the caption. Setters fill protected fields that
 * getView reads on every bind, and ChatGridAdapter reuses the same fields. Each inflated cell
 * keeps a GridViewHolder as its tag. Each bind attaches an ImageClickCallback for the current
 * position, then shows or hides a badge, except on the trailing footerCount entries. Data must be
 * set before the grid asks for its count.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageGridAdapter extends BaseAdapter {
	
	protected ArrayList<HashMap<String, Object>> data;
	protected DisplayImageOptions imageOptions;
	
	protected int displayMode = 1; // 显示模式 1、Bitmap 2、本地文件路径 3、Drawable
	
	/**
	 * hasBadge is read by ItemTouchListener to decide whether a press dims the image; showBadge
	 * drives badge display in getView.
	 */
	protected boolean hasBadge = false, showBadge = false, showText = false;

	protected int padding;
	protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
	
	protected float itemWidth, itemHeight;
	/**
	 * Number of trailing data entries treated as footers; these never show a badge.
	 */
	protected int footerCount;
	
	protected OnImageClickListener listener;
	
	protected Context context;
	
	protected int textColor;
	
	public ImageGridAdapter(Context context) {
		this(context, false);
	}
	
	public ImageGridAdapter(Context context, boolean showText) {
		this.showText = showText;
		this.context = context;
	}
	
	/**
	 * Adds brightness to the red, green and blue offsets of a colour matrix and leaves alpha
	 * alone. At -30 a channel of 200 becomes 170, and 0 gives the identity, clearing earlier
	 * dimming.
	 */
	protected static void setBrightness(ImageView view, int brightness) {
		ColorMatrix cMatrix = new ColorMatrix();
		cMatrix.set(new float[] { 
				1, 0, 0, 0, brightness, 
				0, 1, 0, 0, brightness, 
				0, 0, 1, 0, brightness, 
				0, 0, 0, 1, 0 });
		view.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	}
	
	public final ArrayList<HashMap<String, Object>> getData() {
		return this.data;
	}
	
	public final void setItemWidth(float itemWidth) {
		this.itemWidth = itemWidth;
	}
	
	/**
	 * 
	 * @param padding 统一设置padding
	 * return void
	 */
	public final void setPadding(int padding) {
		this.padding = padding;
	}
	
	public final void setListener(OnImageClickListener listener) {
		this.listener = listener;
	}
	
	public final void setData(ArrayList<HashMap<String, Object>> data) {
		this.data = data;
	}
	
	public final void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}
	
	public final void setItemHeight(float itemHeight) {
		this.itemHeight = itemHeight;
	}
	
	public final void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	
	public final void enableBadge(boolean enabled) {
		this.hasBadge = enabled;
	}
	
	public final void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}
	
	public final void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}
	
	public final void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}
	
	public final void setFooterCount(int footerCount) {
		this.footerCount = footerCount;
	}
	
	/**
	 * Switches to mode 2 and builds options that cache in memory and on disk and show a stub image
	 * while loading; getView skips loading until these options exist.
	 */
	public final void setUrlMode(int mode) {
		this.displayMode = 2;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().showStubImage(DrawableRes.imageStub).cacheOnDisc().build();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		// A null convertView means a new cell whose views are looked up once and cached; otherwise
		// only the content of the cached views changes.
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = View.inflate(context, LayoutIds2.imageGridItem, null);
			
			holder.imageView = (MyImageView) convertView.findViewById(ViewIds.image);
			
			if (padding != 0) {
				holder.imageView.setPadding(padding, padding, padding, padding);
			} else {
				holder.imageView.setPadding(paddingLeft, paddingTop, paddingRight,paddingBottom);
			}
			
			// Applied only when both sizes are nonzero, with floats truncated so 60.9 becomes 60.
			// The image must sit in a LinearLayout in this layout for the cast to hold.
			if (itemWidth != 0 && itemHeight != 0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
				String sizeBefore = "params.width======>" + params.width
						+ "params.height=====>" + params.height;
				params.width = (int) itemWidth;
				params.height = (int) itemHeight;
				String sizeAfter = "params.width2======>" + params.width
						+ "params.height2=====>" + params.height;
				holder.imageView.setLayoutParams(params);
			}
			holder.textView = (TextView) convertView.findViewById(ViewIds.text);
			holder.badgeView = new BadgeView(context, holder.imageView);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		if (displayMode == 1) {
			holder.imageView.setImageBitmap((Bitmap) data.get(position).get("icon"));
		} else if (displayMode == 2) {
			if (imageOptions != null) {
				String url = (String) data.get(position).get("icon");
				StringBuilder builder = new StringBuilder();
				builder.append("file:///");
				builder.append(url);
				ImageLoader.getInstance().displayImage(builder.toString(), holder.imageView, imageOptions);
			}
		} else if (displayMode == 3) {
			holder.imageView.setImageDrawable((Drawable) data.get(position).get("icon"));
		}
		
		holder.imageView.setCallBackClick(new ImageClickCallback(this, position));
		
		// Visibility is reset because a recycled view may carry INVISIBLE or GONE from its last
		// item; an empty caption uses INVISIBLE so the cell height stays.
		holder.textView.setVisibility(View.VISIBLE);
		if (showText) {
			// A textColor of 0 means unset, so a fully transparent colour cannot be chosen.
			if (textColor != 0) {
				holder.textView.setTextColor(textColor);
			}
			String text = (String) data.get(position).get("text");
			if (text != null && !"".equals(text)) {
				holder.textView.setText(text);
			} else {
				holder.textView.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.textView.setVisibility(View.GONE);
		}
		
		// With 6 items and footerCount 2, positions 0 to 3 show or hide a badge per showBadge,
		// while 4 and 5 fall to the next check and are always hidden.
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
		if(position < data.size() && position >= data.size() - footerCount) {
			if (holder.badgeView.isShown()) {
				holder.badgeView.hide();
			}
		}
		return convertView;
	}

}
