/*
 * Grid adapter showing one four-column cell per PackedCode, with a name from infoMap and an icon
 * from the shared ImageCache, loaded and cached on a miss. The count is padded with tailCount
 * extra positions: blank cells that fill the last row, then one full-width footer giving the item
 * count. getItem returns null for every padding position, and getView uses that null to hide the
 * cell's icon; the last position is always the footer.
 */
package com.cytanix.app.yulong;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yulong.dialog.ImageCache;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.struct.report.PackedCode;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShaiyuTypeAdapter extends BaseAdapter {

	private int screenWidth;
	private int itemSize;
	private int tailCount;
	private Context context;
	private Application application;
	private ArrayList<PackedCode> items;
	private ImageCache imageCache;
	private HashMap<Long, Product> infoMap;
	private TextView footerView;

	public ShaiyuTypeAdapter(Context context, ArrayList<PackedCode> items, HashMap<Long, Product> infoMap) {
		this.context = context;
		this.application = (Application) this.context.getApplicationContext();
		this.items = items;
		if (items != null) {
			// Pads items to a multiple of four, plus one footer slot; e.g. 6 items: 6 % 4 = 2
			// gives tailCount 3, count 9, blanks at 6 and 7, footer at 8. With null items
			// tailCount stays 0 and the count is 0.
			switch (items.size() % 4) {
			case 0:
				this.tailCount = 1;
				break;
			case 1:
				this.tailCount = 4;
				break;
			case 2:
				this.tailCount = 3;
				break;
			case 3:
				this.tailCount = 2;
				break;
			}
		}
		this.screenWidth = DateUtils.getScreenWidth(this.context);
		// Cell width is screen width minus dp2px(20), split into four; e.g. if dp2px returns 60, a
		// width of 1080 gives (1080 - 60) / 4 = 255.
		this.itemSize = (screenWidth - DateUtils.dp2px(this.context, 20))/4;
		this.imageCache = ImageCache.getInstance();
		this.infoMap = infoMap;
	}

	/** 加载，并缓存之 */
	private Drawable loadIcon(Long code, int fileType, int index) {
		// Picks a FishImageLoader method by file type 17, 18, 19 or 74, else the fallback with the
		// type passed on, then caches whatever comes back under code; a null drawable later reads
		// back as a miss.
		Drawable drawable;
		switch (fileType) {
		case 17:
			drawable = FishImageLoader.loadFacesaleDrawable(application, index);
			break;
		case 18:
			drawable = FishImageLoader.loadFacekeepDrawable(application, index);
			break;
		case 19:
			drawable = FishImageLoader.loadFishDrawableByName(application, index);
			break;
		case 74:
			drawable = FishImageLoader.loadFishDrawable(application, index);
			break;
		default:
			drawable = FishImageLoader.loadFallbackDrawable(application, fileType, index);
			break;
		}
		this.imageCache.put(code, drawable);
		return drawable;
	}

	public final void clearCache() {
		// The cache is the process-wide singleton, so this also drops entries stored by every
		// other user of ImageCache.getInstance.
		this.imageCache.clear();
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size()) + tailCount;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the items, meaning the padding and footer, give null.
		return items != null && items.size() > 0 && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One footer TextView is built lazily and reused; only its count text is refreshed.
		if (position == this.getCount() - 1) {
			if (footerView == null) {
				footerView = new TextView(context);
				// The footer spans the full screen width instead of one cell.
				footerView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT));
				footerView.setGravity(Gravity.CENTER);
				footerView.setPadding(0, DateUtils.dp2px(context, 10), 0, DateUtils.dp2px(context, 10));
				footerView.setTextColor(context.getResources().getColor(R.color.yulong_shaiyu_nor));
				footerView.setText("共 "+this.items.size()+" 种鱼  ");
				footerView.setBackgroundColor(context.getResources().getColor(R.color.yuxin_item1));
			} else {
				footerView.setText("共 "+this.items.size()+" 种鱼  ");
			}
			return footerView;
		}
		ShaiyuViewHolder holder;
		// The footer has no tag, so a recycled footer is never reused as a cell and a fresh cell
		// is inflated instead.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ShaiyuViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.yulong_item_shaiyu_type, null);
			holder = new ShaiyuViewHolder(this);
			holder.icon = (MyImageviewAutoSize) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			// Cell height is the cell width less dp2px(10).
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize-DateUtils.dp2px(context, 10)));
			convertView.setTag(holder);
		}
		// Resets text, visibility and gravity left over from a recycled cell before filling it.
		holder.name.setText("");
		holder.icon.setVisibility(View.VISIBLE);
		holder.name.setGravity(Gravity.CENTER);
		Object item = this.getItem(position);
		if (item != null) {
			PackedCode code = (PackedCode) item;
			// The time field is the cache and infoMap key and is split into the file type and icon
			// index for loadIcon.
			int type = PackedCode.midBits(code.time);
			int icon = PackedCode.lowByte(code.time);
			if (this.infoMap != null && this.infoMap.containsKey(code.time)) {
				holder.name.setText(this.infoMap.get(code.time).nameA);
			}
			Drawable drawable;
			// Both checks matter: the key can be present while its soft reference has been
			// cleared, in which case get returns null and the icon is reloaded.
			if (this.imageCache.contains(code.time) && (drawable = this.imageCache.get(code.time)) != null) {
				holder.icon.setImageDrawable(drawable);
			} else {
				holder.icon.setImageDrawable(this.loadIcon(code.time, type, icon));
			}
		} else {
			// Padding cells keep their size but show nothing.
			holder.icon.setImageResource(R.drawable.ic_fish_default);
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
