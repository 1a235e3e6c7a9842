/*
 * Fills a grid with one cell per fish id, each showing a picture and a name. The cell size comes
 * from the screen width at construction. getView splits each id into zone and code through
 * PackedCode, takes the picture from the ImageCache or loads it by zone, and looks the name up in
 * nameMap.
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

public final class FishGridAdapter extends BaseAdapter {

	private ArrayList<Long> fishIds;
	private int itemWidth;
	private int itemSize;

	private Context context;
	private Application application;
	private ImageCache imageCache;
	private HashMap<Long, Product> nameMap;

	public FishGridAdapter(Context context, ArrayList<Long> fishIds, HashMap<Long, Product> nameMap) {
		this.context = context;
		this.application = (Application) this.context.getApplicationContext();
		this.fishIds = fishIds;
		this.itemWidth = DateUtils.getScreenWidth(this.context);
		// Four cells share the width after a 20 dp margin: with a 1080 px screen and dp2px giving
		// 60, each cell is (1080 - 60) / 4 = 255 px.
		this.itemSize = (this.itemWidth - DateUtils.dp2px(this.context, 20)) / 4;
		this.imageCache = ImageCache.getInstance();
		this.nameMap = nameMap;
	}
	
	/**
	 * Same zone-to-loader choice as the detail list; the result, null included, is cached under
	 * id.
	 */
	private Drawable loadDrawable(Long id, int zone, int code) {
		Drawable drawable;
		switch (zone) {
		case 17 :
			drawable = FishImageLoader.loadFishDrawable(application, code);
			break;
		case 18 :
			drawable = FishImageLoader.loadFishDrawableByName(application, code);
			break;
		case 19 :
			drawable = FishImageLoader.loadFacekeepDrawable(application, code);
			break;
		case 74 :
			drawable = FishImageLoader.loadFacesaleDrawable(application, code);
			break;
		default:
			drawable = FishImageLoader.loadFallbackDrawable(application, zone, code);
			break;
		}
		imageCache.put(id, drawable);
		return drawable;
	}	 
	
	public final void recycle() {
		this.imageCache.clear();
	}
	 
	@Override
	public final int getCount() {
		return fishIds.size();
	}

	@Override
	public final Object getItem(int i) {
		// Null only for a null or empty list, which leaves the cell blank.
		return fishIds != null && fishIds.size() > 0 ? fishIds.get(i) : null;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}  
	
	@Override
	public final View getView(int i, View v, ViewGroup parent) {
		FishGridHolder holder = null;
		// Tagless views are inflated anew as well, so a view not made here is never cast to
		// FishGridHolder.
		if (v == null || v.getTag() == null) {
			v = View.inflate(this.context, R.layout.yulong_item_shaiyu_type, null);
			holder = new FishGridHolder(this);
			holder.image = (MyImageviewAutoSize) v.findViewById(R.id.iv_head);
			holder.name = (TextView) v.findViewById(R.id.tv_name);
			// Cell height is itemSize less 10 dp; with the numbers above and 30 px for 10 dp, each
			// cell is 255 by 225 px.
			v.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize - DateUtils.dp2px(context, 10)));
			v.setTag(holder);
		} else {
			holder = (FishGridHolder) v.getTag();
		}
		// Resets a reused cell before new data is bound: the name is emptied, the image is left
		// visible and the text is centred.
		holder.image.setVisibility(View.GONE);
		holder.name.setText("");
		holder.image.setVisibility(View.VISIBLE);
		holder.name.setGravity(Gravity.CENTER);
		
		Object object;
		if ((object = getItem(i)) != null) {
			Long id = (Long) object;
			int zone = PackedCode.midBits(id);
			int code = PackedCode.lowByte(id);
			if (nameMap != null && nameMap.containsKey(id)) {
				holder.name.setText(nameMap.get(id).nameA);
			}
			
			Drawable drawable;
			// A cached null counts as a miss and is loaded again.
			if (imageCache.contains(id)) {
				drawable = imageCache.get(id);
				if (drawable == null) {
					drawable = loadDrawable(id, zone, code);
				}
			} else {
				drawable = loadDrawable(id, zone, code);
			}
			holder.image.setImageDrawable(drawable);
		}	
		return v;
	}

}
